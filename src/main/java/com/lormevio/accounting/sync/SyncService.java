/*
 * A started, unbindable service that uploads the current user's rows. onStartCommand takes the
 * user id, runs sync on an io thread and handles the outcome on the main thread. sync covers each
 * registered table class whose fields map a cuserid column: it gathers that user's rows into one
 * map, serialises the map to JSON and posts it as a form. finish posts the end event and stops the
 * service, and onDestroy cancels a sync that is still running.
 */
package com.lormevio.accounting.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.output.JsonStream;
import com.lormevio.accounting.db.DatabaseHelper;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.HttpHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the current user's rows of every table with a cuserid column to the server as
 * {"table": [rows...]}. On success the user is logged out; the end is posted as a
 * {@link SyncEndEvent} on the app's RxBus either way.
 */
public class SyncService extends Service {
    public static final String SYNC_URL = "https://api.bookkeeping.example/sync/syncData.go";

    private Subscription running;

    public static void startSync(Context ctx) {
        ctx.startService(new Intent(ctx, SyncService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a sync is still running is ignored, so repeated startSync calls never run
        // two uploads at once.
        if (running != null && !running.isUnsubscribed()) return START_NOT_STICKY;
        // The id is read once here, so the upload is for the user who was current at start even if
        // the user changes meanwhile.
        final String userId = JZApp.getCurrentUser().getUserId();
        // The application context outlives the service, so the background work holds no reference
        // to the service itself.
        final Context app = getApplicationContext();
        running = Observable.fromCallable(() -> sync(app, userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 is the success case; the response description is passed on as the
                    // message either way.
                    if (response.getCode() == 0) {
                        // Logging out replaces the current user with a new guest before the event
                        // is posted, so listeners already see the guest.
                        JZApp.logout();
                        finish(true, response.getDesc());
                    } else {
                        finish(false, response.getDesc());
                    }
                }, error -> finish(false, error instanceof IOException || error.getMessage() == null
                        ? HttpHelper.NETWORK_ERROR : error.getMessage()));
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // retry.
        return START_NOT_STICKY;
    }

    private void finish(boolean success, String message) {
        JZApp.getRxBus().post(new SyncEndEvent(success, message));
        stopSelf();
    }

    static BaseActivity.HttpResponse sync(Context ctx, String userId) throws Exception {
        DatabaseHelper helper = DatabaseHelper.getHelper(ctx);
        // Insertion order follows DatabaseHelper.TABLES, so the JSON lists the tables in that
        // order.
        Map<String, List<?>> data = new LinkedHashMap<>();
        for (Class<?> cls : DatabaseHelper.TABLES) {
            DatabaseTable table = cls.getAnnotation(DatabaseTable.class);
            // Classes lacking the table annotation or a cuserid column are left out of the upload.
            if (table == null || !hasUserColumn(cls)) continue;
            Dao<?, ?> dao = helper.dao(cls);
            data.put(table.tableName(), dao.queryForEq("cuserid", userId));
        }
        FormBody body = new FormBody.Builder()
                .add("cuserId", userId)
                .add("data", JsonStream.serialize(data))
                .build();
        return HttpHelper.postSync(SYNC_URL, body);
    }

    private static boolean hasUserColumn(Class<?> cls) {
        // getDeclaredFields looks only at fields declared on the class itself, not at inherited
        // ones.
        for (Field f : cls.getDeclaredFields()) {
            DatabaseField column = f.getAnnotation(DatabaseField.class);
            if (column != null && "cuserid".equals(column.columnName())) return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (running != null) running.unsubscribe();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Posted when a sync has ended; success false carries the failure message. */
    public static class SyncEndEvent {
        public final boolean success;
        public final String message;

        public SyncEndEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }
}
