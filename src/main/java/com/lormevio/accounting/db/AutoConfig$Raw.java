/*
 * Maps one row of bk_charge_period_config to the database and to JSON under identical names, with
 * JZDao as its data access class. Most numeric fields carry both a column default and a matching
 * Java initializer, so new objects and bare inserts start from 0.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_charge_period_config")
public final class AutoConfig$Raw {
    /**
     * Primary key supplied by the caller.
     */
    @DatabaseField(columnName = "iconfigid", id = true)
    @JsonProperty("iconfigid")
    public String configId;

    /**
     * billId and the next field, fundAccount, are required and indexed, which speeds lookups by
     * either.
     */
    @DatabaseField(columnName = "ibillid", canBeNull = false, index = true)
    @JsonProperty("ibillid")
    public String billId;

    @DatabaseField(columnName = "ifunsid", canBeNull = false, index = true)
    @JsonProperty("ifunsid")
    public String fundAccount;

    /**
     * Required, but not indexed, unlike the ids above.
     */
    @DatabaseField(columnName = "cuserid", canBeNull = false)
    @JsonProperty("cuserid")
    public String userId;

    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    public double money = 0.0;

    /**
     * The itype column is exposed as cycle.
     */
    @DatabaseField(columnName = "itype", defaultValue = "0")
    @JsonProperty("itype")
    public int cycle = 0;

    /**
     * Indexed and declared with the yyyy-MM-dd pattern; endDate shares the pattern but has no
     * index.
     */
    @DatabaseField(columnName = "cbilldate", format = "yyyy-MM-dd", index = true)
    @JsonProperty("cbilldate")
    public String date;

    @DatabaseField(columnName = "cbilldateend", format = "yyyy-MM-dd")
    @JsonProperty("cbilldateend")
    public String endDate;

    @DatabaseField(columnName = "cbooksid", index = true)
    @JsonProperty("cbooksid")
    public String booksId;

    /**
     * A single text column, so any list of members is held in one string.
     */
    @DatabaseField(columnName = "cmemberids")
    @JsonProperty("cmemberids")
    public String memberIds;

    @DatabaseField(columnName = "cimgurl")
    @JsonProperty("cimgurl")
    public String imageUrl;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    public String memo;

    @DatabaseField(columnName = "istate", defaultValue = "0")
    @JsonProperty("istate")
    public int state = 0;

    /**
     * No column default is declared, unlike state; a new object has 0 here only from Java's int
     * default.
     */
    @DatabaseField(columnName = "isremind")
    @JsonProperty("isremind")
    public int remind;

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
