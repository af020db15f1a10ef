/*
 * Holds one row of the bk_share_books table as public fields. Each field maps to a database column
 * and to a JSON key spelled the same, so a record parsed from JSON can be written through the
 * JZDao class without renaming any field. cbooksid is a string primary key that the caller must
 * set, since it is not generated.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_share_books")
public final class ShareBooks$Raw{
	@DatabaseField(columnName = "cbooksid", id = true)
	@JsonProperty("cbooksid")
	public String booksId;

	/**
	 * The table built from this class declares the admin column NOT NULL, so adminId must be set
	 * before insert.
	 */
	@DatabaseField(canBeNull = false, columnName = "cadmin")
	@JsonProperty("cadmin")
	public String adminId;

	@DatabaseField(columnName = "cbooksname")
	@JsonProperty("cbooksname")
	public String booksName;

	@DatabaseField(columnName = "cbookscolor")
	@JsonProperty("cbookscolor")
	public String booksColor;

	@DatabaseField(columnName = "iorder")
	@JsonProperty("iorder")
	public int order;

	@DatabaseField(columnName = "iversion")
	@JsonProperty("iversion")
	public long version;

	/**
	 * The Java initializer and the column default both give 0, so new objects and rows inserted
	 * without this column agree.
	 */
	@DatabaseField(columnName = "iparenttype", defaultValue = "0")
	@JsonProperty("iparenttype")
	 public int parentType = 0;

	@DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
	@JsonProperty("cwritedate")
	public String updateTime;

	@DatabaseField(columnName = "operatortype")
	@JsonProperty("operatortype")
	public int operationType;

    @DatabaseField(columnName = "ccreator")
    @JsonProperty("ccreator")
    public String creatorId;
}
