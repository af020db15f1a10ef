/*
 * A plain Parcelable holder for one budget's settings (amount, reminder flag and amount, cycle,
 * auto-use flag) together with the money spent and the date range of its period. It is built empty
 * through the setters or rebuilt from a Parcel by CREATOR. writeToParcel and the Parcel
 * constructor must keep the same field order, since a Parcel is read back in sequence with no
 * field names.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A budget with its spending in the current period; dates are "yyyy-MM-dd".
 */
public class BudgetSpendData implements Parcelable {
    private String budgetId;
    private boolean autoUse;
    private double budgetMoney;
    private boolean remind;
    private double remindMoney;
    private int cycleType;
    private double spendMoney;
    private String startDate;
    private String endDate;

    public BudgetSpendData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong value.
     */
    protected BudgetSpendData(Parcel in) {
        budgetId = in.readString();
        // Booleans travel as ints: writeToParcel writes 1 or 0, and any non-zero int reads back as
        // true.
        autoUse = in.readInt() != 0;
        budgetMoney = in.readDouble();
        remind = in.readInt() != 0;
        remindMoney = in.readDouble();
        cycleType = in.readInt();
        spendMoney = in.readDouble();
        startDate = in.readString();
        endDate = in.readString();
    }

    /**
     * Writes the nine fields in a fixed order that the Parcel constructor mirrors; the two flags
     * are written as 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(budgetId);
        dest.writeInt(autoUse ? 1 : 0);
        dest.writeDouble(budgetMoney);
        dest.writeInt(remind ? 1 : 0);
        dest.writeDouble(remindMoney);
        dest.writeInt(cycleType);
        dest.writeDouble(spendMoney);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to unparcel the class, so it must stay
     * public, static and named this way.
     */
    public static final Creator<BudgetSpendData> CREATOR = new Creator<BudgetSpendData>() {
        @Override
        public BudgetSpendData createFromParcel(Parcel in) {
            return new BudgetSpendData(in);
        }

        @Override
        public BudgetSpendData[] newArray(int size) {
            return new BudgetSpendData[size];
        }
    };

    public String getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
    }

    public boolean isAutoUse() {
        return autoUse;
    }

    public void setAutoUse(boolean autoUse) {
        this.autoUse = autoUse;
    }

    public double getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(double budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public double getRemindMoney() {
        return remindMoney;
    }

    public void setRemindMoney(double remindMoney) {
        this.remindMoney = remindMoney;
    }

    public int getCycleType() {
        return cycleType;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public double getSpendMoney() {
        return spendMoney;
    }

    public void setSpendMoney(double spendMoney) {
        this.spendMoney = spendMoney;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
