package com.lormevio.accounting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work has delivered what a test waits for. */
public final class TestUtil {
    private TestUtil() {
    }

    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Lets background work run for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        settle(() -> System.currentTimeMillis() > end);
    }
}
