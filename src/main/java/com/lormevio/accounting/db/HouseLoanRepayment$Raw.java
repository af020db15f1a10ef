/*
 * Maps one installment of a house loan repayment schedule in bk_house_loan_repayment to an ORMLite
 * entity that jsoniter also reads and writes, with principal, interest and their sum stored for
 * each installment. Rows are keyed by a database-assigned _id, and crepaymentid is an ordinary
 * column, not the key.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录房贷还款明细(bk_house_loan_repayment)的记录类
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_house_loan_repayment")
public final class HouseLoanRepayment$Raw {
    /**
     * Assigned by the database on insert and written back into the field by ORMLite, so it stays 0
     * on new objects.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    @JsonProperty("_id")
    public long _id;
    /**
     * Not a key and not unique, so nothing in this class stops two rows from sharing the same
     * value.
     */
    @DatabaseField(columnName = "crepaymentid")
    @JsonProperty("crepaymentid")
    public String crepamentid;
    @DatabaseField(columnName = "houseloanid")
    @JsonProperty("houseloanid")
    public String fundAccount;//所属房贷id
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    public long iversion;
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String cuserid;
    /**
     * No format is declared, unlike the other date columns, so the text is stored exactly as
     * given.
     */
    @DatabaseField(columnName = "repaymentdate")
    @JsonProperty("repaymentdate")
    public String repaymentdate; //还款日期
    @DatabaseField(columnName = "repaymentnumber")
    @JsonProperty("repaymentnumber")
    public int repaymentnumber;//期数
    @DatabaseField(columnName = "principal")
    @JsonProperty("principal")
    public double principal; //本金
    @DatabaseField(columnName = "interest")
    @JsonProperty("interest")
    public double interest;  //利息
    /**
     * Stored rather than computed, so code that changes principal or interest must update this
     * total too; for example, 3000 principal and 1200 interest give 4200.
     */
    @DatabaseField(columnName = "paymentmoney")
    @JsonProperty("paymentmoney")
    //利息+本金
    public double paymentmoney;
    @DatabaseField(columnName = "paymentstatus")
    @JsonProperty("paymentstatus")
    public int paymentstatus;//还款状态（0正常还款；1提前还款）
    @DatabaseField(columnName = "issettle")
    @JsonProperty("issettle")
    public int isSettle;//是否结清（0未结清）
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    public int operatorType;
    @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    public String writeDate;
}
