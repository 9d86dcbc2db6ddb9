/*
 * Opens one chat: initView reads the peer or group id and the chat type from the intent, and
 * processLogics sets up the toolbar and, on first creation only, adds the chat fragment with the
 * same two values as arguments. The toolbar title and head image come from the info DemoHelper
 * returns for that id, with the id itself as the fallback title.
 */
package com.selvatro.onetooneteacher.ui.message.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.selvatro.onetooneteacher.DemoHelper;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;

/**
 * 聊天界面: hosts the chat fragment for one conversation. Extras "userId" (chat id of the peer or
 * the group) and "chatType" (int, 1 single, 2 group).
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;

    /**
     * Set in initView and read later by initToolbar and the fragment arguments, so initView has to
     * run first.
     */
    private String userId;
    private int chatType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        // Defaults to 1, a single chat, when the extra is missing.
        chatType = getIntent().getIntExtra("chatType", 1);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The same keys as the intent extras, so the fragment receives the values unchanged.
            args.putString("userId", userId);
            args.putInt("chatType", chatType);
            EaseChatFragment chatFragment = new EaseChatFragment();
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, chatFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        // The name and head saved when the chat was opened from the member list; the id when none.
        String[] info = DemoHelper.getInstance().getclickheadpersoninfo(userId);
        // Element 0 is the name and element 1 the head image; an empty name shows the raw id
        // instead.
        tvTitle.setText(info[0].equals("") ? userId : info[0]);
        // A group chat has no single head image, so the view is hidden rather than loaded.
        if (chatType == 2) {
            ivHead.setVisibility(View.GONE);
        } else {
            Glide.with(mContext)
                    .load(info[1])
                    .error(R.drawable.moren)
                    .into(ivHead);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar back arrow closes this screen; super still runs afterwards.
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
