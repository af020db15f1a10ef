/*
 * Maps one row of bk_ant_cash_now to the database and to JSON under identical column and property
 * names, with JZDao as its data access class. The _id key is supplied by the caller, and repayDate
 * starts at 10 both in new objects and as the column default.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_ant_cash_now")
public final class AntCashNow$Raw {
    // 额度 ID
    @DatabaseField(columnName = "_id", id = true)
    @JsonProperty("_id")
    public String fundId;

    /**
     * fundAccount and userId are declared NOT NULL, unlike remind.
     */
    @DatabaseField(columnName = "cfundid", canBeNull = false)
    @JsonProperty("cfundid")
    public String fundAccount;

    @DatabaseField(columnName = "cuserid", canBeNull = false)
    @JsonProperty("cuserid")
    public String userId;

    @DatabaseField(columnName = "iquota")
    @JsonProperty("iquota")
    public double quota;

    // 账单日
    @DatabaseField(columnName = "crepaydate", defaultValue = "10")
    @JsonProperty("crepaydate")
    public int repayDate = 10;

    @DatabaseField(columnName = "cremindid")
    @JsonProperty("cremindid")
    public String remind;

    // [0,1] 用于标记远端数据是否被删除或更改
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;

    /**
     * Kept as a String; the declared pattern yyyy-MM-dd HH:mm:ss.SSS describes its expected text.
     */
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;

    /**
     * No default is declared, so a new object starts at version 0.
     */
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
}
