/*
 * Adds a fund account or edits one passed in as an extra, with its name, amount, memo, card colour
 * and parent account type. onCreate chooses the mode: a new account gets a random id and the
 * service's default parent, while an existing one has its fields put into the form and its parent
 * loaded. Every handler shares the fundAccount field, and showParentAccount and applyCardColor
 * keep it in step with the card preview. Saving and deleting go through service observables and
 * then close the screen. The type and colour pickers are separate activities whose results come
 * back through onActivityResult.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.service.AutoConfigService;
import com.lormevio.accounting.service.DataRepository;
import com.lormevio.accounting.service.FundAccountService;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class AddFundAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell the colour picker's result from the type
     * picker's.
     */
    static final int REQUEST_COLOR = 291;
    static final int REQUEST_ACCOUNT_TYPE = 292;

    /**
     * Extra key shared by createIntent and onCreate.
     */
    private static final String FUND_ACCOUNT_EXTRA = "PARAM_FUND_ACCOUNT";

    /**
     * The account being created or edited; every handler writes into it and saveAccount stores it.
     */
    FundAccount fundAccount;
    /**
     * Single reused Toast; see showToast.
     */
    Toast toast;
    View rootView;
    int accountTypeIndex;
    /**
     * Set only when onCreate received an account; it enables delete and lets an empty amount fall
     * back to the hint.
     */
    boolean isEditing = false;


    /**
     * A null account opens the screen in add mode.
     */
    public static Intent createIntent(Context context, @Nullable FundAccount account) {
        Intent intent = new Intent(context, AddFundAccountActivity.class);
        intent.putExtra(FUND_ACCOUNT_EXTRA, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_account);
        // Views are looked up before the extra is read, since both branches use them.
        initViews();
        fundAccount = getIntent().getParcelableExtra(FUND_ACCOUNT_EXTRA);
        if (fundAccount == null) {
            setTitle("添加资金账户");
            fundAccount = new FundAccount();
            // A new account gets a random UUID as its fund id before anything else touches it.
            fundAccount.setFundId(UUID.randomUUID().toString());

            FundAccountService as = DataRepository.getInstance().getFundAccountService();
            // Loads the default parent type; on failure the type row keeps its layout look and
            // fundAccount gets no parent.
            addSubscription(as.getDefaultParent(AddFundAccountActivity.this)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<FundAccount>() {
                                @Override
                                public void call(FundAccount parent) {
                                    showParentAccount(parent);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // 加载失败时保持默认显示
                                }
                            })
            );
        } else {
            isEditing = true;
            setTitle("修改资金账户");
            View deleteButton = ViewFinder.find(rootView, R.id.account_delete);
            EditText accountName = ViewFinder.find(rootView, R.id.account_name);
            EditText accountMemo = ViewFinder.find(rootView, R.id.account_desc);
            // The current user is attached to the account passed in; saveAccount sets it again
            // just before saving.
            fundAccount.setUser(JZApp.getCurrentUser());
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
            accountName.setText(fundAccount.getAccountName());
            accountMemo.setText(fundAccount.getAccountMemo());
            // An empty amount keeps the account's own, which the hint shows.
            ((EditText) ViewFinder.find(rootView, R.id.account_money)).setHint(String.format(Locale.CHINA, "%.2f", fundAccount.getAmount()));
            // Loads the edited account's parent type, which also supplies its icon and, when the
            // account has none, its colour.
            addSubscription(DataRepository.getInstance().getAccountTypeService().getParentAccount(AddFundAccountActivity.this, fundAccount)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FundAccount>() {
                        @Override
                        public void call(FundAccount parent) {
                            showParentAccount(parent);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 加载失败时保持默认显示
                        }
                    }));
            loadAccountList();
        }
    }

    /**
     * Wires the three click targets and the text watchers; no account data is read here.
     */
    private void initViews() {
        rootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewFinder.find(rootView, R.id.account_add).setOnClickListener(this);
        findViewById(R.id.account_color).setOnClickListener(this);
        findViewById(R.id.account_type).setOnClickListener(this);

        final EditText nameEditor = ViewFinder.find(rootView, R.id.account_name);
        EditText descEditor = ViewFinder.find(rootView, R.id.account_desc);
        EditText amountEditor = ViewFinder.find(rootView, R.id.account_money);

        // One watcher serves both name and memo; comparing the buffer with the name editor's own
        // text shows which field changed, so only an emptied name gets an error.
        TextWatcher emptyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) && s == nameEditor.getEditableText()) {
                    nameEditor.setError("账户名称不可为空");
                }
            }
        };
        nameEditor.addTextChangedListener(emptyWatcher);
        descEditor.addTextChangedListener(emptyWatcher);
        amountEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 金额最多保留两位小数
                int point = s.toString().indexOf('.');
                // For "5.678" the point is at 1 and 5 - 1 = 4 > 3, so everything from index 4 is
                // cut, leaving "5.67".
                if (point >= 0 && s.length() - point > 3) {
                    s.delete(point + 3, s.length());
                }
            }
        });
    }

    /**
     * Creates the Toast once and afterwards only swaps its text, so a new message replaces the one
     * on screen instead of queueing behind it.
     */
    void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * Makes the chosen type the account's parent and copies its icon; the card keeps the account's
     * own colour when it has one and otherwise takes the parent's, and the type row then shows the
     * parent's icon, colour and name.
     */
    private void showParentAccount(FundAccount selectedAccount) {
        fundAccount.setParent(selectedAccount);
        fundAccount.setIcon(selectedAccount.getIcon());
        applyCardColor(TextUtils.isEmpty(fundAccount.getColor()) ? selectedAccount.getColor() : fundAccount.getColor());

        TextView accountName = ViewFinder.find(rootView, R.id.account_type_name);
        JZImageView iconView = ViewFinder.find(rootView, R.id.account_type_icon);
        iconView.setImageName(selectedAccount.getIcon(), selectedAccount.getColor());
        accountName.setText(selectedAccount.getAccountName());
    }

    /**
     * Stores the colour and paints the preview as a filled oval; an empty or null string changes
     * neither, and the string must be a form Color.parseColor accepts, such as "#FF0000", or the
     * parse throws.
     */
    private void applyCardColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            fundAccount.setColor(color);
            ImageView colorView = ViewFinder.find(rootView, R.id.card_img);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(Color.parseColor(color));
            colorView.setImageDrawable(background);
        }
    }

    /**
     * Validates name and amount, copies the form into fundAccount and saves it off the main
     * thread; each failed check marks its field and returns without saving.
     */
    private void saveAccount() {
        EditText accountName = ViewFinder.find(rootView, R.id.account_name);
        EditText inAmount = ViewFinder.find(rootView, R.id.account_money);
        EditText accountMemo = ViewFinder.find(rootView, R.id.account_desc);
        if (TextUtils.isEmpty(accountName.getText())) {
            accountName.setError("账户名不可为空");
            return;
        }
        double amount;
        // Editing with an empty amount keeps the current balance, read back from the hint set in
        // onCreate; Locale.CHINA writes a '.' decimal point there, so Double.valueOf can parse it.
        if (isEditing && TextUtils.isEmpty(inAmount.getText())) {
            amount = Double.valueOf(inAmount.getHint().toString());
        } else {
            if (TextUtils.isEmpty(inAmount.getText())) {
                inAmount.setError("账户金额不可为空");
                return;
            }
            try {
                double inputAmount = Double.valueOf(inAmount.getText().toString());
                // Formatting with "%.2f" and parsing back rounds to two decimals, so 8.457 is
                // stored as 8.46.
                amount = Double.valueOf(String.format(Locale.CHINA, "%.2f", inputAmount));
            } catch (Exception e) {
                // A string Double.valueOf cannot parse, such as a lone ".", lands here.
                inAmount.setError("金额错误");
                return;
            }
        }
        fundAccount.setAccountName(accountName.getText().toString());
        fundAccount.setAmount(amount);
        // The memo is set only when non-empty, so clearing it while editing leaves the earlier
        // memo on the account.
        if (accountMemo.getText().length() > 0) {
            fundAccount.setAccountMemo(accountMemo.getText().toString());
        }
        fundAccount.setUser(JZApp.getCurrentUser());
        FundAccountService fs = DataRepository.getInstance().getFundAccountService();
        addSubscription(fs.saveFundAccount(AddFundAccountActivity.this, fundAccount)
                        .flatMap(new Func1<FundAccount, Observable<FundAccount>>() {
                            @Override
                            public Observable<FundAccount> call(FundAccount account) {
                                return Observable.just(account);
                            }
                        })
                        .flatMap(new Func1<FundAccount, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(FundAccount account) {
                                // Turns the saved account into a Boolean; the subscriber closes
                                // the screen for true and false alike, and only an error keeps it
                                // open with a toast.
                                return Observable.just(account != null);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                AddFundAccountActivity.this.finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showToast("保存资金账户失败");
                            }
                        })
        );
    }

    /**
     * Sets each linked auto config's state to 0, which the dialog text calls pausing, then deletes
     * the account and updates those configs together; zipWith waits for one value from each before
     * the screen closes, and a null list is passed to updateAutoConfigs as it is.
     */
    private void deleteAccountWithConfigs(List<AutoConfig> autoConfigs) {
        FundAccountService as = DataRepository.getInstance().getFundAccountService();
        AutoConfigService acs = DataRepository.getInstance().getAutoConfigService();
        if (autoConfigs != null && autoConfigs.size() > 0) {
            for (AutoConfig config : autoConfigs) {
                config.setState(0);
            }
        }

        addSubscription(as.deleteFundAccount(AddFundAccountActivity.this, fundAccount)
                        .zipWith(acs.updateAutoConfigs(AddFundAccountActivity.this, autoConfigs), new Func2<FundAccount, List<AutoConfig>, Object>() {
                            @Override
                            public Object call(FundAccount fundAccount, List<AutoConfig> pendingConfigs) {
                                return fundAccount;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object obj) {
                                AddFundAccountActivity.this.finish();
                            }
                        })
        );
    }

    /**
     * Loads the auto configs tied to this account and passes them on, with an empty list turned
     * into null so confirmDelete sees a single "none" case.
     */
    private void deleteAccount() {
        addSubscription(DataRepository.getInstance().getAutoConfigService().getAutoConfigs(this, fundAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AutoConfig>>() {
                    @Override
                    public void call(List<AutoConfig> autoConfigs) {
                        if (autoConfigs == null || autoConfigs.size() <= 0) {
                            confirmDelete(null);
                        } else {
                            confirmDelete(autoConfigs);
                        }
                    }
                }));
    }

    /**
     * Builds the warning, adding the paused-config notice only when configs exist; confirm
     * deletes, while cancel also closes the screen and leaves the account unchanged.
     */
    private void confirmDelete(final List<AutoConfig> pendingConfigs) {
        StringBuilder builder = new StringBuilder("删除资金账户将无法在此账户下记账，");
        if (pendingConfigs != null && pendingConfigs.size() > 0) {
            builder.append("并且关联的周期记账将会被暂停哦，如需续用请至“更多”进行编辑");
        }
        builder.append("\n确认要删除么？");

        new AlertDialog.Builder(AddFundAccountActivity.this)
                .setMessage(builder)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccountWithConfigs(pendingConfigs);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Loads the user's account groups and flattens them into a list held only inside the callback:
     * a group key of fund type 1 is taken itself, and any other key is replaced by its child
     * accounts.
     */
    private void loadAccountList() {
        User user = JZApp.getCurrentUser();
        addSubscription(DataRepository.getInstance().getAccountGroupService().getAccountGroups(getApplicationContext(), user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<FundAccount, List<FundAccount>>>() {
                    @Override
                    public void call(HashMap<FundAccount, List<FundAccount>> hashMap) {
                        List<FundAccount> accounts = new ArrayList<FundAccount>();
                        for (Map.Entry<FundAccount, List<FundAccount>> entry : hashMap.entrySet()) {
                            FundAccount account = entry.getKey();
                            if (account.getFundType() == 1) {
                                accounts.add(account);
                            } else {
                                accounts.addAll(entry.getValue());
                            }
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        TextView nameText;
        TextView inAmountText;
        switch (v.getId()) {
            case R.id.account_add:
                saveAccount();
                break;
            case R.id.account_delete:
                // Delete is acted on only for an existing account.
                if (isEditing) {
                    deleteAccount();
                }
                break;
            case R.id.account_type:
                // The parent's fund id marks the current type; with no parent yet, none is marked.
                String accountId = fundAccount.getParent() == null ? null : fundAccount.getParent().getFundId();
                startActivityForResult(FundAccountTypeActivity.createIntent(this, accountId), REQUEST_ACCOUNT_TYPE);
                break;
            case R.id.account_color:
                nameText = ViewFinder.find(rootView, R.id.account_name);
                inAmountText = ViewFinder.find(rootView, R.id.account_money);
                // Name and amount fall back to the fields' hints, so the colour picker always gets
                // text for its preview.
                String accountName = TextUtils.isEmpty(nameText.getText().toString()) ? nameText.getHint().toString() :
                        nameText.getText().toString();
                String accountAmount = TextUtils.isEmpty(inAmountText.getText().toString()) ? inAmountText.getHint().toString() :
                        inAmountText.getText().toString();

                startActivityForResult(FundAccountColorActivity.createIntent(this, accountName, accountAmount,
                        fundAccount.getColor()), REQUEST_COLOR);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns a different code and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_COLOR) {
                // The picked colour comes back as an int under "PARAM_ACCOUNT_MONEY", with opaque
                // red (0xffff0000) when the extra is missing, and is turned into a string for
                // applyCardColor.
                applyCardColor(KeyboardUtils.toColorString(data.getIntExtra("PARAM_ACCOUNT_MONEY",
                        0xffff0000)));
            } else if (requestCode == REQUEST_ACCOUNT_TYPE) {
                FundAccount selectedAccount = data.getParcelableExtra("PARAM_SELECTED_FUND_ACCOUNT");
                // A missing selection keeps the current parent.
                if (selectedAccount != null) {
                    showParentAccount(selectedAccount);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
