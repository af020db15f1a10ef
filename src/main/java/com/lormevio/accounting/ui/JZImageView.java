package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lormevio.accounting.R;

/**
 * Icon view. The app ships no icon art, so an icon is drawn as a solid circle of its colour and
 * its name is kept as the content description. Layouts may set jzIconName / jzIconColor.
 */
public class JZImageView extends ImageView {
    private static final int DEFAULT_COLOR = 0xFF9E9E9E;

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
        a.recycle();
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
        setImageDrawable(circle);
        setContentDescription(iconName);
    }
}
