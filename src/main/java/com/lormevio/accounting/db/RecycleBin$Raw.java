/*
 * Maps one entry of bk_recycle, which names another table's record by cid, with its type, user and
 * dates, to an ORMLite entity that jsoniter also serialises under the column names.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 若按照「备份恢复」的需求，此表可以开启将其中的记录在下载之后直接全部进行更新处理即可
 * 需要增加数据库的数据迁移。
 * 即根据底层bk_recycle数据库的CID往前进行遍历数据
 * <p>
 * 1.如果CID在主表Table中存在，则pass不进行处理（肯定此数据主表更新）
 * 2.如果CID在主表中不存在，且此记录生成日期晚于服务端返回值中的最后拉取时间，则在本地维护一份「数据库存储」
 * 3.如果某条数据在「数据库存储」中存在，那么再从已开始从高位进行遍历的的记录操作表中进行操作，
 * 能够恢复数据后将其从「数据库存储」中进行删除处理，提高遍历的效率
 * 4.后续继续按照cid遍历数据库表的上传记录表
 */
@DatabaseTable(daoClass = JZDao.class, tableName = "bk_recycle")
public final class RecycleBin$Raw {
    /**
     * Caller-assigned primary key, separate from the cid of the record it refers to.
     */
    @DatabaseField(id = true, columnName = "rid")
    @JsonProperty("rid")
    public String rid;
    @DatabaseField(canBeNull = false, columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    public int type;
    /**
     * Neither indexed nor unique here, so lookups by cid scan the table and one cid can appear in
     * several rows.
     */
    @DatabaseField(columnName = "cid")
    @JsonProperty("cid")
    public String cid;
    /**
     * Both dates use the fixed-width millisecond timestamp pattern, so comparing them as text
     * gives the same order as comparing the times.
     */
    @DatabaseField(columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("clientadddate")
    public String addDate;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String updateTime;
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operationType;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
}
