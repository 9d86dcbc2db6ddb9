/*
 * A countdown that drives a TextView. Each tick disables it and shows the remaining seconds;
 * finishing restores the original text and re-enables it. The text is captured at construction, so
 * the label must already be set when the timer is created.
 */
package com.selvatro.onetooneteacher.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中显示剩余秒数且不可点击，结束后恢复原文字
 */
public class MyCountDownTimer extends CountDownTimer {

    private TextView mTextView;
    private CharSequence mOriginalText;

    public MyCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        CharSequence text = textView.getText();
        // An empty or null label falls back to "获取验证码".
        this.mOriginalText = text == null || text.length() == 0 ? "获取验证码" : text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounding up in the text below means, e.g., 1500 ms left gives (1500 + 999)/1000 = 2,
        // shown as "2s".
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        // 向上取整，第一秒显示 60s 而不是 59s
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mOriginalText);
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
    }
}
