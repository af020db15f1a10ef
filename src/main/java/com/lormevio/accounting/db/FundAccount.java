/*
 * Maps one row of bk_fund_info for ORMLite, names its JSON fields through jsoniter annotations,
 * and is Parcelable for passing between screens. A row is either a user's account or, with null
 * userId and parent, an account type. Only parentId is stored; the parent object is a transient
 * companion that setParent keeps in step with the id and that getParent builds as an id-only stub
 * when missing. equals and hashCode use fundId alone.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;
import com.lormevio.accounting.db.ormlite.JZDao;

import java.util.Objects;

/**
 * A fund account, or an account type when userId and parent are null (seed rows). The parent is
 * stored as its fund id in cparent; a loaded row knows only that id until setParent gives the object.
 */
@DatabaseTable(daoClass = JZDao.class, tableName = "bk_fund_info")
public class FundAccount implements Parcelable {
    /**
     * The primary key; ORMLite uses it for id lookups, and equals compares it.
     */
    @DatabaseField(columnName = "cfundid", id = true)
    @JsonProperty("cfundid")
    public String fundId;

    /**
     * Null for the seeded account-type rows; setUser writes it.
     */
    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    public String userId;

    /**
     * The stored link to the parent type, kept as its fund id; setParent updates it.
     */
    @DatabaseField(columnName = "cparent")
    @JsonProperty("cparent")
    public String parentId;

    @DatabaseField(columnName = "cacctname")
    @JsonProperty("cacctname")
    public String accountName;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    public String accountMemo;

    @DatabaseField(columnName = "cicoin")
    @JsonProperty("cicoin")
    public String icon;

    @DatabaseField(columnName = "ccolor")
    @JsonProperty("ccolor")
    public String color;

    /**
     * The column default 0 applies to rows inserted without this column; the seed leaves the Java
     * field at 0 anyway.
     */
    @DatabaseField(columnName = "ifundtype", defaultValue = "0")
    @JsonProperty("ifundtype")
    public int fundType;

    @DatabaseField(columnName = "iamount", defaultValue = "0")
    @JsonProperty("iamount")
    public double amount;

    /**
     * Neither stored in the database nor written to JSON, so only parentId survives a reload; it
     * is written to a Parcel, though.
     */
    @JsonIgnore
    private transient FundAccount parent;

    public FundAccount() {
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    @JsonIgnore
    public void setUser(User user) {
        userId = user == null ? null : user.getUserId();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The parent type; when only its id is known, an object carrying just that id.
     */
    @JsonIgnore
    public FundAccount getParent() {
        // Builds the stub once and caches it, so repeated calls return the same object; it carries
        // only fundId, and its name, icon and colour stay null until setParent supplies a full
        // object.
        if (parent == null && parentId != null) {
            parent = new FundAccount();
            parent.fundId = parentId;
        }
        // Null when there is neither a parent object nor a parentId.
        return parent;
    }

    @JsonIgnore
    public void setParent(FundAccount parent) {
        // Sets the object and the stored id together, so the next save writes the new parent id; a
        // null parent clears both.
        this.parent = parent;
        parentId = parent == null ? null : parent.getFundId();
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountMemo() {
        return accountMemo;
    }

    public void setAccountMemo(String accountMemo) {
        this.accountMemo = accountMemo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getFundType() {
        return fundType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with the same fundId are equal even when their names, amounts or parents
        // differ.
        return o instanceof FundAccount && Objects.equals(((FundAccount) o).fundId, fundId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(fundId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match CREATOR's reads one for one, because a Parcel keeps no field
     * names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fundId);
        dest.writeString(userId);
        dest.writeString(parentId);
        dest.writeString(accountName);
        dest.writeString(accountMemo);
        dest.writeString(icon);
        dest.writeString(color);
        dest.writeInt(fundType);
        dest.writeDouble(amount);
        // The parent is written as a nested parcelable only if an object is present; a parent
        // known just by id travels through parentId alone.
        dest.writeParcelable(parent, flags);
    }

    public static final Creator<FundAccount> CREATOR = new Creator<FundAccount>() {
        @Override
        public FundAccount createFromParcel(Parcel in) {
            FundAccount a = new FundAccount();
            a.fundId = in.readString();
            a.userId = in.readString();
            a.parentId = in.readString();
            a.accountName = in.readString();
            a.accountMemo = in.readString();
            a.icon = in.readString();
            a.color = in.readString();
            a.fundType = in.readInt();
            a.amount = in.readDouble();
            // Uses this class's loader to rebuild the nested parent, so a parent object that was
            // written comes back as a full FundAccount.
            a.parent = in.readParcelable(FundAccount.class.getClassLoader());
            return a;
        }

        @Override
        public FundAccount[] newArray(int size) {
            return new FundAccount[size];
        }
    };
}
