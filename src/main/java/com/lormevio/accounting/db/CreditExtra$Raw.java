/*
 * Maps one row of bk_user_credit, the extra settings of a credit card account, to an ORMLite
 * entity that jsoniter also reads and writes, using the column name as the JSON key for each
 * field. Rows are keyed by a database-assigned _id, and cfundid ties each row to its fund account.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录账户信息附加表(bk_user_credit)记录类
 * 主要记录与信用卡账户相关的附加属性信息
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_credit")
public final class CreditExtra$Raw {
    /**
     * NOT NULL, so it must be set before insert; nothing here makes it unique, so one account
     * could end up with more than one row.
     */
    @DatabaseField(canBeNull = false, columnName = "cfundid")
    @JsonProperty("cfundid")
    public String fundAccount;
    @DatabaseField(columnName = "cremindid")
    @JsonProperty("cremindid")
    public String remind;
    @DatabaseField(columnName = "iquota")
    @JsonProperty("iquota")
    public double quota;
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    @DatabaseField(columnName = "crepaymentdate")
    @JsonProperty("crepaymentdate")
    public int paymentDueDate;
    @DatabaseField(columnName = "cbilldate")
    @JsonProperty("cbilldate")
    public int billDate;
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    public int type; //0:普通信用卡类型 1:京东（国内）信用卡 2:海网外信用卡
    /**
     * Kept as text in the declared millisecond timestamp pattern, not as a date type.
     */
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;
    @DatabaseField(columnName = "ibilldatesettlement")
    @JsonProperty("ibilldatesettlement")
    public int useBillDate;//是否使用出账日作为「记账」的起单日期
    /**
     * The initializer gives objects built in code the same 0 that the column default gives rows
     * inserted without this column.
     */
    @DatabaseField(columnName = "ibilldateinbill", defaultValue = "0")
    @JsonProperty("ibilldateinbill")
    public int billDateInBill = 0;//是否显示出账日，仅适用于使用出账日作为起单日期时
    /**
     * ORMLite assigns this on insert and writes it back into the field, so it stays 0 on objects
     * not yet saved.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @JsonProperty("_id")
    public long _id;
}
