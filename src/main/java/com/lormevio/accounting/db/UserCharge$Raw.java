/*
 * Holds one row of bk_user_charge, mapping each column to a public field and to a JSON key with
 * the same spelling. ichargeid is the string primary key. The cid, ifunsid, ibillid and cbooksid
 * columns carry indexes, so lookups by those columns can use an index. cbooksid defaults to the
 * string "0" in both Java and the schema, so a charge created without a book id still holds a
 * non-null value.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_charge")
public final class UserCharge$Raw{
	/**
	 * This is the only index in the class with an explicit name. The indexes on ifunsid, ibillid
	 * and cbooksid use names that ORMLite builds from the table and column.
	 */
	@DatabaseField(columnName = "cid", index = true, indexName = "IDX_USER_CHARGE_CID")
	@JsonProperty("cid")
	public String typeId;

	/**
	 * fundAccount, userId and billId are the only NOT NULL columns here, so all three must be set
	 * before insert.
	 */
	@DatabaseField(canBeNull = false, columnName = "ifunsid", index = true)
	@JsonProperty("ifunsid")
	public String fundAccount;

	@DatabaseField(columnName = "imoney", defaultValue = "0")
	@JsonProperty("imoney")
	public double money = 0;

    @DatabaseField(columnName = "cbilldate",format = "yyyy-MM-dd")
    @JsonProperty("cbilldate")
    public String date;

    @DatabaseField(columnName = "ichargeid", id = true)
    @JsonProperty("ichargeid")
    public String chargeId;

    @DatabaseField(canBeNull = false, columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;

    @DatabaseField(columnName = "ichargetype")
    @JsonProperty("ichargetype")
    public int type;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    public String memo;

    @DatabaseField(columnName = "cimgurl")
    @JsonProperty("cimgurl")
    public String imgUrl;

    @DatabaseField(columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("clientadddate")
    public String clientAddDate;

    @DatabaseField(canBeNull = false, columnName = "ibillid", index = true)
    @JsonProperty("ibillid")
    public String billId;

    /**
     * Unlike the other date columns in this class, cdetaildate declares no format pattern.
     */
    @DatabaseField(columnName = "cdetaildate")
    @JsonProperty("cdetaildate")
    public String detailTime;

    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;

	@DatabaseField(columnName = "iversion")
	@JsonProperty("iversion")
	public long version;

    @DatabaseField(columnName = "iconfigid")
    @JsonProperty("iconfigid")
    public String autoConfigId;

    @DatabaseField(columnName = "loanid")
    @JsonProperty("loanid")
    public String loanId;

	@DatabaseField(columnName = "caudiourl")
	@JsonProperty("caudiourl")
	public String audioUrl;

    @DatabaseField(columnName = "coordinates")
    @JsonProperty("coordinates")
    public String lngLat;

    @DatabaseField(columnName = "clocation")
    @JsonProperty("clocation")
    public String address;

    @DatabaseField(columnName = "thumburl")
    @JsonProperty("thumburl")
    public String imgThumbUrl;

    /**
     * Setting this to "0" both in Java and as the column default keeps new objects and rows
     * inserted without the column in agreement.
     */
    @DatabaseField(columnName = "cbooksid", defaultValue = "0", index = true)
    @JsonProperty("cbooksid")
    public String booksId = "0"; //账本id

    @DatabaseField(columnName = "ireorganizetype", defaultValue = "0")
    @JsonProperty("ireorganizetype")
    public int organizeType = 0;

}
