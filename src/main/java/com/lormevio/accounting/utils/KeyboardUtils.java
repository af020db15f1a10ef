/*
 * Shows and hides the soft keyboard for a view through the system InputMethodManager, and formats
 * colours as text.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void showSoftInput(View view) {
        // The view takes focus before the keyboard is asked to show for it.
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * "#AARRGGBB", which Color.parseColor reads back.
     */
    public static String toColorString(int color) {
        // %08X keeps all four bytes, alpha included: opaque red 0xFFFF0000 becomes #FFFF0000, and
        // a negative int prints as its unsigned hex.
        return String.format("#%08X", color);
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
