/*
 * Maps one row of bk_expense_charge, the reimbursement details attached to a single bookkeeping
 * bill, to an ORMLite entity that jsoniter also binds to JSON. It links that bill by string id to
 * a reimbursement project, the fund that paid, the fund that received the money and an optional
 * reminder.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录账单信息——报销扩展(bk_expense_charge)记录类
 * 记录某一笔账单的报销相关的扩展信息
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_expense_charge")
public final class ExpenseCharge$Raw {
    /**
     * Caller-assigned primary key; it must be set before insert, and a repeated value fails on the
     * key.
     */
    @DatabaseField(id = true, columnName = "ecid")
    @JsonProperty("ecid")
    public String chargeId;
    /**
     * NOT NULL, so every entry must carry a user id when inserted.
     */
    @DatabaseField(canBeNull = false, columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;//触发此账单时的用户id，主要用来区分多个用户登录的情况
    @DatabaseField(columnName = "ibillid")
    @JsonProperty("ibillid")
    public String billId;//对应的记账流水账单id
    @DatabaseField(columnName = "projectid")
    @JsonProperty("projectid")
    public String project;//报销项目id
    @DatabaseField(columnName = "ifundid")
    @JsonProperty("ifundid")
    public String payFund;//报销款项支付的账户
    @DatabaseField(columnName = "paydate", format = "yyyy-MM-dd")
    @JsonProperty("paydate")
    public String payDate;
    @DatabaseField(columnName = "settledate", format = "yyyy-MM-dd")
    @JsonProperty("settledate")
    public String settleDate;//报销款项到账时间
    @DatabaseField(columnName = "settlefundid")
    @JsonProperty("settlefundid")
    public String settleFund;//用来接收报销款的账户
    @DatabaseField(columnName = "iend")
    @JsonProperty("iend")
    public int iEnd;//当前费用报销是否结束
    @DatabaseField(columnName = "remindid")
    @JsonProperty("remindid")
    public String remind;//提醒记录id
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operatorType;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String writeDate;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
    /**
     * Unlike the text timestamp in cwritedate, this client date is a long, so code that compares
     * the two must convert one form into the other.
     */
    @DatabaseField(columnName = "cclientdate")
    @JsonProperty("cclientdate")
    public long addDate;
    @DatabaseField(columnName = "memo")
    @JsonProperty("memo")
    public String memo;
    /**
     * Both the initializer and the column default are 0, so an entry created without an amount
     * reads back as 0 rather than null.
     */
    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    public double money = 0;//实际报销金额此字段存储用户添加时输入的金额值，用于计算账单中的实际报销金额值
    //仅计算得到差额，实际上还是需要从流水中获取数据，在仅在流水金额变动时同步变动
}
