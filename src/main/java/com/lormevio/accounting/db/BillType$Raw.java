/*
 * Maps one category entry of bk_bill_type to the database and to JSON under identical names. Type,
 * books type, state, custom flag and version all have column defaults matched by Java
 * initializers; booksType is a String, so its "0" default is text.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_bill_type")
public final class BillType$Raw {
    /**
     * Primary key supplied by the caller.
     */
    @DatabaseField(columnName = "id", id = true)
    @JsonProperty("id")
    public String id;

    // 标识本类型是收入还是支出 (1=支出,2=收入)
    @DatabaseField(columnName = "itype", defaultValue = "1")
    @JsonProperty("itype")
    public int type = 1;

    // 记录本类型属于分类还是报销分类(0为分类，1为报销分类)
    @DatabaseField(columnName = "ibookstype", defaultValue = "0")
    @JsonProperty("ibookstype")
    public String booksType = "0";

    // 父类型ID 0标识最顶层
    @DatabaseField(columnName = "cparent")
    @JsonProperty("cparent")
    public String parent;

    // 排序
    @DatabaseField(columnName = "iorder")
    @JsonProperty("iorder")
    public int order;

    // hidden=1,visible=0
    @DatabaseField(columnName = "istate", defaultValue = "0")
    @JsonProperty("istate")
    public int state = 0;

    /**
     * Starts at 0 in both new objects and bare inserts.
     */
    @DatabaseField(columnName = "icustom", defaultValue = "0")
    @JsonProperty("icustom")
    public int custom = 0;

    /**
     * The ccoin column is exposed as icon.
     */
    @DatabaseField(columnName = "ccoin")
    @JsonProperty("ccoin")
    public String icon;

    @DatabaseField(columnName = "ccolor")
    @JsonProperty("ccolor")
    public String color;

    @DatabaseField(columnName = "cname")
    @JsonProperty("cname")
    public String name;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;

    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;

    /**
     * Starts at 1 here, while the other tables in this package leave version at Java's default 0.
     */
    @DatabaseField(columnName = "iversion", defaultValue = "1")
    @JsonProperty("iversion")
    public long version = 1;
}
