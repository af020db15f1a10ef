/*
 * Reads and writes periodic charge configs through the ORMLite DAO for the raw row class. It wraps
 * each raw row in an AutoConfig on read and unwraps each config with getRaw on write. Both methods
 * return a lazy Observable whose work runs only when subscribed, on the scheduler the subscriber
 * chooses.
 */
package com.lormevio.accounting.service;

import android.content.Context;

import com.j256.ormlite.stmt.SelectArg;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.AutoConfig$Raw;
import com.lormevio.accounting.db.DatabaseHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.ormlite.JZDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Periodic charge configs (bk_charge_period_config).
 */
public class AutoConfigService {

    private static JZDao<AutoConfig$Raw, String> dao(Context context) {
        return DatabaseHelper.getHelper(context).dao(AutoConfig$Raw.class);
    }

    /** The configs that charge the given account. */
    public Observable<List<AutoConfig>> getAutoConfigs(Context context, FundAccount account) {
        return Observable.fromCallable(() -> {
            List<AutoConfig> configs = new ArrayList<>();
            for (AutoConfig$Raw raw : dao(context).queryBuilder()
                    .where().eq("ifunsid", new SelectArg(account.getFundId())).query()) {
                configs.add(new AutoConfig(raw));
            }
            return configs;
        });
    }

    /** Writes each config; a null list is passed on as null. */
    public Observable<List<AutoConfig>> updateAutoConfigs(Context context, List<AutoConfig> configs) {
        return Observable.fromCallable(() -> {
            if (configs != null) {
                JZDao<AutoConfig$Raw, String> dao = dao(context);
                // Rows are written one by one with no transaction: if one fails, those before it
                // stay written and the error ends the stream. An empty list writes nothing and is
                // emitted back as is.
                for (AutoConfig config : configs) {
                    dao.createOrUpdate(config.getRaw());
                }
            }
            return configs;
        });
    }
}
