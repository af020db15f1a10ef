/*
 * setData copies the records into the view's own list and redraws. onDraw sums the non-negative
 * totals and gives each record a slice of the 360 degrees in proportion to its total, clockwise
 * from the top, in list order.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.data.SpendRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of spending: one slice per record in the record's colour, sized by its total cost.
 */
public class FundFormPieView extends View {
    private static final int FALLBACK_COLOR = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<SpendRecord> records = new ArrayList<>();

    public FundFormPieView(Context context) {
        super(context);
    }

    public FundFormPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the slices; animate is accepted for callers but the chart simply redraws. */
    public void setData(List<SpendRecord> data, boolean animate) {
        // Copied into an internal list, so later changes to the caller's list do not change the
        // chart until setData is called again; null clears the chart.
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double total = 0;
        for (SpendRecord r : records) {
            // Negative totals count as zero, so they neither draw nor shrink the other slices.
            total += Math.max(0, r.getTotalCost());
        }
        // An empty list or all-zero totals draw nothing.
        if (total <= 0) {
            return;
        }
        // The pie is the largest square that fits inside the padding, centred along the axis with
        // spare room.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left, top, left + size, top + size);

        // Android measures angles clockwise from three o'clock, so -90 starts the first slice at
        // twelve o'clock.
        float start = -90f;
        for (SpendRecord r : records) {
            // For totals 30 and 10 the sweeps are 270 and 90 degrees.
            float sweep = (float) (360.0 * Math.max(0, r.getTotalCost()) / total);
            paint.setColor(parseColor(r.getColor()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    private static int parseColor(String color) {
        // Null or unparseable colours fall back to grey.
        try {
            return color == null ? FALLBACK_COLOR : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return FALLBACK_COLOR;
        }
    }
}
