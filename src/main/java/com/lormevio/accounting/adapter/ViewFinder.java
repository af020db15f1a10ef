package com.lormevio.accounting.adapter;

import android.view.View;

/**
 * Finds a view under a root, typed by the caller.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
