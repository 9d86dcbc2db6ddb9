/*
 * Edits one block of class-content text, capped at MAX_NUM characters, and returns it to the
 * calling screen. initView fills the editor from the "ClassContent" extra. The watcher added in
 * setListeners keeps the text within the cap and the counter up to date. Confirming returns the
 * trimmed text under "etContent" with result code 112, or shows a toast if it is empty.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;

/**
 * Describe:上课内容
 */

public class NeirongActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_neirong)
    TextView tvNeirong;
    @BindView(R.id.tv_textnum)
    TextView tvTextnum;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_bianji)
    RelativeLayout rlBianji;

    /**
     * One cap used both for cutting off extra text and as the counter's denominator.
     */
    int MAX_NUM = 500;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_neirong;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        String classContent = getIntent().getStringExtra("ClassContent");
        // When the extra is missing, the editor starts empty and the counter keeps its layout text
        // until the first edit.
        if (classContent != null) {
            etContent.setText(classContent);
            tvTextnum.setText(classContent.length() + "/" + MAX_NUM);

        }

    }

    @Override
    protected void setListeners() {
        //----------监听输入的文字，显示字数-----
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入的内容", s.toString());
                // Extra text is cut off in place. The delete fires afterTextChanged again; that
                // second call finds the length within the cap and only updates the counter. For
                // example, pasting 520 characters removes 500 to 520 and shows "500/500".
                if (s.length() > MAX_NUM) {
                    s.delete(MAX_NUM, s.length());
                }
                tvTextnum.setText(s.length() + "/" + MAX_NUM);

            }
        });
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
    }




    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Trimming first means text made only of whitespace is refused as empty.
        String content = etContent.getText().toString().trim();
        if(!TextUtils.isEmpty(content)){
            Intent intent = new Intent();
            intent.putExtra("etContent", content);
            // The caller tells this result apart by code 112 and reads the text from "etContent".
            setResult(112, intent);
            finishActivity();
        }else {
            showToast("不能为空");
        }

    }
    @Override
    public void onClick(View view) {


    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("上课内容");

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
