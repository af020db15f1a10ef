/*
 * Maps one fixed-term wealth product row of bk_fixed_finance_product to an ORMLite entity that
 * jsoniter also serialises under the column names. It records principal, rate and term, the dates
 * that frame the product, the fund used to buy it, and both the planned and the actual fund that
 * receives the return. Rate and term are each a number plus a separate type code, so irate and
 * itime only have meaning together with iratetype and itimetype.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录定期理财产品(bk_fixed_finance_product)的记录类
 * 记录当前用户的定期理财信息
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_fixed_finance_product")
public final class FixedFinanceProduct$Raw {
    /**
     * Caller-assigned primary key; must be set before insert.
     */
    @DatabaseField(id = true, columnName = "cproductid")
    @JsonProperty("cproductid")
    public String productId;
    @DatabaseField(columnName = "cthisfundid")
    @JsonProperty("cthisfundid")
    public String thisFund;//购买的账户
    @DatabaseField(columnName = "cproductname")
    @JsonProperty("cproductname")
    public String name;
    @DatabaseField(columnName = "imoney")
    @JsonProperty("imoney")
    public double money;
    /**
     * Read together with rateType: the same number is a daily, monthly or yearly rate depending on
     * that code.
     */
    @DatabaseField(columnName = "irate")
    @JsonProperty("irate")
    public double rate;
    /**
     * Initializer and column default are both 1, so a product created without a choice counts as a
     * monthly rate under the listed codes.
     */
    @DatabaseField(columnName = "iratetype", defaultValue = "1")
    @JsonProperty("iratetype")
    public int rateType = 1;//利率类型 0：日 1：月 2：年
    /**
     * Read together with timeType; for example 12 with timeType 1 means 12 months, and 1 with
     * timeType 2 means one year.
     */
    @DatabaseField(columnName = "itime")
    @JsonProperty("itime")
    public int time; //年限
    @DatabaseField(columnName = "itimetype", defaultValue = "1")
    @JsonProperty("itimetype")
    public int timeType = 1;//时间服务 0：天 1：月 2：年
    @DatabaseField(columnName = "cstartdate", format = "yyyy-MM-dd")
    @JsonProperty("cstartdate")
    public String startDate; //起息日
    @DatabaseField(columnName = "cenddate", format = "yyyy-MM-dd")
    @JsonProperty("cenddate")
    public String endDate; //到期日
    @DatabaseField(columnName = "csenddate", format = "yyyy-MM-dd")
    @JsonProperty("csenddate")
    public String sendDate; //还款日
    @DatabaseField(columnName = "interesttype")
    @JsonProperty("interesttype")
    public int interestType;//计息方式 0：按天 1：按月 2：按年 3：到期一次性付息
    @DatabaseField(columnName = "ctargetfundid")
    @JsonProperty("ctargetfundid")
    public String targetFund;//回款账户
    /**
     * Both the initializer and the column default are 0, so a new product starts as not finished.
     */
    @DatabaseField(columnName = "isend", defaultValue = "0")
    @JsonProperty("isend")
    public int isEnd = 0;//是否完成
    /**
     * Kept apart from targetFund, so the fund actually used for the return can differ from the one
     * planned.
     */
    @DatabaseField(columnName = "cetargetfundid")
    @JsonProperty("cetargetfundid")
    public String eTargetFund;//实际回款账户
    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    public String memo;
    @DatabaseField(columnName = "cremindid")
    @JsonProperty("cremindid")
    public String remind;
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operatorType;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;
}
