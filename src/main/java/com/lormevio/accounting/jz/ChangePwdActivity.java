/*
 * Changes the signed-in user's password. submitChangePwd reads the three fields and checks the
 * network, emptiness, strength and confirmation in that order, then posts the user id with the old
 * and new values to the server. On success, logout runs: for a registered user it shows a blocking
 * dialog, starts a sync and closes the screen when the sync-end event arrives.
 */
package com.lormevio.accounting.jz;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.DebugLogger;
import com.lormevio.accounting.utils.HttpHelper;
import com.lormevio.accounting.utils.KeyboardUtils;
import okhttp3.FormBody;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePwdActivity extends BaseActivity {

    private static final String KEY_USER_ID = "PARAM_USER_ID";
    private static final String KEY_OLD_VALUE = "oldValue";
    private static final String KEY_NEW_VALUE = "newValue";
    private static final String WEBSITE_URL = "http://www.bookkeeping.example/";

    private Dialog progressDialog;
    View changePwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);

        initViews();
    }

    private void initViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        changePwdView = findViewById(R.id.change_pwd_view);

        KeyboardUtils.showSoftInput(ViewFinder.find(changePwdView, R.id.old_pwd));

        ViewFinder.find(changePwdView, R.id.make_sure_change)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitChangePwd();
                    }
                });
    }

    final void submitChangePwd() {

        EditText oldPwdEdit = ViewFinder.find(changePwdView, R.id.old_pwd);
        EditText newPwdEdit = ViewFinder.find(changePwdView, R.id.new_pwd);
        EditText confirmPwdEdit = ViewFinder.find(changePwdView, R.id.ensure_new_pwd);

        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String newPwdSure = confirmPwdEdit.getText().toString();

        // The network is checked before the fields, so an offline user sees no validation message.
        if (!checkNetwork()) return;

        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdSure)) {
            showToast("密码不能为空");
            return;
        }

        // The new password needs at least 6 characters and may not be only digits or only letters,
        // so 123456 and abcdef are rejected and abc123 passes. Here the confirmation is checked
        // only for length; equality is checked next.
        if (newPwd.length() <= 5 || newPwdSure.length() <= 5 || (newPwd.matches("[0-9]+")) || (newPwd.matches("[A-Za-z]+"))) {
            showToast("请输入6-15位字母、数字组合");
        } else {
            if (!newPwd.equals(newPwdSure)) {
                showToast("两次输入的密码不一致");
            } else {
                FormBody.Builder params = new FormBody.Builder();
                // Field names the server reads, sent with the current user's id.
                params.add(KEY_USER_ID, JZApp.getCurrentUser().getUserId());
                params.add(KEY_OLD_VALUE, oldPwd);
                params.add(KEY_NEW_VALUE, newPwd);
                postChangePwd(params);
            }
        }
    }

    private void postChangePwd(FormBody.Builder params) {
        String url = "https://api.bookkeeping.example/user/modify.go";

        HttpHelper.post(this, url, params, new RequestCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                showToast("密码修改成功");

                logout();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure handling is left to the base callback, and the screen stays open for
                // another try.
                super.onFailure(error, content);

            }
        });
    }

    final void logout() {
        // A user who is not registered skips the sync, and the screen stays open.
        if(!JZApp.getCurrentUser().isUserRegistered()){
            // 未登录，无需处理
            new DebugLogger().d("no need to logout！");
            return;
        }
        logoutAndSync();
    }

    private void logoutAndSync(){
        // The subscription is registered before startSync so that a sync ending quickly is not
        // missed.
        showProgressDialog();
        // When the sync has ended, the user has been logged out; the dialog and the screen close.
        addSubscription(JZApp.getRxBus().toObservable(SyncService.SyncEndEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // showProgressDialog ran before this subscription, so progressDialog is set
                    // here; a failed sync shows a toast but still closes the screen.
                    progressDialog.dismiss();
                    if (!event.success) showToast("同步失败");
                    finish();
                }));
        SyncService.startSync(this);
    }

    private void showProgressDialog() {
        // Created once and reused; it cannot be cancelled by touch or by back, so it stays up
        // until the sync ends.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progressDialog);
            progressDialog.setContentView(R.layout.progress_dialog_content);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed so no dialog window stays attached after the activity is destroyed.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // Hides the soft keyboard that initViews opened before leaving.
        KeyboardUtils.hideSoftInput(changePwdView);
        super.onBackPressed();
    }
}
