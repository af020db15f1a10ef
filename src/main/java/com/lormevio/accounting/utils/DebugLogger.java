/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.lormevio.accounting.utils;

import android.util.Log;

public class DebugLogger {
    private static final String TAG = "accounting";

    public void d(String msg) {
        Log.d(TAG, msg);
    }
}
