/*
 * Maps one saved search in bk_search_history, holding the search text, a numeric time and the
 * user, to an ORMLite entity bound to JSON through jsoniter.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录搜索历史记录(bk_search_history)帮助类
 * 记录用户每个页面输入的搜索内容
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_search_history")
public final class SearchHistory$Raw {
    /**
     * Assigned by the database on insert and written back into the field by ORMLite.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    @JsonProperty("_id")
    public long id;
    /**
     * Stored as a long, unlike the text dates in the other tables.
     */
    @DatabaseField(columnName = "ctime")
    @JsonProperty("ctime")
    public long date;
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    @DatabaseField(columnName = "csearchstr")
    @JsonProperty("csearchstr")
    public String searchStr;
}
