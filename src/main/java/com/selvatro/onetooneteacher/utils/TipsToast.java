/*
 * Shows a toast with an optional icon above a line of white text, on a rounded, translucent dark
 * panel centred on screen. The constructor builds the whole view tree in code and installs it with
 * setView. Because of that, makeText and setText here write into that tree rather than the
 * platform's own toast layout. Callers create the toast through makeText, may call setIcon, then
 * show it.
 */
package com.selvatro.onetooneteacher.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示 Toast，视图在代码中创建
 */
public class TipsToast extends Toast {

    private ImageView ivIcon;
    private TextView tvText;

    public TipsToast(Context context) {
        super(context);
        // Sizes are given in dp and multiplied by density, e.g. 16dp at density 2.0 gives 32 px of
        // padding.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC makes the black panel about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ivIcon = new ImageView(context);
        // The icon stays hidden until setIcon is called, so a text-only toast leaves no empty 40dp
        // gap above the text.
        ivIcon.setVisibility(ImageView.GONE);
        int size = (int) (40 * density);
        layout.addView(ivIcon, new LinearLayout.LayoutParams(size, size));

        tvText = new TextView(context);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(14);
        tvText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        layout.addView(tvText, lp);

        setView(layout);
        setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * This static method hides Toast.makeText and returns a TipsToast whose text goes into tvText.
     */
    public static TipsToast makeText(Context context, CharSequence text, int duration) {
        TipsToast toast = new TipsToast(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public void setIcon(int iconResId) {
        ivIcon.setImageResource(iconResId);
        ivIcon.setVisibility(ImageView.VISIBLE);
    }

    /**
     * Overridden so the text lands in the TextView built in the constructor instead of the
     * platform's toast text view.
     */
    @Override
    public void setText(CharSequence s) {
        tvText.setText(s);
    }
}
