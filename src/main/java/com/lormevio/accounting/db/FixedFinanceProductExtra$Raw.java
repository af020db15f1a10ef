/*
 * Maps one row of bk_fixed_finance_product_extra, which ties a fixed-term product to a bookkeeping
 * charge, to an ORMLite entity that jsoniter also binds to JSON.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录定期理财产品附加表
 * 用于记录定期理财账户的附加信息（每个产品关联到的流水账单信息）
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_fixed_finance_product_extra")
public final class FixedFinanceProductExtra$Raw {
    /**
     * Caller-assigned primary key, separate from both the product id and the charge id.
     */
    @DatabaseField(id = true, columnName = "extraid")
    @JsonProperty("extraid")
    public String extraId;
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    /**
     * Id of the linked charge; productid is not unique here, so one product can collect several
     * rows, one for each charge.
     */
    @DatabaseField(columnName = "cid")
    @JsonProperty("cid")
    public String userChargeId;
    @DatabaseField(columnName = "productid")
    @JsonProperty("productid")
    public String productId;
    /**
     * Day-level date text in the declared yyyy-MM-dd pattern.
     */
    @DatabaseField(columnName = "cstartdate", format = "yyyy-MM-dd")
    @JsonProperty("cstartdate")
    public String startDate;
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operatorType;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;
}
