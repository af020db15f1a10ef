/*
 * Reads, saves and deletes a user's budgets through the ORMLite DAO, wrapping raw rows in Budget
 * objects. Every public method returns a lazy Observable run at subscription. saveBudget and
 * deleteBudget post a BudgetChangeEvent on the main thread after writing. Dates are kept as
 * "yyyy-MM-dd" text, so period computes a cycle's bounds as such strings and the by-date queries
 * compare them as text; period and writeTime are package-visible and also used by ChargeService.
 */
package com.lormevio.accounting.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.Budget$Raw;
import com.lormevio.accounting.db.DatabaseHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.event.BudgetChangeEvent;
import com.lormevio.accounting.event.RxBus;
import com.lormevio.accounting.jz.JZApp;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * The user's budgets (bk_user_budget); each covers csdate..cedate of its cycle.
 */
public class BudgetService {

    private static JZDao<Budget$Raw, String> dao(Context context) {
        return DatabaseHelper.getHelper(context).dao(Budget$Raw.class);
    }

    /**
     * Locale.US keeps ASCII digits, and zero-padded "yyyy-MM-dd" text sorts in date order, which
     * the text comparisons in atDate rely on.
     */
    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The write time stamped on a stored row. */
    static String writeTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * First and last day ("yyyy-MM-dd") of the period holding the given day: 0 week (Monday to
     * Sunday), 1 month, 2 year.
     */
    static String[] period(Calendar day, int type) {
        // Works on a clone so the caller's calendar is not moved.
        Calendar c = (Calendar) day.clone();
        if (type == 0) {
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 is the count of days
            // back to Monday: a Wednesday (4) gives 2, a Sunday (1) gives 6 and a Monday (2) gives
            // 0.
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            String start = day(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 6);
            return new String[]{start, day(c.getTime())};
        }
        // Any type other than 0 and 2 falls through to the month case.
        if (type == 2) {
            c.set(Calendar.MONTH, Calendar.JANUARY);
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        String start = day(c.getTime());
        // From the first day, one month (or twelve for a year) forward and then one day back lands
        // on the period's last day. For example, the 1st of a 30-day month gives its 30th, and the
        // 1st of January gives the 31st of December.
        c.add(Calendar.MONTH, type == 2 ? 12 : 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new String[]{start, day(c.getTime())};
    }

    /** The user's budget with that id, or null. */
    public Observable<Budget> getBudget(Context context, User user, String id) {
        return Observable.fromCallable(() -> {
            Budget$Raw raw = dao(context).queryBuilder().where()
                    .eq("ibid", new SelectArg(id)).and().eq("cuserid", new SelectArg(user.getUserId()))
                    .queryForFirst();
            return raw == null ? null : new Budget(raw);
        });
    }

    /** The user's budget whose period holds that day, or null. */
    public Observable<Budget> getBudget(Context context, User user, Date date) {
        return Observable.fromCallable(() -> {
            List<Budget> budgets = atDate(context, user, date);
            return budgets.isEmpty() ? null : budgets.get(0);
        });
    }

    public Observable<List<Budget>> getBudgetsAtDate(Context context, User user, Date date) {
        return Observable.fromCallable(() -> atDate(context, user, date));
    }

    public Observable<List<Budget>> getBudgets(Context context, User user) {
        return Observable.fromCallable(() -> wrap(dao(context).queryBuilder()
                .where().eq("cuserid", new SelectArg(user.getUserId())).query()));
    }

    /** Sets the period of the budget's cycle around today, stamps it and stores it. */
    public Observable<Boolean> saveBudget(Context context, Budget budget) {
        return Observable.fromCallable(() -> {
            Budget$Raw raw = budget.getRaw();
            // The period comes from today, not from the budget's stored dates, so each save moves
            // the budget onto the current cycle.
            String[] period = period(Calendar.getInstance(), budget.getType());
            raw.startDate = period[0];
            raw.endDate = period[1];
            raw.updateTime = writeTime();
            // addTime is set only on the first save; later saves change only updateTime.
            if (raw.addTime == null) {
                raw.addTime = raw.updateTime;
            }
            dao(context).createOrUpdate(raw);
            // Reached only after the write succeeded; a failing write ends the stream with the
            // error and posts nothing.
            postChange();
            return true;
        });
    }

    public Observable<Boolean> deleteBudget(Context context, User user, String id) {
        return Observable.fromCallable(() -> {
            JZDao<Budget$Raw, String> dao = dao(context);
            com.j256.ormlite.stmt.DeleteBuilder<Budget$Raw, String> delete = dao.deleteBuilder();
            // The user id condition means an id belonging to another user deletes nothing; the
            // change event is still posted even when no row matched.
            delete.where().eq("ibid", new SelectArg(id)).and().eq("cuserid", new SelectArg(user.getUserId()));
            delete.delete();
            postChange();
            return true;
        });
    }

    private static List<Budget> atDate(Context context, User user, Date date) throws SQLException {
        String day = day(date);
        // Ordered by cwritedate descending, so getBudget(date) takes the row with the greatest
        // cwritedate among those whose period holds the day.
        Where<Budget$Raw, String> where = dao(context).queryBuilder().orderBy("cwritedate", false).where();
        where.eq("cuserid", new SelectArg(user.getUserId()))
                .and().le("csdate", new SelectArg(day)).and().ge("cedate", new SelectArg(day));
        // A day matches when csdate <= day <= cedate, so both ends of the period are inclusive.
        return wrap(where.query());
    }

    private static List<Budget> wrap(List<Budget$Raw> rows) {
        List<Budget> budgets = new ArrayList<>();
        for (Budget$Raw raw : rows) {
            budgets.add(new Budget(raw));
        }
        return budgets;
    }

    /**
     * Posted on the main thread: the services run on io threads, and BudgetDetailActivity's
     * subscriber updates its views directly.
     */
    private static void postChange() {
        RxBus bus = JZApp.getRxBus();
        // The bus is null until JZApp.onCreate has run, and then nothing is posted.
        if (bus != null) {
            new Handler(Looper.getMainLooper()).post(() -> bus.post(new BudgetChangeEvent()));
        }
    }
}
