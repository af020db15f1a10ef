/*
 * Maps one row of bk_account_remind to the database and to JSON, using the same name for column
 * and property on every field, with JZDao as its data access class.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_account_remind")
public final class AccountRemind$Raw {
    /**
     * Primary key supplied by the caller, not generated.
     */
    @DatabaseField(columnName = "iremindid", id = true)
    @JsonProperty("iremindid")
    public String remindId;

    /**
     * Declared NOT NULL in the column definition.
     */
    @DatabaseField(columnName = "cuserid", canBeNull = false)
    @JsonProperty("cuserid")
    public String user;

    @DatabaseField(columnName = "idaycycle")
    @JsonProperty("idaycycle")
    public int dayCycle;

    @DatabaseField(columnName = "itime")
    @JsonProperty("itime")
    public String time;

    @DatabaseField(columnName = "iswitch")
    @JsonProperty("iswitch")
    public int switchStatus;
}
