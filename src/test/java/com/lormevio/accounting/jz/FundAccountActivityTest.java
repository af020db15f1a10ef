/*
 * Robolectric tests that drive AddFundAccountActivity through its fields and buttons. open builds
 * it for a stored account or null and waits until the type label loads. The save helpers fill
 * fields, click and wait until the activity is finishing. stored, storedOne and storedAccount
 * reach storage through FundAccountService for JZApp's current user, so assertions run only after
 * the screen has ended.
 */
package com.lormevio.accounting.jz;

import static com.lormevio.accounting.TestUtil.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.*;
import com.lormevio.accounting.service.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class FundAccountActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final FundAccountService fs = DataRepository.getInstance().getFundAccountService();

    /**
     * setup() runs create, start and resume, then settle waits until the type label reads
     * typeShown; pass "" for an account that has no type.
     */
    private AddFundAccountActivity open(FundAccount account, String typeShown) {
        AddFundAccountActivity a = Robolectric.buildActivity(AddFundAccountActivity.class,
                AddFundAccountActivity.createIntent(app, account)).setup().get();
        settle(() -> text(a, R.id.account_type_name).equals(typeShown));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static EditText type(Activity a, int id, String value) {
        EditText e = a.findViewById(id);
        e.setText(value);
        return e;
    }

    /**
     * Waits until the activity is finishing, which a save reaches only once it passes the screen's
     * checks, so this suits accepted input only.
     */
    private static void save(Activity a, String name, String money) {
        type(a, R.id.account_name, name);
        type(a, R.id.account_money, money);
        a.findViewById(R.id.account_add).performClick();
        settle(a::isFinishing);
    }

    private List<FundAccount> stored() {
        return fs.getUserAccounts(app, JZApp.getCurrentUser()).toBlocking().first();
    }

    /** The one stored account: name, amount, memo, parent type, colour. */
    private String storedOne() {
        // Exactly one stored account is required, so a step that left a second row fails here.
        assertEquals(1, stored().size());
        FundAccount s = stored().get(0);
        // A null memo prints as "null" and the amount as a double, e.g. "花呗 0.0 null 4 #FF112233".
        return s.getAccountName() + " " + s.getAmount() + " " + s.getAccountMemo() + " " + s.getParent().getFundId() + " " + s.getColor();
    }

    /**
     * The tests rely on the service's order: index 2 is 信用卡 with fund id 3, and index 3 is 支付宝
     * with fund id 4.
     */
    private FundAccount type(int index) {
        return fs.getAccountTypes(app).toBlocking().first().get(index);
    }

    /**
     * An account of type(2) with amount 50 and no colour set, returned as the save emits it.
     */
    private FundAccount storedAccount(String fundId) {
        FundAccount a = new FundAccount();
        a.setFundId(fundId);
        a.setUser(JZApp.getCurrentUser());
        a.setParent(type(2));
        a.setAccountName("工资卡");
        a.setAccountMemo("招行");
        a.setAmount(50);
        return fs.saveFundAccount(app, a).toBlocking().first();
    }

    @Test
    public void addsAccountUnderDefaultType() {
        AddFundAccountActivity a = open(null, "现金");
        type(a, R.id.account_desc, "零钱");
        save(a, "钱包", "12.349"); // the field keeps two decimals of what is typed
        // 12.349 becomes 12.34, not the rounded 12.35, so the extra digit is cut off; fund id 1
        // and colour #FFB300 are filled in without the user choosing them.
        assertEquals("钱包 12.34 零钱 1 #FFB300", storedOne());
    }

    @Test
    public void typeAndColourComeBackFromTheirScreens() {
        AddFundAccountActivity a = open(null, "现金");
        a.findViewById(R.id.account_type).performClick();
        // Robolectric only records the started intent; the picker's answer is fed back by hand
        // below.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals("1", request.getStringExtra("PARAM_ACCOUNT_ID")); // the type screen marks the current one
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("PARAM_SELECTED_FUND_ACCOUNT", type(3)));
        assertEquals("支付宝", text(a, R.id.account_type_name));
        a.findViewById(R.id.account_color).performClick();
        // The colour screen answers with the int 0xFF112233 under PARAM_ACCOUNT_MONEY, which is
        // stored as "#FF112233".
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("PARAM_ACCOUNT_MONEY", 0xFF112233));
        save(a, "花呗", "0");
        // The memo field was never typed, so the memo is stored as null; fund id 4 is type(3)'s.
        assertEquals("花呗 0.0 null 4 #FF112233", storedOne());
    }

    @Test
    public void typeScreenOpensForAnAccountWithoutType() {
        // Saved with a type and then saved again with the parent cleared, so the screen gets an
        // account whose type label stays "".
        FundAccount account = storedAccount("acc");
        account.setParent(null);
        fs.saveFundAccount(app, account).toBlocking().first();
        AddFundAccountActivity a = open(account, "");
        settle();
        a.findViewById(R.id.account_type).performClick();
        // With no current type, the picker request carries no PARAM_ACCOUNT_ID.
        assertNull(shadowOf(a).getNextStartedActivity().getStringExtra("PARAM_ACCOUNT_ID"));
    }

    @Test
    public void editsStoredAccount() {
        AddFundAccountActivity a = open(storedAccount("acc"), "信用卡");
        assertEquals("工资卡", text(a, R.id.account_name));
        assertEquals("招行", text(a, R.id.account_desc));
        assertEquals(View.VISIBLE, a.findViewById(R.id.account_delete).getVisibility());
        save(a, "房贷卡", ""); // an empty amount keeps the account's
        // The amount 50.0 and the memo are kept, 3 is type(2)'s fund id, and #E53935 is the colour
        // the account ended with even though storedAccount set none.
        assertEquals("房贷卡 50.0 招行 3 #E53935", storedOne());
    }

    @Test
    public void deletePausesLinkedConfigs() {
        // A config in state 1 tied to fund account "acc", saved before that account exists.
        AutoConfig$Raw config = new AutoConfig$Raw();
        config.configId = "c1";
        config.billId = "1001";
        config.userId = JZApp.getCurrentUser().getUserId();
        config.fundAccount = "acc";
        config.state = 1;
        AutoConfigService cs = DataRepository.getInstance().getAutoConfigService();
        cs.updateAutoConfigs(app, Collections.singletonList(new AutoConfig(config))).toBlocking().first();
        FundAccount account = storedAccount("acc");
        // With a linked config the confirm text carries the pause warning, and after confirming
        // the config's state is 0.
        assertTrue(confirmDelete(account).contains("周期记账将会被暂停"));
        assertTrue(stored().isEmpty());
        assertEquals(0, cs.getAutoConfigs(app, account).toBlocking().first().get(0).getState());

        assertFalse(confirmDelete(storedAccount("acc2")).contains("周期记账"));
        assertTrue(stored().isEmpty());
    }

    /**
     * Waits for a showing support AlertDialog, reads its message, presses the positive button and
     * waits for the screen to finish, then returns the message.
     */
    private String confirmDelete(FundAccount account) {
        AddFundAccountActivity a = open(account, "信用卡");
        a.findViewById(R.id.account_delete).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(a::isFinishing);
        return message;
    }

    @Test
    public void saveChecksStopTheSave() {
        AddFundAccountActivity a = open(null, "现金");
        String[][] cases = {{"", "10", "账户名不可为空"}, {"钱包", "", "账户金额不可为空"}, {"钱包", "1.2.3", "金额错误"}};
        for (String[] c : cases) {
            EditText name = type(a, R.id.account_name, c[0]), money = type(a, R.id.account_money, c[1]);
            // Errors are cleared before each click so one left by the previous case cannot pass
            // the assertion.
            name.setError(null);
            money.setError(null);
            a.findViewById(R.id.account_add).performClick();
            settle();
            // An empty name is checked on the name field and every other case on the amount field,
            // e.g. "1.2.3" must leave 金额错误 there.
            assertEquals(c[2], String.valueOf((c[0].isEmpty() ? name : money).getError()));
            assertFalse(a.isFinishing());
        }
        assertTrue(stored().isEmpty());
    }
}
