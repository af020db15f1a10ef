/*
 * Holds one row of bk_wish_charge, keyed by the string chargeid, with fields mapped to columns and
 * to JSON keys spelled the same. The wish column holds the wish id as a NOT NULL string rather
 * than an object reference, so the caller must set it before insert.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_wish_charge")
public final class WishCharge$Raw{
	@DatabaseField(columnName = "chargeid", id = true)
	@JsonProperty("chargeid")
	public String chargeId;

	@DatabaseField(canBeNull = false, columnName = "wishid")
	@JsonProperty("wishid")
	public String wish;

	@DatabaseField(columnName = "money")
	@JsonProperty("money")
	public double money;

	@DatabaseField(columnName = "memo")
	@JsonProperty("memo")
	public String memo;

	@DatabaseField(columnName = "itype")
	@JsonProperty("itype")
	public int type;

	/**
	 * The bill date is indexed and declares a day-only pattern, unlike the millisecond pattern on
	 * the write date.
	 */
	@DatabaseField(columnName = "cbilldate", format = "yyyy-MM-dd", index = true)
	@JsonProperty("cbilldate")
	public String billDate;

	@DatabaseField(canBeNull = false, columnName = "cuserid")
	@JsonProperty("cuserid")
	public String userId;
	
	@DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
	@JsonProperty("cwritedate")
	public String writeDate;

	@DatabaseField(columnName = "operatortype")
	@JsonProperty("operatortype")
	public int operationType;

	@DatabaseField(columnName = "iversion")
	@JsonProperty("iversion")
	public long version;


}
