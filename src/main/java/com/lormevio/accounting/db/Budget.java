/*
 * Wraps a mutable Budget$Raw row so callers set budget fields through named setters that write
 * straight into the shared row. getRaw hands out that same row object, so later setter calls
 * change what was handed out.
 */
package com.lormevio.accounting.db;

/**
 * A budget over its stored row; type is the cycle (0 week, 1 month, 2 year).
 */
public class Budget {
    private final Budget$Raw raw;

    /**
     * Starts a new row holding only the id; every other field keeps its Java default until a
     * setter writes it.
     */
    public Budget(String budgetId) {
        raw = new Budget$Raw();
        raw.budgetId = budgetId;
    }

    public Budget(Budget$Raw raw) {
        this.raw = raw;
    }

    public Budget$Raw getRaw() {
        return raw;
    }

    public String getBudgetId() {
        return raw.budgetId;
    }

    /**
     * A null user clears the stored user id rather than failing.
     */
    public void setUser(User user) {
        raw.userId = user == null ? null : user.getUserId();
    }

    /**
     * A null books falls back to the default books id "0" instead of storing null.
     */
    public void setBooksType(BooksType books) {
        raw.booksType = books == null ? BooksType.DEFAULT.getBooksId() : books.getBooksId();
    }

    public void setOperationType(int operationType) {
        raw.operationType = operationType;
    }

    public void setHasRemind(int hasRemind) {
        raw.hasRemind = hasRemind;
    }

    public void setState(int state) {
        raw.isState = state;
    }

    public int getRemind() {
        return raw.isRemind;
    }

    public void setRemind(int remind) {
        raw.isRemind = remind;
    }

    public int getType() {
        return raw.type;
    }

    public void setType(int type) {
        raw.type = type;
    }

    public double getBudgetMoney() {
        return raw.budgetMoney;
    }

    public void setBudgetMoney(double money) {
        raw.budgetMoney = money;
    }

    public void setRemindMoney(double money) {
        raw.remindMoney = money;
    }

    /**
     * The budget's amount.
     */
    public double getBalance() {
        return raw.budgetMoney;
    }

    /**
     * Identity is the budget id alone, so two wrappers with different amounts but the same id are
     * equal, and two with null ids are also equal, since Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Budget && java.util.Objects.equals(((Budget) o).getBudgetId(), getBudgetId());
    }

    /**
     * Hashes the same id equals compares, keeping the two consistent in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(getBudgetId());
    }
}
