/*
 * Shows the fund account types as a picker and hands the chosen one back to the caller. A caller
 * builds the start intent with createIntent, passing the current account id. onCreate loads the
 * types on an io thread through DataRepository. showTypes then fills a LinearLayout on the main
 * thread with one inflated row per type, ticking the row whose fund id equals that id. Clicking a
 * row sets RESULT_OK with that type under RESULT_SELECTED_ACCOUNT and closes the screen.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.service.DataRepository;
import com.lormevio.accounting.ui.JZImageView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the fund account types, the current one ticked; a click returns that type as
 * PARAM_SELECTED_FUND_ACCOUNT.
 */
public class FundAccountTypeActivity extends BaseActivity {
    /**
     * Private, so the id reaches this screen only through createIntent.
     */
    private static final String EXTRA_ACCOUNT_ID = "PARAM_ACCOUNT_ID";
    public static final String RESULT_SELECTED_ACCOUNT = "PARAM_SELECTED_FUND_ACCOUNT";

    private LinearLayout listView;

    public static Intent createIntent(Context context, String accountId) {
        Intent intent = new Intent(context, FundAccountTypeActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_account_type);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("账户类型");
        listView = ViewFinder.find(findViewById(R.id.account_type_view), R.id.account_type_list);

        // The query runs on an io thread and the rows are built on the main thread; on failure
        // only a toast appears and the list stays empty.
        addSubscription(DataRepository.getInstance().getAccountTypeService().getAccountTypes(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTypes, error -> showToast("加载账户类型失败")));
    }

    private void showTypes(List<FundAccount> types) {
        // With no id passed this is null, and since equals(null) is false no row is ticked.
        String selectedId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Cleared first so a second delivery of types replaces the rows instead of appending to
        // them.
        listView.removeAllViews();
        for (final FundAccount type : types) {
            View row = inflater.inflate(R.layout.item_fund_account_type, listView, false);
            JZImageView icon = ViewFinder.find(row, R.id.type_icon);
            icon.setImageName(type.getIcon(), type.getColor());
            TextView name = ViewFinder.find(row, R.id.type_name);
            name.setText(type.getAccountName());
            boolean selected = type.getFundId() != null && type.getFundId().equals(selectedId);
            row.setSelected(selected);
            // INVISIBLE rather than GONE keeps the tick's space on every row, ticked or not.
            ViewFinder.find(row, R.id.type_check).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(v -> {
                Intent data = new Intent();
                data.putExtra(RESULT_SELECTED_ACCOUNT, type);
                setResult(RESULT_OK, data);
                finish();
            });
            listView.addView(row);
        }
    }
}
