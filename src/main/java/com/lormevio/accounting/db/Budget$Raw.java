/*
 * Maps one budget row of bk_user_budget to the database and to JSON under identical names. Books
 * id and both dates are indexed for lookup, and the flag fields carry defaults matched by Java
 * initializers, so new objects and bare inserts agree.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_budget")
public final class Budget$Raw {
    /**
     * Primary key supplied by the caller.
     */
    @DatabaseField(columnName = "ibid", id = true)
    @JsonProperty("ibid")
    public String budgetId;

    // 0报销:1:分类预算
    @DatabaseField(columnName = "itype", defaultValue = "1")
    @JsonProperty("itype")
    public int type = 1;

    // categoryId
    @DatabaseField(columnName = "cbilltype")
    @JsonProperty("cbilltype")
    public String billType;

    /**
     * budgetMoney and remindMoney have no defaults; both start at 0.0.
     */
    @DatabaseField(columnName = "imoney")
    @JsonProperty("imoney")
    public double budgetMoney;

    @DatabaseField(columnName = "iremindmoney")
    @JsonProperty("iremindmoney")
    public double remindMoney;

    // booksId
    @DatabaseField(columnName = "cbooksid", defaultValue = "0", index = true)
    @JsonProperty("cbooksid")
    public String booksType = "0";

    /**
     * Indexed and declared with yyyy-MM-dd; endDate below has the same declaration.
     */
    @DatabaseField(columnName = "csdate", format = "yyyy-MM-dd", index = true)
    @JsonProperty("csdate")
    public String startDate;

    @DatabaseField(columnName = "cedate", format = "yyyy-MM-dd", index = true)
    @JsonProperty("cedate")
    public String endDate;

    /**
     * Required, declared NOT NULL.
     */
    @DatabaseField(columnName = "cuserid", canBeNull = false)
    @JsonProperty("cuserid")
    public String userId;

    /**
     * isRemind and isState start at 1, hasRemind and isLastDay at 0.
     */
    @DatabaseField(columnName = "iremind", defaultValue = "1")
    @JsonProperty("iremind")
    public int isRemind = 1;

    @DatabaseField(columnName = "istate", defaultValue = "1")
    @JsonProperty("istate")
    public int isState = 1;

    @DatabaseField(columnName = "ihasremind", defaultValue = "0")
    @JsonProperty("ihasremind")
    public int hasRemind = 0;

    @DatabaseField(columnName = "islastday", defaultValue = "0")
    @JsonProperty("islastday")
    public int isLastDay = 0;

    // [0,1] 用于标记远端数据是否被删除或更改
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;

    /**
     * addTime and updateTime share the millisecond pattern yyyy-MM-dd HH:mm:ss.SSS.
     */
    @DatabaseField(columnName = "ccadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("ccadddate")
    public String addTime;

    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;

    /**
     * No default; a new object starts at 0.
     */
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
}
