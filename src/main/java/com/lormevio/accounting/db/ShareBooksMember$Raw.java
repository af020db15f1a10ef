/*
 * Holds one row of bk_share_books_member and maps its columns to public fields and to JSON keys
 * spelled the same. The _id key is generated by the database on insert. Join and leave dates are
 * strings whose declared pattern stops at seconds, not at the milliseconds used for write dates in
 * the other tables.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_share_books_member")
public final class ShareBooksMember$Raw{
	@DatabaseField(columnName = "_id", generatedId = true)
	@JsonProperty("_id")
	public long _id;

	@DatabaseField(columnName = "cbooksid")
	@JsonProperty("cbooksid")
	public String shareBooks;

	@DatabaseField(columnName = "cmemberid")
	@JsonProperty("cmemberid")
	public String memberId;

	@DatabaseField(columnName = "cjoindate", format = "yyyy-MM-dd HH:mm:ss")
	@JsonProperty("cjoindate")
	public String joinDate;

	@DatabaseField(columnName = "cleavedate", format = "yyyy-MM-dd HH:mm:ss")
	@JsonProperty("cleavedate")
	public String leaveDate;

	/**
	 * state starts at 1 both in Java and as the column default, unlike the zero defaults of most
	 * int fields in these tables.
	 */
	@DatabaseField(columnName = "istate", defaultValue = "1")
	@JsonProperty("istate")
	public int state = 1;

	@DatabaseField(columnName = "ccolor")
	@JsonProperty("ccolor")
	public String color;

	@DatabaseField(columnName = "cicon")
	@JsonProperty("cicon")
	public String icon;
}
