/*
 * Holds one row of bk_share_books_friends_mark, with column names reused as JSON keys. Its key _id
 * is generated by the database: a new object leaves it at 0, and ORMLite sets it on create. The
 * books, friend and user ids are plain strings with no foreign-key declaration.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_share_books_friends_mark")
public final class ShareBooksFriendsMark$Raw{
	@DatabaseField(columnName = "_id", generatedId = true)
	@JsonProperty("_id")
	public long _id;

	@DatabaseField(columnName = "cbooksid")
	@JsonProperty("cbooksid")
	public String shareBooks;

	/**
	 * friendId and userId are NOT NULL in the created table, while the books id and mark may be
	 * null.
	 */
	@DatabaseField(columnName = "cfriendid", canBeNull = false)
	@JsonProperty("cfriendid")
	public String friendId;

	@DatabaseField(columnName = "cuserid", canBeNull = false)
	@JsonProperty("cuserid")
	public String userId;

	@DatabaseField(columnName = "cmark")
	@JsonProperty("cmark")
	public String mark;

	@DatabaseField(columnName = "iversion")
	@JsonProperty("iversion")
	public long version;

	@DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
	@JsonProperty("cwritedate")
	public String updateTime;

	@DatabaseField(columnName = "operatortype")
	@JsonProperty("operatortype")
	public int operationType;
}
