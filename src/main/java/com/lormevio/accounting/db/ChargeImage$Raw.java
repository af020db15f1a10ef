/*
 * Maps one image record of bk_charge_image to the database and to JSON, without the operation type
 * and version fields most other tables here carry.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_charge_image")
public final class ChargeImage$Raw {
    /**
     * Primary key supplied by the caller.
     */
    @DatabaseField(columnName = "cimageid", id = true)
    @JsonProperty("cimageid")
    public String imageId;

    @DatabaseField(columnName = "istatus", defaultValue = "0")
    @JsonProperty("istatus")
    public int status = 0;

    @DatabaseField(columnName = "imagetype", defaultValue = "0")
    @JsonProperty("imagetype")
    public int imageType = 0;

    /**
     * imageName and thumbImageName are each required and uniquely indexed, so the database rejects
     * a second row reusing either name.
     */
    @DatabaseField(columnName = "imagename", canBeNull = false, uniqueIndex = true)
    @JsonProperty("imagename")
    public String imageName;

    @DatabaseField(columnName = "thumbimagename", canBeNull = false, uniqueIndex = true)
    @JsonProperty("thumbimagename")
    public String thumbImageName;

    /**
     * The column is named updateTime, not cwritedate as in the other tables.
     */
    @DatabaseField(columnName = "updateTime", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("updateTime")
    public String updateTime;
}
