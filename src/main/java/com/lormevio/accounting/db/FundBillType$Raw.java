/*
 * Maps one row of bk_user_fund_bill, a per-user setting on whether a bill type may top up a given
 * fund account, to an ORMLite entity shared with jsoniter JSON.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录账户可充账单类型表（bk_user_fund_bill）的记录类
 * 用户设置哪些账单可向对应账户中充值
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_fund_bill")
public final class FundBillType$Raw {
    @DatabaseField(id = true, columnName = "cfbid")
    @JsonProperty("cfbid")
    public String fbId;
    /**
     * cuserid, cbillid and cfundid are all NOT NULL, so each must be set before insert; no unique
     * constraint covers them together, so repeated settings for the same bill and account are not
     * blocked here.
     */
    @DatabaseField(canBeNull = false, columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    @DatabaseField(canBeNull = false, columnName = "cbillid")
    @JsonProperty("cbillid")
    public String billId;//流水账单id
    @DatabaseField(canBeNull = false, columnName = "cfundid")
    @JsonProperty("cfundid")
    public String fundAccount; //当前账户Id
    @DatabaseField(columnName = "cbooksid")
    @JsonProperty("cbooksid")
    public String booksId;//所属账本
    /**
     * Defaults to 1 in both Java and the column, so a new setting allows topping up unless it is
     * changed.
     */
    @DatabaseField(columnName = "itype", defaultValue = "1")
    @JsonProperty("itype")
    public int type = 1;//当前账单是否可向此账户中充值
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;
}
