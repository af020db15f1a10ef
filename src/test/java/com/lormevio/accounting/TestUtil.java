package com.lormevio.accounting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lormevio.accounting.db.UserCharge$Raw;
import com.lormevio.accounting.service.DataRepository;

import org.robolectric.RuntimeEnvironment;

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

    /** Stores one charge (date "yyyy-MM-dd") through ChargeService.addCharge; its result. */
    public static boolean charge(String userId, String billId, String date, double money) {
        UserCharge$Raw c = new UserCharge$Raw();
        c.userId = userId;
        c.billId = billId;
        c.fundAccount = "1";
        c.date = date;
        c.money = money;
        return DataRepository.getInstance().getChargeService().addCharge(RuntimeEnvironment.getApplication(), c).toBlocking().first();
    }

    /** Lets background work run for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        settle(() -> System.currentTimeMillis() > end);
    }
}
