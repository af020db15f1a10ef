/*
 * Stand-in for the skin library's manager (outside code that no registry serves): one instance,
 * whose colour source reads the app's own colour resources. Not the library's code.
 */
package com.d.a;

import com.lormevio.accounting.jz.JZApp;

public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private SkinManager() {
    }

    /** The instance. */
    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** Its colour source, over the app's resources. */
    public SkinResourceManager getResourceManager() {
        return new SkinResourceManager(JZApp.getAppContext());
    }
}
