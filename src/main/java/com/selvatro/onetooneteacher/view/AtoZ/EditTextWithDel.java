/*
 * An edit text that shows a clear icon at its right end while it holds text, and empties itself
 * when a touch is released over that icon. A TextWatcher toggles the icon after every edit.
 * onTouchEvent tests the release point against the icon's width.
 */
package com.selvatro.onetooneteacher.view.AtoZ;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有内容时右侧显示 ×，点它清空。
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable imgDel;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imgDel = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size in px, e.g. 40 px text gives a 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        // Bounds must be set because setCompoundDrawables draws with the drawable's current bounds
        // rather than its intrinsic size.
        imgDel.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDel(s.length() > 0);
            }
        });
        // Sets the starting state for any text already applied by the superclass constructor, e.g.
        // from XML attributes.
        showDel(length() > 0);
    }

    private void showDel(boolean show) {
        // Keeps the left, top and bottom drawables and only swaps the right slot.
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], show ? imgDel : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起点落在 × 上就清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - imgDel.getBounds().width()) {
            // Only x is checked, so a release anywhere in the icon-wide strip left of the right
            // padding clears the text. For example, with width 300, padding 10 and icon 48, any x
            // over 242 clears it. setText("") then fires the watcher, which hides the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
