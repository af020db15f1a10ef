/*
 * Maps one participant's share of a bill in bk_member_charge to an ORMLite entity bound to JSON
 * through jsoniter, with one row for each member of a shared bill.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录账单参与者（bk_member_charge）的记录类
 * 用于记录某笔（AA）账单的参与者，并将账单中的总金额平均分摊到每个人
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_member_charge")
public final class MemberCharge$Raw {
    /**
     * Assigned by the database on insert and written back by ORMLite.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    @JsonProperty("id")
    public long id;
    /**
     * Indexed, so fetching every share of one charge through this column does not need a full
     * table scan.
     */
    @DatabaseField(columnName = "ichargeid", index = true)
    @JsonProperty("ichargeid")
    public String userCharge;
    /**
     * Initializer and column default are both 0, so a share saved without an amount reads back as
     * 0.
     */
    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    public double money = 0;//当前用户在此笔账单中应该承担的费用，默认为0
    @DatabaseField(columnName = "cmemberid")
    @JsonProperty("cmemberid")
    public String member;//若cmemberid对应的用户信息丢失的话，则为匿名链接成员，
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
