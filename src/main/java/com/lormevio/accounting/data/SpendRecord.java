/*
 * An immutable value for one category's spending total, with its name and display colour; all
 * three fields are set once by the constructor.
 */
package com.lormevio.accounting.data;

/**
 * One category's spending in a period.
 */
public class SpendRecord {
    private final String categoryName;
    private final String color;
    private final double totalCost;

    public SpendRecord(String categoryName, String color, double totalCost) {
        this.categoryName = categoryName;
        this.color = color;
        this.totalCost = totalCost;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * "#RRGGBB".
     */
    public String getColor() {
        return color;
    }

    public double getTotalCost() {
        return totalCost;
    }
}
