/*
 * Holds one row of bk_transfer_cycle, mapping each field to a column and to a JSON key of the same
 * spelling. icycleid is a string primary key that the caller must set. The out account, in
 * account, user and money columns are NOT NULL. The begin and end dates declare a day-only
 * pattern, while the add and write times declare millisecond patterns.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_transfer_cycle")
public final class TransferCycle$Raw{
	@DatabaseField(columnName = "icycleid", id = true)
	@JsonProperty("icycleid")
	public String cycleId;

	@DatabaseField(canBeNull = false, columnName = "ctransferoutaccountid")
	@JsonProperty("ctransferoutaccountid")
	public String outAccount;

	@DatabaseField(canBeNull = false, columnName = "ctransferinaccountid")
	@JsonProperty("ctransferinaccountid")
	public String inAccount;

	@DatabaseField(canBeNull = false, columnName = "cuserid")
	@JsonProperty("cuserid")
	public String userId;

	/**
	 * NOT NULL on a primitive double has no effect on the Java side: the field can never be null
	 * and holds 0.0 unless it is set.
	 */
	@DatabaseField(canBeNull = false, columnName = "imoney")
	@JsonProperty("imoney")
	public double money;

	@DatabaseField(columnName = "icycletype")
	@JsonProperty("icycletype")
	public int cycleType;

	@DatabaseField(columnName = "cbegindate", format = "yyyy-MM-dd")
	@JsonProperty("cbegindate")
	public String startDate;

	@DatabaseField(columnName = "cenddate", format = "yyyy-MM-dd")
	@JsonProperty("cenddate")
	public String endDate;

	@DatabaseField(columnName = "cpoundage")
	@JsonProperty("cpoundage")
	public double poundage;

	@DatabaseField(columnName = "cmemo")
	@JsonProperty("cmemo")
	public String memo;

	@DatabaseField(columnName = "iversion")
	@JsonProperty("iversion")
	public long version;

	@DatabaseField(columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
	@JsonProperty("clientadddate")
	public String addTime;

	@DatabaseField(columnName = "operatortype")
	@JsonProperty("operatortype")
	public int operationType;

	@DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
	@JsonProperty("cwritedate")
	public String updateTime;

	/**
	 * state has no declared default, so a new object holds 0 here, unlike the member table, whose
	 * state defaults to 1.
	 */
	@DatabaseField(columnName = "istate")
	@JsonProperty("istate")
	public int state;
}
