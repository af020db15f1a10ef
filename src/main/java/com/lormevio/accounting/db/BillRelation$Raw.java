/*
 * Maps one row of bk_bill_relation, linking billId, categoryId and booksId values, to the database
 * and to JSON under identical names.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_bill_relation")
public final class BillRelation$Raw {
    /**
     * Database-generated key; none of the link columns below is required or indexed.
     */
    @DatabaseField(columnName = "cid", generatedId = true)
    @JsonProperty("cid")
    public long id;

    @DatabaseField(columnName = "cbillid")
    @JsonProperty("cbillid")
    public String billId;

    @DatabaseField(columnName = "categoryid")
    @JsonProperty("categoryid")
    public String categoryId;

    @DatabaseField(columnName = "cbooksid")
    @JsonProperty("cbooksid")
    public String booksId;

    // [0,1] 用于标记远端数据是否被删除或更改
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;

    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;

    /**
     * Nullable, unlike the user column of Budget$Raw.
     */
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
}
