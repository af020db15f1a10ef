/*
 * Fills a preview card with the account name and amount passed in and its starting colour, then
 * adds one round swatch per PALETTE entry to a grid. Tapping a swatch goes through showColor,
 * which both repaints the card and records selectedColor; confirm returns that int. Because the
 * starting colour also goes through showColor, confirming without a tap returns the incoming
 * colour, or the first palette colour when the incoming one is unreadable.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewFinder;

/**
 * Previews the account card and offers a palette; confirm returns the chosen colour as an int in
 * PARAM_ACCOUNT_MONEY (the extra name the caller reads).
 */
public class FundAccountColorActivity extends BaseActivity {
    /**
     * Name and amount are only shown in the preview; they come back unchanged to the caller.
     */
    private static final String EXTRA_NAME = "PARAM_ACCOUNT_NAME";
    private static final String EXTRA_AMOUNT = "PARAM_ACCOUNT_AMOUNT";
    private static final String EXTRA_COLOR = "PARAM_ACCOUNT_COLOR";
    /**
     * The result key differs from its constant's name; the caller reads the colour under this
     * exact string.
     */
    public static final String RESULT_COLOR = "PARAM_ACCOUNT_MONEY";

    /**
     * Eight swatches in this order; the first one doubles as the fallback colour in parse.
     */
    static final String[] PALETTE = {"#E0533F", "#F5A623", "#F8C51C", "#4CAF50",
            "#26A69A", "#2196F3", "#3F51B5", "#9C27B0"};

    private View rootView;
    /**
     * Always set through showColor, so it matches the colour on the preview card.
     */
    private int selectedColor;

    public static Intent createIntent(Context context, String name, String amount, String color) {
        Intent intent = new Intent(context, FundAccountColorActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_COLOR, color);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_account_color);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("账户颜色");
        rootView = findViewById(R.id.account_color_view);

        TextView name = ViewFinder.find(rootView, R.id.preview_name);
        TextView amount = ViewFinder.find(rootView, R.id.preview_amount);
        name.setText(getIntent().getStringExtra(EXTRA_NAME));
        amount.setText(getIntent().getStringExtra(EXTRA_AMOUNT));
        // Runs before the palette is built, so selectedColor is set even if no swatch is ever
        // tapped.
        showColor(parse(getIntent().getStringExtra(EXTRA_COLOR)));

        GridLayout palette = ViewFinder.find(rootView, R.id.color_palette);
        // Swatches are 40dp across in pixels; at density 2 that is 80px, with margins of 80 / 5 =
        // 16px on each side.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = size / 5;
        for (String hex : PALETTE) {
            // Parsed once per swatch and captured by its click listener, so a tap passes a fixed
            // int.
            final int color = Color.parseColor(hex);
            View swatch = new View(this);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            swatch.setBackground(circle);
            swatch.setContentDescription(hex);
            // A tap only changes the preview and the selection; the screen stays open until
            // confirm.
            swatch.setOnClickListener(v -> showColor(color));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            palette.addView(swatch, lp);
        }

        // Returns the selected colour as an int, not the "#RRGGBB" text it received.
        ViewFinder.find(rootView, R.id.color_confirm).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(RESULT_COLOR, selectedColor);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /**
     * Builds a new drawable on each call, so earlier swatch taps leave nothing behind on the card.
     */
    private void showColor(int color) {
        selectedColor = color;
        GradientDrawable card = new GradientDrawable();
        // Rounds the card corners by 8dp, scaled by screen density like the swatch sizes.
        card.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        card.setColor(color);
        ViewFinder.find(rootView, R.id.color_preview).setBackground(card);
    }

    /** The given "#RRGGBB", or the palette's first colour when it is empty or unreadable. */
    private static int parse(String color) {
        // Null or empty input skips parsing and goes straight to the fallback.
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws IllegalArgumentException on text it cannot read, which
                // leads to the fallback below.
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // falls back below
            }
        }
        return Color.parseColor(PALETTE[0]);
    }
}
