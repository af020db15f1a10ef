/*
 * Shows today's date, loads expense categories and the user's fund accounts into two spinners off
 * the main thread, and on save builds a UserCharge$Raw from the entered amount and the chosen ids
 * and stores it through the charge service. Spinner positions are turned into ids through the
 * categoryIds and accountIds lists, which each loader fills in the same order as the names it
 * shows. All subscriptions go to BaseActivity, which releases them when the screen is destroyed.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;
import com.lormevio.accounting.db.BillType$Raw;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge$Raw;
import com.lormevio.accounting.service.DataRepository;
import com.lormevio.accounting.service.FundAccountService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds one expense record of today for the current user: amount, category and fund account.
 */
public class AddRecordActivity extends BaseActivity {
    private View rootView;
    private User user;
    /**
     * Parallel to the category spinner: the id at index i belongs to the name at position i.
     */
    private final List<String> categoryIds = new ArrayList<>();
    /**
     * Parallel to the account spinner in the same way.
     */
    private final List<String> accountIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("记一笔");
        rootView = findViewById(R.id.add_record_view);
        // Read once here; saveRecord uses this user's id for the new charge.
        user = JZApp.getCurrentUser();

        TextView dateText = ViewFinder.find(rootView, R.id.record_date);
        // The shown date is for display only; saveRecord formats the date again when it saves.
        dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        ViewFinder.find(rootView, R.id.record_save).setOnClickListener(v -> saveRecord());

        // The 1 matches the expense itype of the seeded categories; results are delivered on the
        // main thread because they fill views.
        addSubscription(DataRepository.getInstance().getChargeService().getBillTypes(this, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCategories, error -> showToast("加载类别失败")));

        final FundAccountService fs = DataRepository.getInstance().getFundAccountService();
        // Falls back to the seeded account types when the user's list is null or empty, so the
        // spinner always has rows to choose from once loaded.
        addSubscription(fs.getUserAccounts(this, user)
                .flatMap(accounts -> accounts == null || accounts.isEmpty() ? fs.getAccountTypes(this)
                        : rx.Observable.just(accounts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAccounts, error -> showToast("加载账户失败")));
    }

    private void showCategories(List<BillType$Raw> types) {
        List<String> names = new ArrayList<>();
        // Clears the ids before refilling, so a second delivery does not leave stale ids out of
        // line with the new names.
        categoryIds.clear();
        for (BillType$Raw type : types) {
            categoryIds.add(type.id);
            names.add(type.name);
        }
        Spinner spinner = ViewFinder.find(rootView, R.id.record_category);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    /** The user's accounts, or the account types when the user has none. */
    private void showAccounts(List<FundAccount> accounts) {
        List<String> names = new ArrayList<>();
        accountIds.clear();
        for (FundAccount account : accounts) {
            accountIds.add(account.getFundId());
            names.add(account.getAccountName());
        }
        Spinner spinner = ViewFinder.find(rootView, R.id.record_account);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    /**
     * Checks the amount, then the two spinner selections, stopping with a toast at the first
     * failure, and only then builds and saves the charge.
     */
    private void saveRecord() {
        EditText moneyEdit = ViewFinder.find(rootView, R.id.record_money);
        String text = moneyEdit.getText().toString().trim();
        // Blank or whitespace-only input is caught here, before parsing.
        if (TextUtils.isEmpty(text)) {
            showToast("请输入金额");
            return;
        }
        double money;
        try {
            // Text such as "abc" throws and gets the same toast as blank input; " 12.5 " is
            // trimmed and becomes 12.5.
            money = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            showToast("请输入金额");
            return;
        }
        Spinner category = ViewFinder.find(rootView, R.id.record_category);
        Spinner account = ViewFinder.find(rootView, R.id.record_account);
        // A spinner with no rows reports -1, which the bounds check below treats as still loading.
        int categoryIndex = category.getSelectedItemPosition();
        int accountIndex = account.getSelectedItemPosition();
        // Also covers an empty loaded list: with size 0, even position 0 fails the check.
        if (categoryIndex < 0 || categoryIndex >= categoryIds.size()
                || accountIndex < 0 || accountIndex >= accountIds.size()) {
            showToast("数据加载中，请稍后...");
            return;
        }

        UserCharge$Raw charge = new UserCharge$Raw();
        // The charge takes its user from the screen's current user, not from the chosen account.
        charge.userId = user.getUserId();
        charge.billId = categoryIds.get(categoryIndex);
        charge.fundAccount = accountIds.get(accountIndex);
        charge.money = money;
        // The date is taken again at save time as "yyyy-MM-dd" instead of being read back from the
        // date view.
        charge.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // "0" is the id of BooksType.DEFAULT.
        charge.booksId = "0";

        // Closes the screen only on success; on failure it shows a toast and keeps the input so
        // the user can retry.
        addSubscription(DataRepository.getInstance().getChargeService().addCharge(this, charge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> finish(), error -> showToast("保存失败")));
    }
}
