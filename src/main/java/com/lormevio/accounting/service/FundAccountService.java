/*
 * Stores fund accounts and reads them back in two shapes. Account types are rows with null cuserid
 * and null cparent, and a user's accounts are the rows that carry the user's id. types and
 * userAccounts are the shared queries, both ordered by cfundid ascending, and getAccountGroups
 * joins them by each account's parent. Every public method returns a lazy Observable whose query
 * runs at subscription, so the caller picks the thread with subscribeOn.
 */
package com.lormevio.accounting.service;

import android.content.Context;

import com.j256.ormlite.stmt.SelectArg;
import com.lormevio.accounting.db.DatabaseHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.ormlite.JZDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;

/**
 * Fund accounts and account types (rows with no user and no parent).
 */
public class FundAccountService {

    static JZDao<FundAccount, String> dao(Context context) {
        return DatabaseHelper.getHelper(context).dao(FundAccount.class);
    }

    /** The first account type, by fund id. */
    public Observable<FundAccount> getDefaultParent(Context context) {
        return Observable.fromCallable(() -> {
            List<FundAccount> types = types(context);
            // Null when no type rows exist; with cfundid order, this is the type with the smallest
            // fund id compared as text.
            return types.isEmpty() ? null : types.get(0);
        });
    }

    public Observable<FundAccount> saveFundAccount(Context context, FundAccount account) {
        return Observable.fromCallable(() -> {
            // Inserts when no row has this id and updates otherwise; the same object is emitted
            // back.
            dao(context).createOrUpdate(account);
            return account;
        });
    }

    public Observable<FundAccount> deleteFundAccount(Context context, FundAccount account) {
        return Observable.fromCallable(() -> {
            // Deletes by fund id only; the emitted object is the one passed in, still holding its
            // values.
            dao(context).deleteById(account.getFundId());
            return account;
        });
    }

    /**
     * The type row of the account's parent; with no parent on the account, the stored row's parent.
     */
    public Observable<FundAccount> getParentAccount(Context context, FundAccount account) {
        return Observable.fromCallable(() -> {
            JZDao<FundAccount, String> dao = dao(context);
            FundAccount parent = account.getParent();
            if (parent == null) {
                // Falls back to the stored row when the object in hand has no parent set.
                FundAccount stored = dao.queryForId(account.getFundId());
                parent = stored == null ? null : stored.getParent();
            }
            // The parent is re-read by its fund id, so the result is the stored type row, or null
            // when that row is gone.
            return parent == null ? null : dao.queryForId(parent.getFundId());
        });
    }

    /** Each account type with the user's accounts under it, types in fund id order. */
    public Observable<HashMap<FundAccount, List<FundAccount>>> getAccountGroups(Context context, User user) {
        return Observable.fromCallable(() -> {
            // A LinkedHashMap, so iterating the result keeps the types' cfundid order even though
            // the declared type is HashMap.
            HashMap<FundAccount, List<FundAccount>> groups = new LinkedHashMap<>();
            for (FundAccount type : types(context)) {
                groups.put(type, new ArrayList<>());
            }
            for (FundAccount account : userAccounts(context, user)) {
                // An account joins a group only when the map's lookup finds its parent as a key.
                // Accounts with no parent, or with a parent that is not a type, are left out.
                // Every type appears, with an empty list when it has no accounts.
                List<FundAccount> children = groups.get(account.getParent());
                if (children != null) {
                    children.add(account);
                }
            }
            return groups;
        });
    }

    public Observable<List<FundAccount>> getAccountTypes(Context context) {
        return Observable.fromCallable(() -> types(context));
    }

    public Observable<List<FundAccount>> getUserAccounts(Context context, User user) {
        return Observable.fromCallable(() -> userAccounts(context, user));
    }

    private static List<FundAccount> types(Context context) throws SQLException {
        return dao(context).queryBuilder().orderBy("cfundid", true)
                .where().isNull("cuserid").and().isNull("cparent").query();
    }

    private static List<FundAccount> userAccounts(Context context, User user) throws SQLException {
        return dao(context).queryBuilder().orderBy("cfundid", true)
                .where().eq("cuserid", new SelectArg(user.getUserId())).query();
    }
}
