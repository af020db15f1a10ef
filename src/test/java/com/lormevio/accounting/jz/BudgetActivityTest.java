/*
 * Drives the budget add, edit and detail activities in Robolectric against the app's BudgetService
 * and charge storage for the current user. Helpers open screens, read texts and visibilities, and
 * settle the main looper until background loads land. storedMonthly saves a budget under id b1 and
 * builds the BudgetSpendData the screens take, and storedOne reads the single stored budget back
 * as one string. Tests assert what the screens show, what was saved, the results returned to the
 * caller and the BudgetChangeEvent posts.
 */
package com.lormevio.accounting.jz;

import static com.lormevio.accounting.TestUtil.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.TestUtil;
import com.lormevio.accounting.data.BudgetSpendData;
import com.lormevio.accounting.db.*;
import com.lormevio.accounting.event.BudgetChangeEvent;
import com.lormevio.accounting.service.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.*;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BudgetActivityTest {
    /**
     * The user is read from JZApp when the test instance is built, so every budget and charge in
     * the test belongs to that user.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final BudgetService bs = DataRepository.getInstance().getBudgetService();
    private final User user = JZApp.getCurrentUser();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** An icon button as drawn: its word and the word's colour, on the circle's colour. */
    private static String looks(Activity a, int id) {
        View v = a.findViewById(id);
        StringBuilder s = new StringBuilder();
        // Draws the view into a 48x48 bitmap through a Canvas whose drawText only records the text
        // and its paint colour. This lets JZImageView's word and its black-or-white choice be read
        // without inspecting pixels.
        v.draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Masking with 0xFFFFFF drops alpha. Dark grey 0x333333 has a luminance of about
                // 0.03, below 0.18, so its word is white (FFFFFF); 0x999999 has about 0.32, so its
                // word is black (000000).
                s.append(text).append(String.format(" %06X on ", paint.getColor() & 0xFFFFFF));
            }
        });
        // The circle colour is read from the GradientDrawable, so the id must name an ImageView
        // whose drawable is that circle.
        return s + String.format("%06X", ((GradientDrawable) ((ImageView) v).getDrawable()).getColor().getDefaultColor() & 0xFFFFFF);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads the stored budgets again on each call, blocking until the first emission.
     */
    private List<Budget> budgets() {
        return bs.getBudgets(app, user).toBlocking().first();
    }

    /** The one stored budget: money, reminder money, cycle, state, period. */
    private String storedOne() {
        // Requires exactly one stored budget; its fields come from the raw row.
        assertEquals(1, budgets().size());
        Budget$Raw r = budgets().get(0).getRaw();
        return r.budgetMoney + " " + r.remindMoney + " " + r.type + " " + r.isState + " " + r.startDate + " " + r.endDate;
    }

    private static void confirm() {
        // Waits until an AlertDialog is the latest dialog and is showing, then presses its
        // positive button. If no such dialog appears, settle gives up with "timed out" after 10 s.
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A stored monthly budget with a 10 % reminder, as the budget list hands it on. */
    private BudgetSpendData storedMonthly(double money, double spend) {
        // Stores budget b1 with a reminder of one tenth of the money (2000 gives 200). The
        // returned data has cycle type 1, auto-use and reminder on, and the given spending.
        Budget b = new Budget("b1");
        b.setUser(user);
        b.setBudgetMoney(money);
        b.setRemindMoney(money / 10);
        bs.saveBudget(app, b).toBlocking().first();
        BudgetSpendData d = new BudgetSpendData();
        d.setBudgetId("b1");
        d.setAutoUse(true);
        d.setRemind(true);
        d.setBudgetMoney(money);
        d.setRemindMoney(money / 10);
        d.setCycleType(1);
        d.setSpendMoney(spend);
        return d;
    }

    private AddBudgetActivity openEdit(Intent intent) {
        AddBudgetActivity a = open(AddBudgetActivity.class, intent);
        // Edit mode loads the budget in the background; the money field reading 2000.00 marks that
        // load as done, so this helper only fits budgets of 2000.
        settle(() -> text(a, R.id.et_add_budget).equals("2000.00"));
        return a;
    }

    /** The intent as a device hands it on: its extras are copies, through a Parcel. */
    private static Intent delivered(Intent sent) {
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // after the written data.
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    private void charge(String billId, LocalDate day, double money) {
        // Stores the charge for the test's user and ignores the boolean result of addCharge.
        TestUtil.charge(user.getUserId(), billId, day.toString(), money);
    }

    @Test
    public void addsWeeklyBudget() {
        // A one-element array lets the subscriber lambda count the events.
        int[] saves = {0};
        JZApp.getRxBus().toObservable(BudgetChangeEvent.class).subscribe(e -> saves[0]++);
        AddBudgetActivity a = open(AddBudgetActivity.class, AddBudgetActivity.createIntent(app, null));
        // The new-budget defaults before any edit: money 3000, ratio 10 and the default book name.
        assertEquals("3000 10 日常账本", text(a, R.id.et_add_budget) + " " + text(a, R.id.et_ratio) + " " + text(a, R.id.tv_books));
        click(a, R.id.rl_cycle);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_week).performClick();
        assertEquals("每周", text(a, R.id.tv_cycle));
        click(a, R.id.save_budget);
        settle(a::isFinishing);
        // The extra settle gives any late BudgetChangeEvent time to arrive, so the count of one
        // also rules out a second post.
        settle();
        assertEquals(1, saves[0]); // one save, after the total-budget check
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("success", false));
        LocalDate today = LocalDate.now();
        // A weekly 3000 with ratio 10 stores reminder 300.0, cycle type 0 and state 1, and spans
        // Monday to Sunday of this week. On a Wednesday, for example, it runs from two days before
        // today to four days after.
        assertEquals("3000.0 300.0 0 1 " + today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                + " " + today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)), storedOne());
    }

    @Test
    public void deletesBudget() {
        AddBudgetActivity a = openEdit(AddBudgetActivity.createIntent(app, storedMonthly(2000, 0)));
        click(a, R.id.delete_budget);
        confirm();
        settle(a::isFinishing);
        // Deleting returns result code 100 rather than RESULT_OK, still with success set to true.
        assertEquals(100, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("success", false));
        assertTrue(budgets().isEmpty());
    }

    @Test
    public void saveChecksStopTheSave() {
        AddBudgetActivity a = open(AddBudgetActivity.class, AddBudgetActivity.createIntent(app, null));
        // Each row holds money, ratio and the expected toast: empty money, zero money, then a
        // valid money with a zero ratio.
        String[][] cases = {{"", "10", "请输入有效的金额"}, {"0", "10", "请输入有效的金额"},
                {"3000", "0", "请输入正确的预算剩余占比"}};
        for (String[] c : cases) {
            ((TextView) a.findViewById(R.id.et_add_budget)).setText(c[0]);
            ((TextView) a.findViewById(R.id.et_ratio)).setText(c[1]);
            // Resetting means each assertion sees only the toast from this click.
            ShadowToast.reset();
            click(a, R.id.save_budget);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Even after background work has had time to run, the rejected saves must leave the screen
        // open and nothing stored.
        settle();
        assertFalse(a.isFinishing());
        assertTrue(budgets().isEmpty());
    }

    @Test
    public void detailShowsOverspendAndStepsThroughMonths() {
        LocalDate today = LocalDate.now();
        // Two charges this month total 3500 against a 3000 budget, so the detail shows an
        // overspend of 500. The 120.5 dated on the first of last month is what that month's
        // history shows.
        charge("1001", today, 2000);
        charge("1002", today, 1500);
        charge("1001", today.minusMonths(1).withDayOfMonth(1), 120.5);
        BudgetDetailActivity a = open(BudgetDetailActivity.class,
                BudgetDetailActivity.createIntent(app, storedMonthly(3000, 3500)));
        // spend_detail becoming visible marks the spending list as loaded.
        settle(() -> shown(a, R.id.spend_detail) == View.VISIBLE);
        assertEquals(View.GONE, shown(a, R.id.detail_empty_list));
        // The title uses the plain month number, for example 3 for March.
        String title = today.getMonthValue() + "月预算";
        assertEquals(title, text(a, R.id.type_title));
        assertEquals("超支 -500.00", text(a, R.id.left_exceed) + " " + text(a, R.id.left_money));
        assertEquals("亲爱的小主,您已经超支500.00元哦！", text(a, R.id.remain_money));
        // the forward arrow starts light, as it can't be pressed at the current month
        assertEquals("上月 FFFFFF on 333333 下月 000000 on 999999", looks(a, R.id.iv_budget_before) + " " + looks(a, R.id.iv_budget_after));
        // the shown month's spending, and the budget of the month after it (asked before the step)
        click(a, R.id.iv_budget_before);
        // The title changes at once on the step back, while that month's figures load in the
        // background.
        assertEquals(today.minusMonths(1).getMonthValue() + "月预算", text(a, R.id.type_title));
        assertEquals(View.GONE, shown(a, R.id.edit_budget));
        assertEquals("下月 FFFFFF on 333333", looks(a, R.id.iv_budget_after));
        // Both texts are checked in the same condition because they can arrive at different times.
        settle(() -> text(a, R.id.history_month_spend).equals("上月消费统计：120.50")
                && text(a, R.id.history_month_budget).equals("3000.00"));
        assertEquals(View.GONE, shown(a, R.id.iv_yusuan_none));
        // Two months back there are no charges, so the history shows the no-spending text and the
        // empty-budget image appears.
        click(a, R.id.iv_budget_before);
        settle(() -> text(a, R.id.history_month_spend).equals("上月消费统计：无")
                && shown(a, R.id.iv_yusuan_none) == View.VISIBLE);
        assertEquals(View.GONE, shown(a, R.id.ll_history_budget));
        // Two steps forward return to the current month: the history line hides, editing and the
        // history-budget row show again, and the forward arrow returns to its light look.
        click(a, R.id.iv_budget_after);
        click(a, R.id.iv_budget_after);
        assertEquals(title, text(a, R.id.type_title));
        assertEquals(View.GONE, shown(a, R.id.history_month_spend));
        assertEquals(View.VISIBLE, shown(a, R.id.edit_budget));
        assertEquals(View.VISIBLE, shown(a, R.id.ll_history_budget));
        assertEquals("下月 000000 on 999999", looks(a, R.id.iv_budget_after));
    }

    @Test
    public void detailOpensEditWhichSavesAndTheDetailRefreshes() {
        BudgetDetailActivity d = open(BudgetDetailActivity.class,
                BudgetDetailActivity.createIntent(app, storedMonthly(2000, 0)));
        // With no charges, the empty list showing is the loaded state.
        settle(() -> shown(d, R.id.detail_empty_list) == View.VISIBLE);
        assertTrue(text(d, R.id.remain_money).startsWith("距离结算日前,您每天还可花"));
        click(d, R.id.edit_budget);
        // The started intent goes through delivered, so the edit screen reads parcelled copies of
        // the extras.
        AddBudgetActivity a = openEdit(delivered(shadowOf(d).getNextStartedActivity()));
        assertEquals("10.00 每月", text(a, R.id.et_ratio) + " " + text(a, R.id.tv_cycle));
        assertEquals(View.VISIBLE, shown(a, R.id.delete_budget));
        assertEquals("删除 000000 on FFFFFF", looks(a, R.id.delete_budget));
        // Auto-use was on in storedMonthly; this click asks for confirmation, and the saved state
        // afterwards reads 0.
        click(a, R.id.automate_use);
        confirm();
        click(a, R.id.remind_toggle); // the reminder was on: this turns it off
        // With the reminder off the ratio row hides, and the save stores reminder money 0.0.
        assertEquals(View.GONE, shown(a, R.id.rl_ratio));
        ((TextView) a.findViewById(R.id.et_add_budget)).setText("2500");
        click(a, R.id.save_budget); // posts BudgetChangeEvent from the save's io thread
        settle(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        LocalDate today = LocalDate.now();
        assertEquals(0, budgets().get(0).getRemind());
        // The edited budget keeps cycle type 1 and spans the first to the last day of this month,
        // for example the 1st to the 30th in April.
        assertEquals("2500.0 0.0 1 0 " + today.withDayOfMonth(1) + " " + today.withDayOfMonth(today.lengthOfMonth()), storedOne());
        // The detail was opened before the edit screen and refreshes without receiving any
        // activity result.
        settle(() -> text(d, R.id.total_budget).equals("2500.00")); // the detail shows the edited budget
        // the detail still listens: a later change reloads its spending
        charge("1001", today, 80);
        // Posting the event by hand makes the detail load its spending again, which now includes
        // the 80 charge.
        JZApp.getRxBus().post(new BudgetChangeEvent());
        settle(() -> shown(d, R.id.spend_detail) == View.VISIBLE);
        assertEquals(View.GONE, shown(d, R.id.detail_empty_list));
    }
}
