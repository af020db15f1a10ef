/*
 * Stand-in for the skin library's manager (outside code that no registry serves): one instance,
 * whose colour source reads the app's own colour resources. Not the library's code.
 */
package com.d.a;

import com.lormevio.accounting.jz.JZApp;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();

    private e_2() {
    }

    /** The instance. */
    public static e_2 a() {
        return INSTANCE;
    }

    /** Its colour source, over the app's resources. */
    public c_2 e() {
        return new c_2(JZApp.getAppContext());
    }
}
