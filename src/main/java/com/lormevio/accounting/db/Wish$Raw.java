/*
 * Holds one row of bk_wish, keyed by the string wishid, with each column mapped to a field and to
 * a JSON key of the same spelling. Only the user column is NOT NULL. The start and end dates
 * declare no format pattern, unlike the write date, so the text set on them is stored as given.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_wish")
public final class Wish$Raw{
	@DatabaseField(columnName = "wishid", id = true)
	@JsonProperty("wishid")
	public String wishId;
	
	@DatabaseField(columnName = "wishname")
	@JsonProperty("wishname")
	public String wishName;
	
	@DatabaseField(columnName = "wishmoney")
	@JsonProperty("wishmoney")
	public double wishMoney;

	@DatabaseField(columnName = "enddate")
	@JsonProperty("enddate")
	public String endDate;

	@DatabaseField(columnName = "startdate")
	@JsonProperty("startdate")
	public String startDate;

	@DatabaseField(columnName = "remindid")
	@JsonProperty("remindid")
	public String remind;

	@DatabaseField(columnName = "cuserid", canBeNull = false)
	@JsonProperty("cuserid")
	public String userId;
	
	@DatabaseField(columnName = "wishimage")
	@JsonProperty("wishimage")
	public String wishImage;

	@DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
	@JsonProperty("cwritedate")
	public String writeDate;
	
	/**
	 * wishType and status default to 0 in both Java and the schema, so rows inserted without these
	 * columns read back the same as new objects.
	 */
	@DatabaseField(columnName = "wishtype",defaultValue="0")
	@JsonProperty("wishtype")
	public int wishType=0;

	@DatabaseField(columnName = "status",defaultValue="0")
	@JsonProperty("status")
	public int status=0;

	@DatabaseField(columnName = "operatortype")
	@JsonProperty("operatortype")
	public int operationType;
	
	@DatabaseField(columnName = "iversion")
	@JsonProperty("iversion")
	public long version;
	
	/**
	 * order has no column default, so a wish that never sets it is stored with order 0.
	 */
	@DatabaseField(columnName = "iorder")
	@JsonProperty("iorder")
	public int order;


}
