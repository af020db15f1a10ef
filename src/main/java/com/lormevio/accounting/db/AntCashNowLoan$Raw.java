/*
 * Maps one loan row of bk_ant_cash_now_loan to the database and to JSON under identical names. The
 * cloanid key is supplied by the caller; the fund, target fund, start date and rate are declared
 * NOT NULL, while payFund and userId may be null. payType and duration start at 1 and 6 both in
 * new objects and as column defaults, so rows created in code and rows inserted without those
 * columns agree.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_ant_cash_now_loan")
public final class AntCashNowLoan$Raw {
    // 借款 ID
    @DatabaseField(columnName = "cloanid", id = true)
    @JsonProperty("cloanid")
    public String loanId;

    // 账户 ID
    @DatabaseField(columnName = "cfundid", canBeNull = false)
    @JsonProperty("cfundid")
    public String thisFund;

    // 原始债权 ID
    @DatabaseField(columnName = "cpayfundid")
    @JsonProperty("cpayfundid")
    public String payFund;

    // 目标债务 ID
    @DatabaseField(columnName = "cgetfundid", canBeNull = false)
    @JsonProperty("cgetfundid")
    public String targetFund;

    // 用户 ID
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;

    // 返款开始日期
    @DatabaseField(columnName = "cstartdate", canBeNull = false)
    @JsonProperty("cstartdate")
    public String startDate;

    // 借款金额
    @DatabaseField(columnName = "itotalloan")
    @JsonProperty("itotalloan")
    public double totalLoan;

    // 借款年利率
    @DatabaseField(columnName = "irate", canBeNull = false)
    @JsonProperty("irate")
    public double rate;

    // 返款方式
    @DatabaseField(columnName = "ipaytype", defaultValue = "1")
    @JsonProperty("ipaytype")
    public int payType = 1;

    // 返款期数
    @DatabaseField(columnName = "iduration", defaultValue = "6")
    @JsonProperty("iduration")
    public int duration = 6;

    // 备注
    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    public String memo;

    // [0,1] 用于标记远端数据是否被删除或更改
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;

    /**
     * Stored as text in the yyyy-MM-dd HH:mm:ss.SSS pattern shared by the other tables here.
     */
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
