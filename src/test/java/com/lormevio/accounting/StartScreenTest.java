/*
 * Starts the ApiServer, points HttpHelper at it through the accounting.api.url property, and opens
 * one or more activities in Robolectric. Each opened screen is checked not to be finishing, and
 * its visible view tree is printed with resource ids, texts and hints. The property is cleared and
 * the server stopped even when opening a screen throws.
 */
package com.lormevio.accounting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.accounting.data.BudgetSpendData;
import com.lormevio.accounting.jz.BudgetDetailActivity;
import com.lormevio.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;

/**
 * The README's start command: opens a screen (-Dscreen, else each first-commit screen) in
 * Robolectric, with the stand-in API server running, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startScreen() throws Exception {
        // The port the server actually uses is read back through port() on the next line.
        ApiServer server = ApiServer.start(0, Files.createTempDirectory("stub-server").toFile());
        System.setProperty("accounting.api.url", "http://127.0.0.1:" + server.port());
        try {
            // Without a screen property every listed activity opens, in list order; a name that is
            // not in the list opens nothing.
            String chosen = System.getProperty("screen", "");
            for (String name : new String[]{"ChangePwdActivity", "DataExportActivity",
                    "AddFundAccountActivity", "AddBudgetActivity", "BudgetDetailActivity"}) {
                if (chosen.isEmpty() || chosen.equals(name)) open(name);
            }
        } finally {
            server.stop();
            System.clearProperty("accounting.api.url");
        }
    }

    private void open(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.lormevio.accounting.jz." + name));
        // This screen is built through createIntent with sample budget data, which replaces the
        // plain intent.
        if (name.equals("BudgetDetailActivity")) {
            BudgetSpendData data = new BudgetSpendData();
            data.setBudgetId("sample");
            data.setCycleType(1);
            data.setBudgetMoney(3000);
            data.setSpendMoney(0);
            data.setAutoUse(true);
            data.setStartDate("2026-12-01");
            data.setEndDate("2026-12-31");
            intent = BudgetDetailActivity.createIntent(RuntimeEnvironment.getApplication(), data);
        }
        // The class is read back from the intent's component, so the intent that createIntent
        // returns decides which activity is built.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Gives background loads about 300 ms of main-looper turns before the tree is printed.
        TestUtil.settle();
        assertFalse(activity.isFinishing());
        System.out.println("== " + name + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up by name;
        // any other id prints without one.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
        // A view prints only if it has an id or non-empty text, but its children are visited
        // either way; an invisible view cuts off its whole subtree at the check above.
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : "")
                    + (hint != null && hint.length() > 0 ? " (hint " + hint + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
