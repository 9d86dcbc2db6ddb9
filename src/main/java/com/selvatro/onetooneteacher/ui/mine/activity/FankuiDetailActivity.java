/*
 * Shows a feedback detail screen with two actions: the back arrow finishes it, and the tv_huifu
 * button opens FankuiActivity to write feedback. initView binds the views, and processLogics then
 * sets the toolbar heading through them.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;

public class FankuiDetailActivity extends BaseActivity {

    @BindView(R.id.tv_huifu)
    TextView tvHuifu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_pic)
    RecyclerView relPic;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen before initToolbar dereferences toolbar and tvTitle.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.tv_huifu)
    public void onViewClicked() {
        // openActivity is given only the class, so no data from this screen is passed to the
        // feedback form.
        openActivity(FankuiActivity.class);
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("意见反馈");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow reports android.R.id.home and closes this screen; super is still
                // called afterwards.
                finishActivity();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
