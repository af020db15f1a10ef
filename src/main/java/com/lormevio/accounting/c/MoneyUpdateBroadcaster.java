/*
 * Records the changed user and whether it is the signed-in user, and on construction sends an
 * explicit broadcast with the money-update action to QuickLaunchProvider.
 */
package com.lormevio.accounting.c;

import android.content.Context;
import android.content.Intent;

import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.widget.QuickLaunchProvider;

/**
 * Notifies that a user's money changed and asks the quick launch widget to refresh.
 */
public class MoneyUpdateBroadcaster {

    public final User user;
    public final boolean isCurrentUser;

    public MoneyUpdateBroadcaster(User u) {
        user = u;
        // Calls equals on the given user's id, so neither the user nor its id may be null.
        isCurrentUser = user.getUserId().equals(JZApp.getCurrentUser().getUserId());

        Context context = JZApp.getAppContext();
        context.sendBroadcast(new Intent("com.jizhangzj.UPDATE_MONEY_ACTION", null, JZApp.getAppContext(), QuickLaunchProvider.class));
    }
}
