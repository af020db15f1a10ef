package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lormevio.accounting.R;

/**
 * Icon view. The app ships no icon art, so an icon is drawn as a solid circle of its colour and
 * its name is kept as the content description. Layouts may set jzIconName / jzIconColor, and
 * jzIconText for a word drawn on the circle in black or white, whichever reads better on it.
 */
public class JZImageView extends ImageView {
    private static final int DEFAULT_COLOR = 0xFF9E9E9E;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String word;
    private int iconColor = DEFAULT_COLOR;

    public JZImageView(Context context) {
        this(context, null);
    }

    public JZImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JZImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JZImageView, defStyleAttr, 0);
        String name = a.getString(R.styleable.JZImageView_jzIconName);
        int color = a.getColor(R.styleable.JZImageView_jzIconColor, DEFAULT_COLOR);
        word = a.getString(R.styleable.JZImageView_jzIconText);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (name != null) {
            showIcon(name, color);
        }
    }

    /**
     * Shows the named icon in the given colour ("#RRGGBB"); a missing or unreadable colour gives
     * grey.
     */
    public void setImageName(String iconName, String colorHex) {
        int color = DEFAULT_COLOR;
        if (colorHex != null && !colorHex.isEmpty()) {
            try {
                color = Color.parseColor(colorHex);
            } catch (IllegalArgumentException ignored) {
                // keeps grey
            }
        }
        showIcon(iconName, color);
    }

    /** Recolours the icon; -1 leaves it as it is. */
    public void setImageColor(int color) {
        if (color == -1) {
            return;
        }
        iconColor = color;
        Drawable drawable = getDrawable();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
            invalidate();
        } else {
            setColorFilter(color);
        }
    }

    private void showIcon(String iconName, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        iconColor = color;
        setImageDrawable(circle);
        setContentDescription(iconName);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word != null) {
            textPaint.setColor(Color.luminance(iconColor) > 0.18f ? Color.BLACK : Color.WHITE);
            textPaint.setTextSize(getHeight() * 0.35f);
            canvas.drawText(word, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }
}
