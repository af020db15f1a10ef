/*
 * Draws a rounded grey track over the whole view, then a rounded fill from the left whose width is
 * progress clamped to 0..1. The fill turns red when progress exceeds 1.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled by the spent fraction of a budget; red once the budget is overspent.
 */
public class BudgetProgressView extends View {
    private static final int TRACK_COLOR = 0xFFEEEEEE;
    private static final int FILL_COLOR = 0xFF4CAF50;
    private static final int OVER_COLOR = 0xFFF44336;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public BudgetProgressView(Context context) {
        super(context);
    }

    public BudgetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The spent fraction; values above 1 mean overspent. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius gives the bar round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // NaN and negative values draw no fill. For example, 0.25 on a 400 px view fills 100 px,
        // and 1.5 fills the whole width in red.
        float fraction = Float.isNaN(progress) ? 0f : Math.max(0f, Math.min(1f, progress));
        if (fraction > 0f) {
            rect.set(0, 0, getWidth() * fraction, getHeight());
            paint.setColor(progress > 1f ? OVER_COLOR : FILL_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
