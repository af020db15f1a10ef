package com.lormevio.accounting.jz;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lormevio.accounting.db.User;
import com.lormevio.accounting.event.RxBus;

import java.util.UUID;

/**
 * Holds the app context, the event bus and the current user, kept in the app's preferences. Until a
 * user is set the current user is a guest with a new id.
 */
public class JZApp extends Application {
    private static final String PREFS = "jz_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REGISTERED = "registered";

    private static JZApp instance;
    private static User currentUser;
    private static RxBus rxBus;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentUser = null;
        rxBus = new RxBus();
    }

    public static Context getAppContext() {
        return instance;
    }

    public static RxBus getRxBus() {
        return rxBus;
    }

    public static User getCurrentUser() {
        if (currentUser == null) {
            SharedPreferences prefs = instance.getSharedPreferences(PREFS, MODE_PRIVATE);
            String userId = prefs.getString(KEY_USER_ID, null);
            if (userId == null) {
                logout();
            } else {
                currentUser = new User(userId, prefs.getBoolean(KEY_REGISTERED, false));
            }
        }
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
        instance.getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putString(KEY_USER_ID, user.getUserId())
                .putBoolean(KEY_REGISTERED, user.isUserRegistered())
                .apply();
    }

    /**
     * The current user becomes a new guest.
     */
    public static void logout() {
        setCurrentUser(new User(UUID.randomUUID().toString(), false));
    }
}
