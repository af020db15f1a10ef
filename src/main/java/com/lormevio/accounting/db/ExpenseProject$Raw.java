/*
 * Maps one reimbursement project row of bk_expense_project, a named label that reimbursement
 * entries point to, to an ORMLite entity shared with jsoniter JSON.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录报销项目(bk_expense_project)的记录类
 * 记录某类报销费用的添加的项目（记录流水的时候贴个标签会比较方便）
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_expense_project")
public final class ExpenseProject$Raw {
    /**
     * Caller-supplied primary key; reimbursement entries refer to a project by this value.
     */
    @DatabaseField(id = true, columnName = "epid")
    @JsonProperty("epid")
    public String pid;
    /**
     * NOT NULL, so the owning user must be set before insert.
     */
    @DatabaseField(canBeNull = false, columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;
    @DatabaseField(columnName = "projectname")
    @JsonProperty("projectname")
    public String pName;
    /**
     * Day-level date text in the declared yyyy-MM-dd pattern.
     */
    @DatabaseField(columnName = "epdate", format = "yyyy-MM-dd")
    @JsonProperty("epdate")
    public String pDate;
    @DatabaseField(columnName = "iend")
    @JsonProperty("iend")
    public int iend;//该项目是否结束
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int opetatorType;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String writeDate;
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long version;
}
