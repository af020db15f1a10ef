/*
 * Holds one row of bk_user_images, keyed by the string imageid, with each column mapped to a field
 * and to a JSON key spelled the same. The pid column has a named index, so rows can be found by
 * pid without scanning the table.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_images")
public final class UserImages$Raw{
	@DatabaseField(columnName = "imageid", id = true)
	@JsonProperty("imageid")
	public String imageId;

	@DatabaseField(canBeNull = false, columnName = "cuserid")
	@JsonProperty("cuserid")
	public String userId;

	@DatabaseField(columnName = "imgurl")
	@JsonProperty("imgurl")
	public String imageUrl;

	/**
	 * imageType has no column default, so an unset value is written as 0.
	 */
	@DatabaseField(columnName = "imgtype")
	@JsonProperty("imgtype")
	public int imageType;

	@DatabaseField(columnName = "pid", index = true, indexName = "bk_user_images_pid_idx")
	@JsonProperty("pid")
	public String pid;

	@DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
	@JsonProperty("cwritedate")
	public String writeDate;

	@DatabaseField(columnName = "iversion")
	@JsonProperty("iversion")
	public long version;

	@DatabaseField(columnName = "operatortype")
	@JsonProperty("operatortype")
	public int opetatorType;
}
