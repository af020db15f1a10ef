/*
 * Lets the user create a budget or edit an existing one, with its amount, reminder ratio,
 * auto-renew switch and cycle. onCreate picks the mode from the BudgetSpendData extra. With the
 * extra, the stored Budget is loaded by id and initData fills the form from the extra. Without it,
 * a new Budget with a random id and defaults is built. The budget field and, in edit mode,
 * budgetSpendData are updated together by the switch, cycle and save handlers. Saving runs
 * saveBudget, loadBudgetSummary, loadCurrentBudget and uploadBudget in that order, then finishes
 * with a success result; delete goes through a confirm dialog to removeBudget.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Switch;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;
import com.lormevio.accounting.data.BudgetSpendData;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialog.CycleDialog;
import com.lormevio.accounting.service.BudgetService;
import com.lormevio.accounting.service.DataRepository;
import com.lormevio.accounting.ui.JZImageView;
import com.d.a.SkinManager;
import com.d.a.SkinResourceManager;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Registers itself as the click, switch and cycle-dialog listener, so every handler below reads
 * and writes the same fields.
 */
public class AddBudgetActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, CycleDialog.OnCycleChangeListener {
    /**
     * Intent extra key under which createIntent stores the BudgetSpendData that onCreate reads
     * back.
     */
    private static final String BUDGET_DATA_EXTRA = "PARAM_BUDGET_DATA";
    /**
     * Budget type value for a yearly cycle; onCycleChanged uses 0 for weekly and 1 for monthly.
     */
    private static final int YEAR_CYCLE_TYPE = 2;
    TextView cycleText;
    /**
     * True only when onCreate received a BudgetSpendData extra; saveBudget then demands a reminder
     * ratio instead of defaulting it.
     */
    boolean isEditMode;
    /**
     * The Budget being built or edited; every handler writes into it and uploadBudget saves this
     * object as it stands.
     */
    Budget budget;
    View rootView;
    EditText budgetMoneyEdit;
    EditText remindRatioEdit;
    Switch autoUseSwitch;
    private Switch remindSwitch;
    private CycleDialog cycleDialog;
    /**
     * Mirrors the auto-renew switch so onCheckedChanged can tell a switch-off (true before the
     * event) from a switch-on; it is assigned only in onCreate's add branch, the dialog's confirm
     * button and onCheckedChanged.
     */
    boolean autoUseEnabled;
    /**
     * Mirrors the reminder switch the same way; onCheckedChanged flips it on each event rather
     * than reading isChecked.
     */
    private boolean remindEnabled;
    /**
     * 是否暂时抑制处理自动使用预算的事件（由自动使用预算引起的 Check 事件导致）
     */
    boolean autoUseSuppressed;
    User user;
    /**
     * Running sum filled by loadBudgetSummary; remainAmount is that sum minus spentAmount.
     */
    double totalBudgetMoney;
    double spentAmount;
    double remainAmount;
    String budgetId;
    /**
     * The caller's extra, null in add mode; when present, each handler copies its change into it
     * as well as into budget.
     */
    BudgetSpendData budgetSpendData;
    /**
     * Skin lookup used to colour the default values in add mode.
     */
    SkinResourceManager skinResource = SkinManager.getInstance().getResourceManager();

    /**
     * Builds the launch intent; a non-null data opens the screen in edit mode for that budget, and
     * null opens it in add mode.
     */
    public static Intent createIntent(Context context, BudgetSpendData data) {
        Intent intent = new Intent(context, AddBudgetActivity.class);
        intent.putExtra(BUDGET_DATA_EXTRA, data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_budget);
        // The user is read before initViews because initViews shows the user's books type.
        user = JZApp.getCurrentUser();
        // Views are looked up before the extra is read, because both branches below write to the
        // edit texts and switches.
        initViews();

        budgetSpendData = getIntent().getParcelableExtra(BUDGET_DATA_EXTRA);
        if (budgetSpendData != null) {
            isEditMode = true;
            budgetId = budgetSpendData.getBudgetId();
            setTitle("编辑预算");
            // The delete button is wired only for an existing budget.
            JZImageView deleteView = ViewFinder.find(rootView, R.id.delete_budget);
            if (isEditMode) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(this);
            } else {
                deleteView.setVisibility(View.GONE);
            }

            BudgetService bs = DataRepository.getInstance().getBudgetService();
            // Loads the stored budget by id off the main thread; the result is delivered on the
            // main thread, where it touches the views.
            addSubscription(bs.getBudget(AddBudgetActivity.this, user, budgetId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Budget>() {
                                @Override
                                public void call(Budget b) {
                                    budget = b;
                                    if (budget != null) {
                                        // A stored row exists, so the form is filled from the
                                        // extra; the loaded budget's own fields are not copied
                                        // into the views.
                                        initData(budgetSpendData);
                                    } else {
                                        // No stored row for this id: a fresh Budget keeps the same
                                        // id with default flags, and only the ratio field is
                                        // filled; the other inputs keep their layout defaults.
                                        budget = new Budget(budgetId);
                                        budget.setUser(user);
                                        budget.setBooksType(user.getBooksType());
                                        budget.setOperationType(0);
                                        budget.setHasRemind(0);
                                        budget.setState(1);
                                        remindRatioEdit.setText("10");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A failed lookup closes the screen, since there is no budget
                                    // to edit.
                                    showHint("加载预算失败");
                                    finish();
                                }
                            })
            );
        } else {
            isEditMode = false;
            setTitle("添加预算");
            // Add mode: a random UUID becomes the budget id, and both auto-renew (state 1) and
            // reminder (remind 1) start on.
            budget = new Budget(UUID.randomUUID().toString());
            budgetId = budget.getBudgetId();
            budget.setUser(user);
            budget.setBooksType(user.getBooksType());
            budget.setOperationType(0);
            budget.setHasRemind(0);
            budget.setState(1);
            budget.setRemind(1);
            int textColor = skinResource.getColor("skin_color_text_second");
            budgetMoneyEdit.setText("3000");
            remindRatioEdit.setText("10");
            // A colour of -1 is treated as no skin value, leaving the edit texts' own colour.
            if (textColor != -1) {
                budgetMoneyEdit.setTextColor(textColor);
                remindRatioEdit.setTextColor(textColor);
            }
            // The two-argument setChecked is used and each mirror flag is set by hand right after,
            // so switches and flags start on together.
            autoUseSwitch.setChecked(true, false);
            autoUseEnabled = true;
            remindSwitch.setChecked(true, false);
            remindEnabled = true;
        }
    }

    /**
     * Looks up the views, points click and switch listeners at this activity, and adds a watcher
     * to each numeric field; no data is read here.
     */
    private void initViews() {
        rootView = findViewById(R.id.add_or_edit_budget);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewFinder.find(rootView, R.id.rl_ratio).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.rl_cycle).setOnClickListener(this);
        ViewFinder.find(rootView,R.id.save_budget).setOnClickListener(this);
        TextView bookBelong = ViewFinder.find(rootView, R.id.tv_books);
        bookBelong.setText(user.getBooksType().getName());
        cycleText = findViewById(R.id.tv_cycle);
        cycleDialog = new CycleDialog(this, this);
        autoUseSwitch = ViewFinder.find(rootView, R.id.automate_use);
        autoUseSwitch.setOnCheckedChangeListener(this);
        remindSwitch = ViewFinder.find(rootView, R.id.remind_toggle);
        remindSwitch.setOnCheckedChangeListener(this);
        budgetMoneyEdit = ViewFinder.find(rootView, R.id.et_add_budget);
        remindRatioEdit = ViewFinder.find(rootView, R.id.et_ratio);
        budgetMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 最多保留两位小数
                int point = s.toString().indexOf('.');
                // For "12.345" the point is at index 2 and 6 - 2 = 4 > 3, so characters from index
                // 5 on are deleted, leaving "12.34"; the deletion fires this watcher again, which
                // then sees exactly two decimals and stops.
                if (point >= 0 && s.length() - point > 3) {
                    s.delete(point + 3, s.length());
                }
            }
        });
        remindRatioEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 最多保留两位小数
                int point = s.toString().indexOf('.');
                // The same cut for the ratio, so "10.555" becomes "10.55".
                if (point >= 0 && s.length() - point > 3) {
                    s.delete(point + 3, s.length());
                }
            }
        });

    }


    /**
     * Asks before turning auto-renew off; the dialog cannot be cancelled, so one of its two
     * buttons always decides the switch state.
     */
    private void showAutoUseDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setMessage("您确认关闭预算自动续用功\n能，设置此预算仅用一次？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm: the switch stays off, and the budget and the extra are marked one-off
                // (state 0).
                autoUseEnabled = false;
                budget.setState(0);
                if (budgetSpendData != null) {
                    budgetSpendData.setAutoUse(false);
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel: the flag is raised before re-checking the switch, because the re-check
                // fires onCheckedChanged again while autoUseEnabled is still true; the flag makes
                // that pass skip the dialog and clear itself.
                autoUseSuppressed = true;
                autoUseSwitch.setChecked(true);
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable confirm; only the positive button calls removeBudget, while the negative one
     * just dismisses.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setMessage("您确定要删除此预算吗");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeBudget(budgetId);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * Copies the caller's BudgetSpendData into budget and the form: auto-renew state, amount,
     * reminder flag and ratio, then cycle type.
     */
    private void initData(BudgetSpendData data) {
        DecimalFormat df = new DecimalFormat("0.00");
        /**
         * 预算自动续用属性设置
         */
        boolean state = data.isAutoUse();
        budget.setState(state ? 1 : 0);
        // Only the on case touches the switch; autoUseEnabled is not assigned here, so in edit
        // mode it changes only through onCheckedChanged or the dialog.
        if (state)
            autoUseSwitch.setChecked(true);
        // DecimalFormat "0.00" always prints two decimals, so 3000 becomes "3000.00".
        budgetMoneyEdit.setText(df.format(data.getBudgetMoney()));
        /**
         * 提醒进度属性
         */
        boolean hasRemind = data.isRemind();
        budget.setRemind(hasRemind ? 1 : 0);
        remindEnabled = hasRemind;
        // The ratio row is visible only while reminders are on.
        if (hasRemind) {
            remindSwitch.setChecked(true,false);
            ViewFinder.find(rootView, R.id.rl_ratio).setVisibility(View.VISIBLE);
        } else {
            remindSwitch.setChecked(false,false);
            ViewFinder.find(rootView, R.id.rl_ratio).setVisibility(View.GONE);
        }


        // The stored remind amount is turned back into a percent of the budget, so 300 of 3000
        // gives 10.00.
        double percentage = data.getRemindMoney() / data.getBudgetMoney() * 100.0;
        remindRatioEdit.setText(df.format(percentage));
        /**
         * 周期属性设置
         */
        int type = data.getCycleType();
        budget.setType(type);

        // Cycle types are 0 weekly and 1 monthly. Any other value is shown and selected as yearly
        // (YEAR_CYCLE_TYPE, 2).
        if (type == 0) {
            cycleText.setText("每周");
            cycleDialog.setSelectedCycle(0);
        } else if (type == 1) {
            cycleText.setText("每月");
            cycleDialog.setSelectedCycle(1);
        } else {
            cycleText.setText("每年");
            cycleDialog.setSelectedCycle(YEAR_CYCLE_TYPE);
        }


    }

    /**
     * Validates the amount and reminder ratio, writes budgetMoney and remindMoney into budget (and
     * into the extra when editing), then hands over to loadBudgetSummary; each failed check shows
     * a hint and returns with nothing saved.
     */
    private void saveBudget() {
        String budgetString = budgetMoneyEdit.getText().toString();
        if ("".equals(budgetString)) {
            showHint("请输入有效的金额");
            return;
        }
        if (budgetMoneyEdit.length() > 0) {
            // A value that parses to zero, such as "0" or "0.00", is refused.
            if (Double.valueOf(budgetString) == 0) {
                showHint("请输入有效的金额");
                return;
            }
            budget.setBudgetMoney(Double.valueOf(budgetMoneyEdit.getText().toString()));
            if (budgetSpendData != null) {
                budgetSpendData.setBudgetMoney(Double.valueOf(budgetMoneyEdit.getText().toString()));
            }
        } else {
            budget.setBudgetMoney(3000.00);
            if (budgetSpendData != null) {
                budgetSpendData.setBudgetMoney(3000.00);
            }
        }
        // A ratio is read only while reminders are on; otherwise remindMoney is reset to 0.
        if (budget.getRemind() == 1) {
            String percentage = remindRatioEdit.getText().toString();
            // An empty ratio is an error only in edit mode; in add mode it falls to the 10 percent
            // default below.
            if (isEditMode && "".equals(percentage)) {
                showHint("请输入有效的金额");
                return;
            }
            if (remindRatioEdit.length() > 0) {
                if (Double.valueOf(percentage) == 0) {
                    showHint("请输入正确的预算剩余占比");
                    return;
                }
                // The remind amount is that percent of the typed amount: 3000 at 10 gives 3000 *
                // 10 / 100 = 300.
                budget.setRemindMoney((Double.valueOf(budgetString) * Double.valueOf(percentage) / 100.00));
                if (budgetSpendData != null) {
                    budgetSpendData.setRemindMoney(Double.valueOf(budgetString) * Double.valueOf(percentage) / 100.00);
                }
            } else {
                // Reached only in add mode, where budgetSpendData is null; 10 percent of 3000
                // gives 300.
                budget.setRemindMoney(budget.getBudgetMoney() * 0.1);
            }
        } else {
            budget.setRemindMoney(0);
            if (budgetSpendData != null) {
                budgetSpendData.setRemindMoney(0);
            }
        }
        // The save continues asynchronously from here, so this method returns before anything is
        // written.
        loadBudgetSummary();
    }

    /**
     * Looks up the budgets active today, then this budget by id, and calls uploadBudget once for
     * each budget the second lookup emits; the save uses the budget field, not the looked-up
     * value.
     */
    private void loadCurrentBudget() {
        final BudgetService budgetService = DataRepository.getInstance().getBudgetService();
        addSubscription(budgetService.getBudgetsAtDate(getApplicationContext(), user, new Date())
                .flatMap(new Func1<List<Budget>, Observable<Budget>>() {
                    @Override
                    public Observable<Budget> call(List<Budget> budgets) {
                        return budgetService.getBudget(AddBudgetActivity.this,
                                user, budget.getBudgetId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Budget>() {
                    @Override
                    public void call(Budget current) {
                        uploadBudget();
                    }
                }));
    }

    /**
     * Saves budget off the main thread; on success it returns RESULT_OK with a "success" extra and
     * closes, and on failure it shows a hint and leaves the screen open for another try.
     */
    final void uploadBudget() {
        addSubscription(DataRepository.getInstance().getBudgetService().saveBudget(getApplicationContext(), budget)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(BaseActivity.RESULT_OK, intent);

                AddBudgetActivity.this.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showHint("保存预算失败");
            }
        }));
    }

    @Override
    public void onClick(View view) {
        // rl_ratio clicks also arrive here and fall to default, doing nothing.
        switch (view.getId()) {
            case R.id.rl_cycle:
                cycleDialog.show();
                break;
            case R.id.delete_budget:
                showDeleteDialog();
                break;
            case R.id.save_budget:
                saveBudget();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes by id, with the flatMap passing the Boolean through unchanged; on any emitted value
     * the screen closes with result code 100 and a "success" extra, not the RESULT_OK set after a
     * save.
     */
    private void removeBudget(String bid) {
        BudgetService bs = DataRepository.getInstance().getBudgetService();
        addSubscription(bs.deleteBudget(this, user, bid)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return Observable.just(aBoolean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aboolean) {
                        Intent intent = new Intent();
                        intent.putExtra("success", true);
                        setResult(100, intent);

                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showHint("删除预算失败");
                    }
                }));

    }

    @Override
    public void onCycleChanged(int viewId) {
        switch (viewId) {
            case R.id.ll_week:
                cycleText.setText("每周");
                budget.setType(0);
                if (budgetSpendData != null) {
                    budgetSpendData.setCycleType(0);
                }
                break;
            case R.id.ll_month:
                cycleText.setText("每月");
                budget.setType(1);
                if (budgetSpendData != null) {
                    budgetSpendData.setCycleType(1);
                }
                break;
            case R.id.ll_year:
                cycleText.setText("每年");
                budget.setType(YEAR_CYCLE_TYPE);
                if (budgetSpendData != null) {
                    budgetSpendData.setCycleType(YEAR_CYCLE_TYPE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.automate_use:
                // Switch going off: ask before disabling, unless this event is the cancel button's
                // re-check.
                if (autoUseEnabled) {
                    if (!autoUseSuppressed) {
                        showAutoUseDialog();
                    }
                    autoUseSuppressed = false;
                } else {
                    // Switch going on: renewal is enabled at once, without a prompt.
                    autoUseEnabled = true;
                    budget.setState(1);
                    if (budgetSpendData != null) {
                        budgetSpendData.setAutoUse(true);
                    }
                }
                break;
            case R.id.remind_toggle:
                // Toggles the flag, budget.remind, the extra and the ratio row together;
                // saveBudget later reads budget.remind to decide whether the ratio counts.
                if (remindEnabled) {
                    remindEnabled = false;
                    budget.setRemind(0);
                    if (budgetSpendData != null) {
                        budgetSpendData.setRemind(false);
                    }
                    ViewFinder.find(rootView, R.id.rl_ratio).setVisibility(View.GONE);
                } else {
                    remindEnabled = true;
                    budget.setRemind(1);
                    if (budgetSpendData != null) {
                        budgetSpendData.setRemind(true);
                    }
                    ViewFinder.find(rootView, R.id.rl_ratio).setVisibility(View.VISIBLE);
                }
            default:
                break;
        }
    }

    /**
     * Adds up the budget money of the user's stored budgets plus this one, which is added only if
     * the list does not already contain it, then subtracts spentAmount. A non-positive remainder
     * shows a hint and emits nothing, so nothing is saved; a passing budget goes on to
     * loadCurrentBudget and its upload. A null or empty list lets the budget through unchecked.
     * Example: stored 2000 plus new 3000, with nothing spent, leaves 5000 and passes.
     */
    private void loadBudgetSummary() {
        addSubscription(DataRepository.getInstance().getUserBudgetService().getBudgets(this, user)
                .flatMap(new Func1<List<Budget>, Observable<Budget>>() {
                    @Override
                    public Observable<Budget> call(List<Budget> budgets) {
                        if (budgets != null && !budgets.isEmpty()) {
                            if (!budgets.contains(budget))
                                budgets.add(budget);
                            // Reset first because the field outlives one tap; without it a second
                            // save would add the totals on top of the first.
                            totalBudgetMoney = 0;
                            for (Budget bu : budgets) {
                                totalBudgetMoney += bu.getBudgetMoney();
                            }
                            remainAmount = totalBudgetMoney - spentAmount;
                            if (remainAmount <= 0) {
                                showHint("已创建预算金额不能大于个人总预算");
                                return Observable.empty();
                            }
                        }
                        return Observable.just(budget);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Budget>() {
                    @Override
                    public void call(Budget budget) {
                        // The emitted value is the budget field itself and only signals that the
                        // check passed.
                        loadCurrentBudget();
                    }
                }));
    }
}
