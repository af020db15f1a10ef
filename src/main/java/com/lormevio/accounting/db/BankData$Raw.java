/*
 * Maps one bank entry of bk_bank_data to the database and to JSON, with JZDao as its data access
 * class.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_bank_data")
public final class BankData$Raw {
    /**
     * generatedId means the database assigns this long key on insert rather than the caller.
     */
    @DatabaseField(columnName = "cid", generatedId = true)
    @JsonProperty("cid")
    public long id;

    @DatabaseField(columnName = "bankid")
    @JsonProperty("bankid")
    public String bankId;

    @DatabaseField(columnName = "bankname")
    @JsonProperty("bankname")
    public String bankName;

    @DatabaseField(columnName = "bankicon")
    @JsonProperty("bankicon")
    public String bankIcon;

    /**
     * Stored as a String, not a number, so comparisons must use text.
     */
    @DatabaseField(columnName = "iscommonuse")
    @JsonProperty("iscommonuse")
    public String isCommonUse;

    /**
     * With no name given, the JSON property takes the field name alifName, while the column is
     * lower-case alifname.
     */
    @DatabaseField(columnName = "alifname")
    @JsonProperty
    public String alifName;

    @DatabaseField(columnName = "customwhiteicon")
    @JsonProperty("customwhiteicon")
    public String customWhiteIcon;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;

    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
}
