/*
 * Shows a static about-us screen. Its only behaviour is a toolbar with a back icon and a fixed
 * heading. initView binds the annotated views, processLogics configures the toolbar through them,
 * and selecting the home item finishes the activity.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;

public class AboutweActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutwe;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills toolbar and tvTitle from the layout; initToolbar dereferences both, so it has to
        // run after this bind.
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

    private void initToolbar() {
        // Blanks the toolbar's own title so the heading comes only from tvTitle ("About us").
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("关于我们");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon reports android.R.id.home once the toolbar is the support action
            // bar; handling it closes the screen, and the call still falls through to super.
            case android.R.id.home:
                finishActivity();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
