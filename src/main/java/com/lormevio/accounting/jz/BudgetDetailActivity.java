/*
 * Shows one budget's details: it reads a BudgetSpendData from the launching intent and fills the
 * title, total, spent, remaining-day, daily-allowance and progress views from it. It also loads
 * that period's category spends off the main thread into a pie chart. handleIntent is the one path
 * that rebinds everything, and it always re-reads the intent extra; onCreate, onNewIntent, each
 * BudgetChangeEvent and the return to the current month all go through it. Only a monthly budget
 * shows the before/after arrows, which move the shared calendar field one month at a time and
 * switch to a history layout.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;
import com.lormevio.accounting.data.BudgetSpendData;
import com.lormevio.accounting.data.SpendRecord;
import com.lormevio.accounting.db.Budget$Raw;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.event.BudgetChangeEvent;
import com.lormevio.accounting.service.DataRepository;
import com.lormevio.accounting.ui.BudgetProgressView;
import com.lormevio.accounting.ui.FundFormPieView;
import com.lormevio.accounting.ui.JZImageView;
import com.d.a.SkinManager;
import com.d.a.SkinResourceManager;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BudgetDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which createIntent stores the BudgetSpendData and handleIntent reads it back; the
     * change-event handler also writes refreshed data under it.
     */
    private static final String EXTRA_BUDGET_DATA = "PARAM_BUDGET_DATA";

    FundFormPieView pieView;
    View rootView;
    private JZImageView beforeButton;
    private JZImageView afterButton;
    DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * True while the arrows have moved the screen away from the current month; the after arrow
     * uses it to choose between loading history and restoring the current view.
     */
    boolean showingHistory = false;
    /**
     * Month shown while browsing history; it starts at now and is shifted by the arrow handlers
     * and, only for the length of the call, by loadPreviousMonth.
     */
    Calendar calendar = Calendar.getInstance();
    private BudgetSpendData budgetData;
    private User user;

    public static Intent createIntent(Context context, BudgetSpendData data) {
        Intent intent = new Intent(context, BudgetDetailActivity.class);
        intent.putExtra(EXTRA_BUDGET_DATA, data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_budget);
        // Every later query needs the user, so it is read before handleIntent starts any loading.
        user = JZApp.getCurrentUser();
        // Must run before handleIntent, which changes the arrow buttons' visibility.
        initViews();
        // 处理传递进来的Intent
        handleIntent(getIntent());

        // 收到预算变更事件时刷新: the stored budget, when there still is one, replaces the extra
        addSubscription(JZApp.getRxBus().toObservable(BudgetChangeEvent.class)
                .flatMap(event -> DataRepository.getInstance().getBudgetService()
                        .getBudget(this, user, budgetData.getBudgetId()).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(budget -> {
                    if (budget != null) {
                        Budget$Raw raw = budget.getRaw();
                        budgetData.setBudgetMoney(raw.budgetMoney);
                        budgetData.setRemindMoney(raw.remindMoney);
                        // Stored flags are integers, and only 1 counts as true.
                        budgetData.setRemind(raw.isRemind == 1);
                        budgetData.setAutoUse(raw.isState == 1);
                        budgetData.setCycleType(raw.type);
                        budgetData.setStartDate(raw.startDate);
                        budgetData.setEndDate(raw.endDate);
                        // handleIntent reassigns budgetData from the extra, so without this write
                        // the copied values would be replaced by the stale parcel on the next
                        // line.
                        getIntent().putExtra(EXTRA_BUDGET_DATA, budgetData);
                    }
                    handleIntent(getIntent());
                }, error -> error.printStackTrace()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Every call replaces budgetData with the parcel in the extra, so changes made to the old
        // object are lost unless they were written back to the intent; a missing extra closes the
        // screen.
        budgetData = intent.getParcelableExtra(EXTRA_BUDGET_DATA);
        if (budgetData == null) {
            finish();
        } else {
            // Cycle type 0 is weekly, 1 monthly and 2 yearly, and only monthly shows the arrows.
            // Any other value leaves the arrows and chart untouched but is still bound below,
            // where it is treated as yearly.
            int cycleType = budgetData.getCycleType();
            if (cycleType == 0) {
                beforeButton.setVisibility(View.GONE);
                afterButton.setVisibility(View.GONE);
                loadBudgetSpend(0);
            } else if (1 == cycleType) {
                beforeButton.setVisibility(View.VISIBLE);
                afterButton.setVisibility(View.VISIBLE);
                loadBudgetSpend(1);
            } else if (2 == cycleType) {
                beforeButton.setVisibility(View.GONE);
                afterButton.setVisibility(View.GONE);
                loadBudgetSpend(2);
            }
            bindBudget(budgetData);
        }
    }

    private void initViews() {

        rootView = findViewById(R.id.ll_budget_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        pieView = ViewFinder.find(rootView, R.id.spend_detail);

        afterButton = ViewFinder.find(rootView, R.id.iv_budget_after);
        afterButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling the after arrow has to come
        // after it; the screen starts on the current month, so there is nowhere later to go yet.
        afterButton.setClickable(false);
        beforeButton = ViewFinder.find(rootView, R.id.iv_budget_before);
        beforeButton.setOnClickListener(this);

        ViewFinder.find(rootView, R.id.edit_budget).setOnClickListener(this);
    }

    private void bindBudget(BudgetSpendData budgetSpendData) {
        TextView titleText = ViewFinder.find(rootView, R.id.type_title);
        //本周，本月，本年
        TextView budgetType = ViewFinder.find(rootView, R.id.budget_type);
        //总预算
        TextView totalBudget = ViewFinder.find(rootView, R.id.total_budget);
       //已花多少
        TextView spending  = ViewFinder.find(rootView, R.id.already_spend);
        //预算时间
        TextView budgetTime = ViewFinder.find(rootView, R.id.type_budget_time);
        // 消费明细标题
        TextView spendDetailTitleText = ViewFinder.find(rootView, R.id.type_spend_detail);

        // Any type other than 0 and 1 falls through to the yearly branch.
        if (budgetSpendData.getCycleType() == 0) {
            titleText.setText("周预算");
            budgetType.setText("本周预算");
            //显示剩余天数
            showRemainDays(0);
            // showRemainMoney recomputes the remaining days itself, so the day text is written a
            // second time with the same value.
            showRemainMoney(0,budgetSpendData.getBudgetMoney(),budgetSpendData.getSpendMoney());
            spendDetailTitleText.setText( "本周消费明细");
        } else if (1 == budgetSpendData.getCycleType()) {
            // Calendar months are zero-based, hence the +1.
            titleText.setText((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月预算");
            budgetType.setText("本月预算");
            //显示剩余天数
            showRemainDays(1);
            showRemainMoney(1,budgetSpendData.getBudgetMoney(),budgetSpendData.getSpendMoney());
            spendDetailTitleText.setText( "本月消费明细");
        } else {
            titleText.setText("年预算");
            budgetType.setText("本年预算");
            //显示剩余天数
            showRemainDays(2);
            showRemainMoney(2,budgetSpendData.getBudgetMoney(),budgetSpendData.getSpendMoney());
            spendDetailTitleText.setText( "本年消费明细");
        }
        // 总预算
        totalBudget.setText(moneyFormat.format(budgetSpendData.getBudgetMoney()));
        // 已花
        showProgress(budgetSpendData.getBudgetMoney(),budgetSpendData.getSpendMoney());
        spending.setText("已花" + moneyFormat.format(budgetSpendData.getSpendMoney()));
        // 预算时间
        budgetTime.setText(budgetSpendData.getStartDate() + "——" + budgetSpendData.getEndDate());
    }

    // type 0:周，1:月，2:年
    private int showRemainDays(int type){

        // Counts from today and excludes today in every branch, so the last day of the period
        // yields 0.
        Calendar cal = Calendar.getInstance();

        int days = 0;
        // 显示剩余天数
        if (type == 0) {
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1 through Saturday as 7, so the week is taken to end on
            // Sunday: Monday (2) gives 8 - 2 = 6, Saturday (7) gives 1, and Sunday itself gives 0.
            if (dayOfWeek == 1) {
                days = 0;
            } else {
                days = 8 - dayOfWeek;
            }
        }else if (1 == type){

            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Going to the 1st, forward one month and back one day lands on the last day of this
            // month; on day 20 of a 31-day month that gives 31 - 20 = 11. Setting day 1 first
            // matters because adding a month to day 31 would clamp to the next month's last day,
            // and the subtraction would then land a day short.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH,1);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            days =  cal.get(Calendar.DAY_OF_MONTH) - day;

        }else {

            int currentDay = cal.get(Calendar.DAY_OF_YEAR);

            // For example, Feb 1 is day 32, which gives 365 - 32 = 333 (334 in a leap year).
            days = cal.getActualMaximum(Calendar.DAY_OF_YEAR) - currentDay;
        }
        TextView leftDayText = ViewFinder.find(rootView, R.id.remain_day);

        leftDayText.setText(days + "天");
        // Returned so showRemainMoney divides by the same count that is displayed.
        return days;
    }

    private void showProgress(double budget, double spend){

        // A positive value is money left; a negative value is the overspend.
        final double leftMoney = budget - spend;

        BudgetProgressView progressView = findViewById(R.id.detail_budget_progress);

        TextView lExceedTextView = ViewFinder.find(rootView, R.id.left_exceed);
        TextView lMoneyTextView = ViewFinder.find(rootView, R.id.left_money);
        // Progress is the spent fraction, for example 250 of a 1000 budget gives 0.25; with a zero
        // budget the double division gives infinity or NaN rather than throwing.
        progressView.setProgress((float) (spend / budget));
        // An overspent budget shows "超支" with the negative remainder, so a 1000 budget with 1200
        // spent shows -200.00; exactly zero left shows "剩余", also in white.
        if (leftMoney < 0) {

            lMoneyTextView.setTextColor(Color.WHITE);
            lExceedTextView.setTextColor(Color.WHITE);
            lExceedTextView.setText("超支");
            lMoneyTextView.setText(moneyFormat.format(leftMoney));
        } else if (leftMoney == 0) {

            lMoneyTextView.setTextColor(Color.WHITE);
            lExceedTextView.setTextColor(Color.WHITE);
            lExceedTextView.setText("剩余");
            lMoneyTextView.setText(moneyFormat.format(leftMoney));
        } else {
            int redColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
            // A colour of -1 is treated as not found, and the text then keeps its current colour.
            if (redColor != -1) {
                lMoneyTextView.setTextColor(redColor);
                lExceedTextView.setTextColor(redColor);
            }
            lExceedTextView.setText("剩余");
            lMoneyTextView.setText(moneyFormat.format(leftMoney));
        }
    }


    // 显示结算日前剩余金额
    private void showRemainMoney(int type,double budget,double spend){
        // Builds the hint under the progress bar: with money left it shows the amount that may be
        // spent per remaining day, otherwise the amount overspent.
        TextView remainMoneyText = ViewFinder.find(rootView, R.id.remain_money);

        double overMoney = budget - spend;
        SkinResourceManager skinResource = SkinManager.getInstance().getResourceManager();
        int colorNormal = skinResource.getColor("skin_color_text_third");
        int colorRed = skinResource.getColor("skin_color_text_primary");

        String dailyAvgMoney;

        // The three branches differ only in the period passed to showRemainDays. On the period's
        // last day the count is 0, so the whole remainder is shown instead of dividing by zero; a
        // 3000 budget with 1200 spent and 18 days left gives 1800 / 18 = 100.00.
        if (type == 0) {
            int days = showRemainDays(0);
            if (days != 0) {
                dailyAvgMoney = moneyFormat.format(overMoney / days);
            } else {
                dailyAvgMoney = moneyFormat.format(overMoney);
            }
        } else if (1 == type){
            int days = showRemainDays(1);
            if (days != 0) {
                dailyAvgMoney = moneyFormat.format(overMoney / days);
            } else {
                dailyAvgMoney = moneyFormat.format(overMoney);
            }
        } else {
            int days = showRemainDays(2);
            if (days != 0) {
                dailyAvgMoney = moneyFormat.format(overMoney / days);
            } else {
                dailyAvgMoney = moneyFormat.format(overMoney);
            }
        }

        if (overMoney >= 0) {

            SpannableString okHint = new SpannableString("距离结算日前,您每天还可花"
                    + dailyAvgMoney + "元哦！");
            // 13 is the character length of the fixed prefix, so the span covers exactly the
            // formatted amount; changing the prefix text means changing this offset.
            okHint.setSpan(new ForegroundColorSpan(colorNormal), 13,
                    dailyAvgMoney.length() + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            remainMoneyText.setText(okHint);
        } else {
            String overMoneyStr = moneyFormat.format(Math.abs(overMoney));
            SpannableString beyondHint = new SpannableString("亲爱的小主,您已经超支"
                    + overMoneyStr + "元哦！");
            // 11 is the length of this fixed prefix. The absolute value keeps the minus sign out
            // of the text, so a 1000 budget with 1200 spent reads 200.00.
            beyondHint.setSpan(new ForegroundColorSpan(colorRed), 11,
                    overMoneyStr.length() + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            remainMoneyText.setText(beyondHint);
        }
    }

    /**
     * Anything other than 1 or 2 is queried as weekly. Spends are fetched around the current time
     * for the user's current book, and the results go to showSpendList on the main thread.
     */
    private void loadBudgetSpend(int type) {

        int budgetType;
        Calendar cal = Calendar.getInstance();

        if (type == 1) {
            //本月记录
            budgetType = 1;
        } else if (type == 2) {
            //本年记录
            budgetType = 2;
        } else {
            //本周记录
            budgetType = 0;
        }

        addSubscription(DataRepository.getInstance().getChargeService()
                .getCategorySpends(getApplicationContext(), cal, budgetType, user, 1, user.getBooksType().getBooksId(), null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> showSpendList(value)));
    }

    private void showSpendList(List<SpendRecord> records) {

        // INVISIBLE rather than GONE keeps the chart's layout space while the empty view is shown.
        if (records == null || records.size() == 0) {
            View emptyView = ViewFinder.find(rootView, R.id.detail_empty_list);
            emptyView.setVisibility(View.VISIBLE);
            pieView.setVisibility(View.INVISIBLE);
        } else {
            pieView.setVisibility(View.VISIBLE);
            pieView.setData(records, true);
            View emptyView = ViewFinder.find(rootView, R.id.detail_empty_list);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Skin colours are read again on each click, so they follow the current theme.
        TextView title = ViewFinder.find(rootView, R.id.type_title);

        SkinResourceManager skinResource = SkinManager.getInstance().getResourceManager();
        int disabledColor = skinResource.getColor("skin_color_text_third");
        int enabledColor = skinResource.getColor("skin_color_text_second");

        switch (v.getId()) {
            case R.id.iv_budget_before:
                // The budget lookup runs before the calendar steps back, so it gets the month
                // after the one the title will show, while loadPreviousMonth queries the shown
                // month itself. From month M the title becomes M-1, the budget is fetched for M
                // and the spend for M-1; the after branch keeps the same pairing.
                loadMonthBudget(calendar);
                loadPreviousMonth(calendar);
                calendar.add(Calendar.MONTH, -1);
                title.setText((calendar.get(Calendar.MONTH) + 1) + "月预算");
                showingHistory = true;
                // 设置向后箭头的可点击性
                afterButton.setClickable(true);
                afterButton.setImageColor(enabledColor);
                // 隐藏底部视图
                ViewFinder.find(rootView, R.id.ll_budget_left_day).setVisibility(View.GONE);
                ViewFinder.find(rootView, R.id.already_spend).setVisibility(View.GONE);
                ViewFinder.find(rootView, R.id.remain_money).setVisibility(View.GONE);

                ViewFinder.find(rootView, R.id.history_month_spend).setVisibility(View.VISIBLE);
                ViewFinder.find(rootView, R.id.history_month_budget).setVisibility(View.VISIBLE);

                ViewFinder.find(rootView, R.id.edit_budget).setVisibility(View.GONE);

                break;
            case R.id.iv_budget_after:
                // 表示前进到的位置
                calendar.add(Calendar.MONTH, 1);
                // Read before any further shifting, because this is the month now shown.
                int nextMonth = calendar.get(Calendar.MONTH);
                title.setText((calendar.get(Calendar.MONTH) + 1) + "月预算");

                Calendar now = Calendar.getInstance();
                int month = now.get(Calendar.MONTH);
                if (showingHistory) {
                    // Both month and year must match, so the same month of an earlier year stays
                    // in history mode.
                    if (nextMonth == month && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                        // 回到了当前月
                        showingHistory = false;
                        // 设置向后箭头的可点击性
                        afterButton.setClickable(false);
                        afterButton.setImageColor(disabledColor);
                        // 显示部分内容
                        ViewFinder.find(rootView, R.id.ll_history_budget).setVisibility(View.VISIBLE);
                        ViewFinder.find(rootView, R.id.iv_yusuan_none).setVisibility(View.GONE);
                        ViewFinder.find(rootView, R.id.ll_budget_left_day).setVisibility(View.VISIBLE);
                        ViewFinder.find(rootView, R.id.already_spend).setVisibility(View.VISIBLE);
                        ViewFinder.find(rootView, R.id.remain_money).setVisibility(View.VISIBLE);
                        // 隐藏历史视图
                        ViewFinder.find(rootView, R.id.history_month_spend).setVisibility(View.GONE);
                        ViewFinder.find(rootView, R.id.history_month_budget).setVisibility(View.GONE);

                        ViewFinder.find(rootView, R.id.edit_budget).setVisibility(View.VISIBLE);
                        handleIntent(getIntent());
                        return;
                    }
                    // Moves one month past the shown month so the budget and spend lookups keep
                    // the before arrow's pairing, then restores the calendar to the shown month.
                    calendar.add(Calendar.MONTH, 1);
                    loadMonthBudget(calendar);
                    loadPreviousMonth(calendar);
                    calendar.add(Calendar.MONTH, -1);
                }

                break;
            case R.id.edit_budget:
                // 跳转到编辑页面
                startActivity(AddBudgetActivity.createIntent(this, budgetData));
                break;
        }
    }

    /**
     * calendar.getTime() takes a Date snapshot at call time, so the caller may shift the calendar
     * straight after. When no budget is found the none marker replaces the history layout;
     * otherwise the budget's balance is shown as the month total.
     */
    private void loadMonthBudget(Calendar calendar) {
        /**
         * 获取所选时间的预算
         */
        addSubscription(DataRepository.getInstance().getBudgetService()
                .getBudget(this, user, calendar.getTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(budget -> {
                    TextView totalMonthBudgetView = ViewFinder.find(rootView, R.id.history_month_budget);
                    View noneView = ViewFinder.find(rootView, R.id.iv_yusuan_none);
                    View monthBudgetLayout = ViewFinder.find(rootView, R.id.ll_history_budget);

                    if (budget == null) {
                        monthBudgetLayout.setVisibility(View.GONE);
                        noneView.setVisibility(View.VISIBLE);
                    } else {
                        monthBudgetLayout.setVisibility(View.VISIBLE);
                        noneView.setVisibility(View.GONE);
                        // 月总预算
                        totalMonthBudgetView.setText(moneyFormat.format(budget.getBalance()));
                    }
                }, error -> error.printStackTrace()));

    }

    private void loadPreviousMonth(Calendar calendar) {
        // Moves the shared calendar back one month for the query and forward again at the end, so
        // the caller's calendar is unchanged once this returns. Period type 1 asks for the whole
        // month, as loadBudgetSpend does for monthly budgets.
        calendar.add(Calendar.MONTH, -1);

        addSubscription(DataRepository.getInstance().getChargeService()
                .getCategorySpends(getApplicationContext(), calendar, 1, user, 1, user.getBooksType().getBooksId(), null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    TextView monthSpendText = ViewFinder.find(rootView, R.id.history_month_spend);
                    if (value == null || value.size() == 0) {
                        monthSpendText.setText("上月消费统计：无");
                    } else {
                        // 总共花了多少？
                        double monthTotal = 0.0;
                        // Adds the total cost of each category record into one figure; an empty or
                        // null result shows "无" instead.
                        for (SpendRecord record : value) {
                            monthTotal += record.getTotalCost();
                        }
                        monthSpendText.setText("上月消费统计：" + moneyFormat.format(monthTotal));
                    }
                }, error -> error.printStackTrace()));
        calendar.add(Calendar.MONTH, 1);
    }
}
