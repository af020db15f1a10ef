/*
 * Emails the user's records for a chosen date range. The date of the user's first record is loaded
 * as the earliest selectable date, start and end are picked through DataExportSegmentPickActivity,
 * and the range is posted with an email address to the server. startDate, endDate and minDate
 * survive recreation in the saved-state bundle, with -1 meaning null. showDateRange both stores
 * the range and redraws the two date fields and the start sentence, so it runs whenever any of the
 * three dates changes.
 */
package com.lormevio.accounting.jz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.service.DataRepository;
import com.lormevio.accounting.utils.DebugLogger;
import com.lormevio.accounting.utils.HttpHelper;
import com.lormevio.accounting.utils.ValidationUtils;
import com.d.a.SkinManager;
import okhttp3.FormBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataExportActivity extends BaseActivity implements View.OnClickListener {

    Date startDate;
    Date endDate;
    Date minDate;

    /**
     * Both pickers share this request code, so the result's extras, not the code, tell which dates
     * changed.
     */
    private static final int REQUEST_SEGMENT_PICK = 0x123;

    DebugLogger logger = new DebugLogger();

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_export);
        // Defaults to today until loadAccountStart replaces it with the first record's date.
        minDate = new Date();

        if (savedInstanceState != null) {
            long start = savedInstanceState.getLong("mStartDate");
            long end = savedInstanceState.getLong("mEndDate");
            long min = savedInstanceState.getLong("mMinDate");
            // -1 was saved for a null date; a saved -1 for minDate restores as today rather than
            // null.
            startDate = start == -1 ? null : new Date(start);
            endDate = end == -1 ? null : new Date(end);
            minDate = min == -1 ? minDate : new Date(min);
        } else {
            // A fresh screen starts with both ends of the range at today.
            startDate = new Date();
            endDate = new Date();
        }

        // Asynchronous; the loading dialog stays up until the first record date arrives.
        loadAccountStart();

        initViews();

        showDateRange(startDate, endDate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putLong("mStartDate", startDate == null ? -1 : startDate.getTime());
        outState.putLong("mEndDate", endDate == null ? -1 : endDate.getTime());
        outState.putLong("mMinDate", minDate == null ? -1 : minDate.getTime());

        super.onSaveInstanceState(outState);
    }

    private void initViews() {

        rootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.commit).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.start_time).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.end_time).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.take_account).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.notice).setOnClickListener(this);
    }

    private void loadAccountStart() {
        User user = JZApp.getCurrentUser();
        showLoadingDialog();
        addSubscription(DataRepository.getInstance().getUserChargeService()
                .getFirstChargeDate(this, user.getUserId(), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(value -> {

                    dismissLoadingDialog();
                    // A null date means the user has no records, so the form is replaced by an
                    // empty state that offers a link to add one.
                    if (value != null) {
                        minDate = value;
                        // Redrawn so the sentence shows the loaded first date instead of today.
                        showDateRange(startDate, endDate);
                        showEmptyState(false);
                    } else {
                        //无记录
                        showEmptyState(true);
                    }
                }));
    }

    private void showEmptyState(boolean isEmpty) {
        View emptyView = ViewFinder.find(rootView, R.id.empty_list);
        View contentView = ViewFinder.find(rootView, R.id.content);
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    final void showDateRange(Date start, Date end) {

        // A null start or end leaves that field's old text on screen, while the field itself
        // becomes null.
        this.startDate = start;
        this.endDate = end;

        TextView startTime = ViewFinder.find(rootView, R.id.start_time);
        TextView endTime = ViewFinder.find(rootView, R.id.end_time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        if (start != null) startTime.setText(format.format(start));
        if (end != null) endTime.setText(format.format(endDate));

        // 记账起始日期
        int spanColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_third");
        // The line break puts month and day under the year inside the sentence.
        SimpleDateFormat minimumFormat = new SimpleDateFormat("yyyy年\nMM月dd日", Locale.CHINA);
        String minDateStr = minimumFormat.format(minDate);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("亲爱的用户，您在");
        SpannableString minDateSpan = new SpannableString(minDateStr);
        // Only the date inside the sentence is coloured.
        minDateSpan.setSpan(new ForegroundColorSpan(spanColor), 0, minDateSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(minDateSpan);
        spanBuilder.append("开启了记账之旅");
        TextView accountStartText = ViewFinder.find(rootView, R.id.account_start_desc);
        accountStartText.setText(spanBuilder);
    }


    private void exportByEmail() {
        EditText emailEdit = ViewFinder.find(rootView, R.id.email_address);

        String email = emailEdit.getText().toString();
        // The checks run in order: empty address, address format, then both dates. Each stops at
        // the first problem, with an inline error for the address checks and a toast.
        if (TextUtils.isEmpty(email)) {
            emailEdit.setError("请输入邮箱地址");
            showToast("请输入邮箱地址");
            return;
        }
        if (!ValidationUtils.EMAIL_PATTERN.matcher(email).matches()) {
            emailEdit.setError("邮箱格式不正确");
            showToast("邮箱格式不正确");
            return;
        }
        if (startDate == null || endDate == null) {
            showToast("请选择起始和结束时间");
            return;
        }
        // The server gets the dates as year, month and day separated by hyphens, along with the
        // user id and the address.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        FormBody.Builder params = new FormBody.Builder()
                .add("cuserId", JZApp.getCurrentUser().getUserId())
                .add("beginDate", format.format(startDate))
                .add("endDate", format.format(endDate))
                .add("email", email);
        showLoadingDialog();
        HttpHelper.post(this, "https://api.bookkeeping.example/user/sendChargeEmail.go", params, new RequestCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The loading dialog is closed on both success and failure.
                dismissLoadingDialog();
                showToast("已发送到邮箱,请到邮箱中查看");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dismissLoadingDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is used. A missing extra comes back as -1 and keeps the current value,
        // so a result carrying only one end leaves the other unchanged.
        if (requestCode == REQUEST_SEGMENT_PICK && resultCode == RESULT_OK) {
            long start = data.getLongExtra("RESULT_START_DATE", -1);
            long end = data.getLongExtra("RESULT_END_DATE", -1);
            startDate = start == -1 ? startDate : new Date(start);
            endDate = end == -1 ? endDate : new Date(end);
            showDateRange(startDate, endDate);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // 发送邮件
                exportByEmail();
                break;
            case R.id.start_time:
                // 跳转到滚轮时间选择
                if (minDate == null) {
                    showToast("数据读取中，请稍后...");
                } else {
                    // The start picker gets the earliest record time and -1; the end picker gets
                    // the current start time in place of -1 when one is set.
                    startActivityForResult(DataExportSegmentPickActivity.createIntent(this, minDate.getTime(), -1), REQUEST_SEGMENT_PICK);
                }
                break;
            case R.id.end_time:
                // 跳转到滚轮时间选择
                if (minDate == null) {
                    showToast("数据读取中，请稍后...");
                } else {
                    startActivityForResult(DataExportSegmentPickActivity.createIntent(this, minDate.getTime(),
                            startDate != null ? startDate.getTime() : -1), REQUEST_SEGMENT_PICK);
                }
                break;
            case R.id.take_account:
                // 去记账
                startActivity(new Intent(this, AddRecordActivity.class));
                break;
            case R.id.notice:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
        }
    }
}
