package com.lormevio.accounting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lormevio.accounting.R;

/**
 * Picks a budget cycle: week, month or year. A click marks the row, reports its view id
 * (R.id.ll_week, R.id.ll_month or R.id.ll_year) and closes the dialog.
 */
public class CycleDialog extends Dialog implements View.OnClickListener {

    public interface OnCycleChangeListener {
        void onCycleChanged(int viewId);
    }

    private static final int[] ROW_IDS = {R.id.ll_week, R.id.ll_month, R.id.ll_year};
    private static final int[] CHECK_IDS = {R.id.cycle_check_week, R.id.cycle_check_month, R.id.cycle_check_year};

    private final OnCycleChangeListener listener;

    public CycleDialog(Context context, OnCycleChangeListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cycle);
        for (int id : ROW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // A new budget is monthly.
        setSelectedCycle(1);
    }

    /** Marks the row of the cycle: 0 week, 1 month, 2 year. */
    public void setSelectedCycle(int cycle) {
        for (int i = 0; i < ROW_IDS.length; i++) {
            findViewById(ROW_IDS[i]).setSelected(i == cycle);
            findViewById(CHECK_IDS[i]).setVisibility(i == cycle ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROW_IDS.length; i++) {
            if (ROW_IDS[i] == v.getId()) {
                setSelectedCycle(i);
            }
        }
        if (listener != null) {
            listener.onCycleChanged(v.getId());
        }
        dismiss();
    }
}
