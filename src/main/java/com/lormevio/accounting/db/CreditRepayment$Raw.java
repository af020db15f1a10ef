/*
 * Maps one row of bk_credit_repayment, a single repayment entry on a credit card, to an ORMLite
 * entity that jsoniter also serialises under the same column names. The caller supplies
 * crepaymentid as the primary key, and ccardid links the entry to the card's account.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录信用卡还款明细（bk_credit_repayment）的记录类
 * 用于记录信用卡的还款明细，可能会产生相关的还款账单
 * 可以根据还款明细计算得到信用卡本期待还款金额以及最低需要还款金额
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_credit_repayment")
public final class CreditRepayment$Raw {
    /**
     * Caller-assigned primary key: it must be set before insert, and a second insert with the same
     * value fails on the key.
     */
    @DatabaseField(id = true, columnName = "crepaymentid")
    @JsonProperty("crepaymentid")
    public String repaymentId;
    /**
     * NOT NULL, so an entry without a card id is rejected on insert.
     */
    @DatabaseField(canBeNull = false, columnName = "ccardid")
    @JsonProperty("ccardid")
    public String cardId;//信用卡账户的账户ID
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String writeDate;
    @DatabaseField(columnName = "repaymentmoney")
    @JsonProperty("repaymentmoney")
    public double repaymentMoney;
    /**
     * Holds only year and month, in the declared yyyy-MM pattern, unlike the day-level and
     * timestamp dates elsewhere in this record.
     */
    @DatabaseField(columnName = "crepaymentmonth", format = "yyyy-MM")
    @JsonProperty("crepaymentmonth")
    public String repaymentMonth;
    /**
     * The column name is spelled differently from the Java field, so raw queries and JSON must use
     * "ipoudage".
     */
    @DatabaseField(columnName = "ipoudage")
    @JsonProperty("ipoudage")
    public double poundage;
    @DatabaseField(columnName = "ipoundagerate")
    @JsonProperty("ipoundagerate")
    public double poundageRate;//费率会直接显示在还款明细中，所以得作为一个字段进行存储
    @DatabaseField(columnName = "capplydate", format = "yyyy-MM-dd")
    @JsonProperty("capplydate")
    public String applyDate;//用户自己填入的申请日期
    /**
     * Stored as free text; no set of allowed values is enforced in this class.
     */
    @DatabaseField(columnName = "repaymenttype")
    @JsonProperty("repaymenttype")
    public String repaymentType;
    @DatabaseField(columnName = "iinstalmentcount")
    @JsonProperty("iinstalmentcount")
    public int instalmentCount;//账单分期期数，仅当参数两个的时候有意义
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operatorType;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    /**
     * Client-side creation time, kept apart from cwritedate, and in the same millisecond timestamp
     * pattern.
     */
    @DatabaseField(columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("clientadddate")
    public String addDate;
    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    public String memo;
}
