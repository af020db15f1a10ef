/*
 * Maps one lending or borrowing record of bk_loan to an ORMLite entity that jsoniter also reads
 * and writes. It holds the amount, dates, the funds on each side, interest settings and an end
 * flag. itype selects lending or borrowing, and the stored rate only has meaning together with
 * interesttype and ratetype.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录借贷列表(bk_loan)中的记录类
 * 记录的是当前用户借贷往来信息（包含借钱给别人，别人欠钱但未还）
 * 修改备注：「 iremind 更改为 cremindid」
 * 备注是，因为底层表中bk_loan表与bk_cycle_charge表中均有「iremind」字段，但是命名相同且名称含义不同，
 * 所以此处进行更改处理，更改为str获取，通知拉取数据处再进行对应的修改处理
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_loan")
public final class LoanOwed$Raw {

    /**
     * Caller-assigned primary key; must be set before insert.
     */
    @DatabaseField(id = true, columnName = "loanid")
    @JsonProperty("loanid")
    public String loanId;
    /**
     * cuserid and lender are NOT NULL, so both strings must be set before insert.
     */
    @DatabaseField(canBeNull = false, columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;//所属用户
    @DatabaseField(canBeNull = false, columnName = "jmoney")
    @JsonProperty("jmoney")
    public double loanOwedMoney;//借款金额
    @DatabaseField(columnName = "cborrowdate", format = "yyyy-MM-dd")
    @JsonProperty("cborrowdate")
    public String loanOwedDate;//借款时间（默认为当前时间）
    @DatabaseField(columnName = "ctargetfundid")
    @JsonProperty("ctargetfundid")
    public String targetFund;//出借款的账户
    @DatabaseField(columnName = "cthefundid")
    @JsonProperty("cthefundid")
    public String thisFund;//另一方借入款的账户（目前版本中仅作为记录项存入即可）
    @DatabaseField(columnName = "crepaymentdate", format = "yyyy-MM-dd")
    @JsonProperty("crepaymentdate")
    public String recoverOrRePayDate;//预计到期时间（迁移时为到期时间，字段名称未修改）
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    public int type;//类型：0-借出（包含借出未还和借出已收）/1-借入（包含借入未还和借入已还）」
    @DatabaseField(canBeNull = false, columnName = "lender")
    @JsonProperty("lender")
    public String lenderOrBorrower;//(欠款给用户的或欠用户钱款的）借款人（lender字段没改）
    /**
     * Read through rateType; for example, 5 with rateType 5 means 5 % per month, and 5 with
     * rateType 2 means 5 yuan per hundred per month.
     */
    @DatabaseField(columnName = "rate")
    @JsonProperty("rate")
    public double rate;
    /**
     * Initializer and column default are both 0, so interest is counted daily unless set
     * otherwise.
     */
    @DatabaseField(columnName = "interesttype", defaultValue = "0")
    @JsonProperty("interesttype")
    public int interestType = 0;//计息方式(0:每日 1:每月 2:每年)
    /**
     * Initializer and column default are both 2, so a new loan's rate is taken as yuan per hundred
     * per month unless set otherwise.
     */
    @DatabaseField(columnName = "ratetype", defaultValue = "2")
    @JsonProperty("ratetype")
    public int rateType = 2;//利息单位(1:元/百/日 2:元/百/月 3:元/百/年 4:%/日 5:%/月 6:%/年)
    @DatabaseField(columnName = "iend")
    @JsonProperty("iend")
    public int isEnd;//是否结束
    @DatabaseField(columnName = "cetarget")
    @JsonProperty("cetarget")
    public String eTargetFund;//实际收款或者还款的账户
    @DatabaseField(columnName = "interest")
    @JsonProperty("interest")
    public int isInterest;//是否记录了财务费用账单("0"否,"1"是) 有利息支出 | 收入时产生的流水id
    @DatabaseField(columnName = "memo")
    @JsonProperty("memo")
    public String memo;
    @DatabaseField(columnName = "cremindid")
    @JsonProperty("cremindid")
    public String remind;//提醒记录id
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String writeDate;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
    /**
     * Uses the same yyyy-MM-dd pattern as crepaymentdate, which holds the expected date, so the
     * two can be compared as text.
     */
    @DatabaseField(columnName = "cenddate", format = "yyyy-MM-dd")
    @JsonProperty("cenddate")
    public String endDate;//实际还款日期
}
