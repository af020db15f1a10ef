/*
 * Stand-in for the skin library's colour source (outside code that no registry serves): looks a
 * colour up by resource name in the app's own resources. Not the library's code.
 */
package com.d.a;

import android.content.Context;

public final class SkinResourceManager {
    private final Context context;

    SkinResourceManager(Context context) {
        this.context = context;
    }

    /** The app's colour resource of that name, or -1 when there is none. */
    public int getColor(String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? -1 : context.getResources().getColor(id, context.getTheme());
    }
}
