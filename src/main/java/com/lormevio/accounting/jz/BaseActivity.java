/*
 * Gives every screen helpers that share the activity's lifetime: toasts through the application
 * context, one lazily built loading dialog, a connectivity check, and a CompositeSubscription.
 * onDestroy dismisses the dialog and unsubscribes everything added, so Rx callbacks stop reaching
 * a destroyed screen. RequestCallback is an inner class, so each callback holds its activity and
 * can use showToast.
 */
package com.lormevio.accounting.jz;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lormevio.accounting.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen: toasts, a loading dialog, the network check, and the subscriptions that are
 * released when the screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds every subscription added by the screen; once unsubscribed, RxJava cancels any
     * subscription added later straight away.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Dialog loadingDialog;

    /**
     * Uses the application context so the toast does not keep the activity alive.
     */
    void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the hint as a short toast.
     */
    void showHint(String msg) {
        showToast(msg);
    }

    void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled by the user, so each show needs
     * a matching dismissLoadingDialog.
     */
    void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.progressDialog);
            loadingDialog.setContentView(R.layout.progress_dialog_content);
            loadingDialog.setCancelable(false);
        }
        // Skips showing while the activity is finishing, since a dialog window needs a screen that
        // is still alive.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    void dismissLoadingDialog() {
        // Safe to call before any show, or twice in a row.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows a hint and answers false when there is no connection.
     */
    boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            showToast("网络不可用，请检查网络设置");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, and unsubscribes so no pending result
        // runs on this screen after it is destroyed.
        dismissLoadingDialog();
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Answers of the server; the default failure shows the server's message.
     */
    public abstract class RequestCallback {
        public abstract void onSuccess(HttpResponse response);

        /**
         * Shows the server text when present; with empty content and a non-null error it shows the
         * error message instead, and with both missing it shows the empty content.
         */
        public void onFailure(Throwable error, String content) {
            showToast(TextUtils.isEmpty(content) && error != null ? error.getMessage() : content);
        }
    }

    /**
     * An immutable pair of a response code and its description.
     */
    public static class HttpResponse {
        private final int code;
        private final String desc;

        public HttpResponse(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
