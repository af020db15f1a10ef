package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;

import java.util.Calendar;

/**
 * Picks one day for the export range, no earlier than the start given (or the minimum when the
 * start is -1) and no later than today. The day comes back as RESULT_START_DATE when the start
 * passed was -1, else as RESULT_END_DATE (millis of the day's midnight).
 */
public class DataExportSegmentPickActivity extends BaseActivity {
    private static final String EXTRA_MIN_DATE = "PARAM_MIN_DATE";
    private static final String EXTRA_START_DATE = "PARAM_START_DATE";
    public static final String RESULT_START_DATE = "RESULT_START_DATE";
    public static final String RESULT_END_DATE = "RESULT_END_DATE";

    private long startDate;

    public static Intent createIntent(Context context, long minDate, long startDate) {
        Intent intent = new Intent(context, DataExportSegmentPickActivity.class);
        intent.putExtra(EXTRA_MIN_DATE, minDate);
        intent.putExtra(EXTRA_START_DATE, startDate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_export_segment_pick);
        setSupportActionBar(findViewById(R.id.toolbar));
        startDate = getIntent().getLongExtra(EXTRA_START_DATE, -1);
        setTitle(startDate == -1 ? "选择开始时间" : "选择结束时间");

        View root = findViewById(R.id.segment_pick_view);
        final DatePicker picker = ViewFinder.find(root, R.id.date_picker);
        long max = System.currentTimeMillis();
        long min = startDate != -1 ? startDate : getIntent().getLongExtra(EXTRA_MIN_DATE, max);
        picker.setMaxDate(max);
        picker.setMinDate(Math.min(min, max));

        ViewFinder.find(root, R.id.date_confirm).setOnClickListener(v -> {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            Intent data = new Intent();
            data.putExtra(startDate == -1 ? RESULT_START_DATE : RESULT_END_DATE, day.getTimeInMillis());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
