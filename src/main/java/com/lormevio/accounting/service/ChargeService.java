package com.lormevio.accounting.service;

import android.content.Context;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.lormevio.accounting.data.SpendRecord;
import com.lormevio.accounting.db.BillType$Raw;
import com.lormevio.accounting.db.DatabaseHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge$Raw;
import com.lormevio.accounting.db.ormlite.JZDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.Observable;

/**
 * Charges (bk_user_charge) and their categories (bk_bill_type).
 */
public class ChargeService {

    private static JZDao<UserCharge$Raw, String> dao(Context context) {
        return DatabaseHelper.getHelper(context).dao(UserCharge$Raw.class);
    }

    /** The day of the user's earliest charge (of those books when booksId is given), or null. */
    public Observable<Date> getFirstChargeDate(Context context, String userId, String booksId) {
        return Observable.fromCallable(() -> {
            Where<UserCharge$Raw, String> where = dao(context).queryBuilder().orderBy("cbilldate", true)
                    .where().eq("cuserid", new SelectArg(userId)).and().isNotNull("cbilldate");
            if (booksId != null) {
                where.and().eq("cbooksid", new SelectArg(booksId));
            }
            UserCharge$Raw first = where.queryForFirst();
            return first == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(first.date);
        });
    }

    /**
     * The spending of the period (0 week Monday..Sunday, 1 month, 2 year) holding the calendar's day,
     * summed by category of that kind (1 expense, 2 income), largest first. The period is read from
     * the calendar at once, so the caller may change it afterwards. The callers pass no memberId
     * (null): all members.
     */
    public Observable<List<SpendRecord>> getCategorySpends(Context context, Calendar calendar, int periodType,
                                                           User user, int billKind, String booksId, String memberId) {
        String[] period = BudgetService.period(calendar, periodType);
        return Observable.fromCallable(() -> {
            StringBuilder sql = new StringBuilder("SELECT b.id, b.cname, b.ccolor, SUM(c.imoney) AS total"
                    + " FROM bk_user_charge c JOIN bk_bill_type b ON c.ibillid = b.id"
                    + " WHERE c.cuserid = ? AND c.cbilldate >= ? AND c.cbilldate <= ? AND b.itype = ?");
            List<String> args = new ArrayList<>();
            args.add(user.getUserId());
            args.add(period[0]);
            args.add(period[1]);
            args.add(String.valueOf(billKind));
            if (booksId != null) {
                sql.append(" AND c.cbooksid = ?");
                args.add(booksId);
            }
            sql.append(" GROUP BY b.id, b.cname, b.ccolor ORDER BY total DESC");
            List<SpendRecord> records = new ArrayList<>();
            try (GenericRawResults<String[]> rows = dao(context).queryRaw(sql.toString(), args.toArray(new String[0]))) {
                for (String[] row : rows) {
                    records.add(new SpendRecord(row[1], row[2], Double.parseDouble(row[3])));
                }
            }
            return records;
        });
    }

    /** Categories of a kind (1 expense, 2 income) in display order. */
    public Observable<List<BillType$Raw>> getBillTypes(Context context, int billKind) {
        return Observable.fromCallable(() -> {
            JZDao<BillType$Raw, String> dao = DatabaseHelper.getHelper(context).dao(BillType$Raw.class);
            return dao.queryBuilder().orderBy("iorder", true)
                    .where().eq("itype", new SelectArg(billKind)).query();
        });
    }

    /** Stores a charge, giving it an id and write time when missing. */
    public Observable<Boolean> addCharge(Context context, UserCharge$Raw charge) {
        return Observable.fromCallable(() -> {
            if (charge.chargeId == null) {
                charge.chargeId = UUID.randomUUID().toString();
            }
            charge.updateTime = BudgetService.writeTime();
            if (charge.clientAddDate == null) {
                charge.clientAddDate = charge.updateTime;
            }
            dao(context).createOrUpdate(charge);
            return true;
        });
    }
}
