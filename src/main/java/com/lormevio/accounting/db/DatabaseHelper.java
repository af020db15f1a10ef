/*
 * Opens the SQLite file through ORMLite and, on first creation, builds one table for each class in
 * TABLES, then seeds default bill categories and fund account types. getHelper keeps one static
 * instance keyed to the application context, replacing it when a different context arrives. dao
 * wraps ORMLite's getDao, turning checked SQL errors into RuntimeException, and seed uses it only
 * after every table has been created.
 */
package com.lormevio.accounting.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lormevio.accounting.db.ormlite.JZDao;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's database: one table per class in TABLES, with default categories and account types.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * The file name on the device; changing it opens a new, empty database.
     */
    private static final String DATABASE_NAME = "jizhang.db";
    /**
     * onUpgrade does nothing, so raising this number would leave existing tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    /** Every table class. */
    public static final List<Class<?>> TABLES = Collections.unmodifiableList(Arrays.<Class<?>>asList(
            AccountRemind$Raw.class, AntCashNow$Raw.class, AntCashNowLoan$Raw.class, AutoConfig$Raw.class,
            BankData$Raw.class, BillRelation$Raw.class, BillType$Raw.class, Budget$Raw.class,
            ChargeImage$Raw.class, CreditExtra$Raw.class, CreditRepayment$Raw.class, ExpenseCharge$Raw.class,
            ExpenseProject$Raw.class, FixedFinanceProduct$Raw.class, FixedFinanceProductExtra$Raw.class,
            FundBillType$Raw.class, HouseLoanRepayment$Raw.class, ImageUpload$Raw.class, LoanOwed$Raw.class,
            MemberCharge$Raw.class, RecycleBin$Raw.class, SearchHistory$Raw.class, ShareBooks$Raw.class,
            ShareBooksFriendsMark$Raw.class, ShareBooksMember$Raw.class, TransferCycle$Raw.class,
            UserCharge$Raw.class, UserImages$Raw.class, Wish$Raw.class, WishCharge$Raw.class,
            FundAccount.class));

    /** Seed categories: id, itype (1 expense, 2 income), cname, ccolor, ccoin. */
    private static final String[][] BILL_TYPES = {
            {"1001", "1", "餐饮", "#FF7043", "bt_food"},
            {"1002", "1", "交通", "#42A5F5", "bt_traffic"},
            {"1003", "1", "购物", "#EC407A", "bt_shopping"},
            {"1004", "1", "娱乐", "#AB47BC", "bt_entertainment"},
            {"1005", "1", "居家", "#26A69A", "bt_home"},
            {"2001", "2", "工资", "#66BB6A", "bt_salary"},
            {"2002", "2", "奖金", "#FFA726", "bt_bonus"},
            {"2003", "2", "理财", "#5C6BC0", "bt_finance"},
    };

    /** Seed account types: fund id, name, icon, colour. */
    private static final String[][] FUND_TYPES = {
            {"1", "现金", "ft_cash", "#FFB300"},
            {"2", "储蓄卡", "ft_bank_card", "#1E88E5"},
            {"3", "信用卡", "ft_credit_card", "#E53935"},
            {"4", "支付宝", "ft_alipay", "#03A9F4"},
            {"5", "微信钱包", "ft_wechat", "#43A047"},
    };

    /**
     * The single shared helper; it is guarded by the synchronized getHelper.
     */
    private static DatabaseHelper helper;
    /**
     * The context the current helper was built with, compared by identity to tell when to replace
     * it.
     */
    private static Context helperContext;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * One helper per application context; a different application context (each Robolectric test
     * has its own) closes the old helper and gets a new one.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Prefers the application context so the helper does not hold on to an activity; the plain
        // context is used only when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Identity comparison: a new context object (for example, a new test application) closes
        // and replaces the helper, while the same context reuses it.
        if (helper == null || helperContext != app) {
            if (helper != null) {
                // The old helper is closed before it is dropped, so its database connection is not
                // left open.
                helper.close();
            }
            helper = new DatabaseHelper(app);
            helperContext = app;
        }
        return helper;
    }

    /**
     * The dao of a table class; SQL errors become unchecked.
     */
    @SuppressWarnings("unchecked")
    public <T, ID> JZDao<T, ID> dao(Class<T> tableClass) {
        try {
            // ORMLite builds or caches the dao for the class, using its daoClass where the table
            // annotation names one, as FundAccount does with JZDao.
            Dao<T, ?> dao = getDao(tableClass);
            // An unchecked cast to the app's dao type and the caller's ID type; the compiler
            // cannot check the ID type here.
            return (JZDao<T, ID>) dao;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Tables are created in TABLES order inside one call; a failure on any table stops the
            // loop and is rethrown as RuntimeException.
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
            // Seeding runs only after every table exists, because it inserts into the BillType$Raw
            // and FundAccount tables.
            seed();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts the rows of BILL_TYPES and then FUND_TYPES through their daos. Since only onCreate
     * calls it, this runs once per new database file.
     */
    private void seed() throws SQLException {
        JZDao<BillType$Raw, String> billTypes = dao(BillType$Raw.class);
        // Sort order follows the array: the first category gets 0 and the eighth gets 7.
        int order = 0;
        for (String[] row : BILL_TYPES) {
            BillType$Raw type = new BillType$Raw();
            type.id = row[0];
            // Turns the itype text into an int, so "1" becomes 1.
            type.type = Integer.parseInt(row[1]);
            type.name = row[2];
            type.color = row[3];
            type.icon = row[4];
            // Every seeded category is stored with parent "0".
            type.parent = "0";
            type.order = order++;
            billTypes.create(type);
        }
        // Account types go into the same bk_fund_info table as user accounts.
        JZDao<FundAccount, String> accounts = dao(FundAccount.class);
        for (String[] row : FUND_TYPES) {
            // Only id, name, icon and colour are set; userId and parent stay null, which marks
            // these rows as account types, and fundType and amount stay 0.
            FundAccount type = new FundAccount();
            type.setFundId(row[0]);
            type.setAccountName(row[1]);
            type.setIcon(row[2]);
            type.setColor(row[3]);
            accounts.create(type);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
