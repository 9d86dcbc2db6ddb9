package com.selvatro.onetooneteacher.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseFragment;
import com.selvatro.onetooneteacher.ui.message.activity.MessageActivity;
import com.selvatro.onetooneteacher.ui.message.activity.TongxunluListActivity;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

/**
 * Tab fragment that hosts an EaseConversationListFragment as a child inside rl_list. It swaps
 * between that list and the rl_nodata placeholder depending on what the child reports.
 */
public class MessageFragment extends BaseFragment {


    @BindView(R.id.iv_list)
    ImageView ivList;

    @BindView(R.id.rel_list)
    RecyclerView relList;

    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private EaseConversationListFragment conversationListFragment;

    @BindView(R.id.rl_list)
    RelativeLayout rlList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The callbacks set in processLogics write to rlNodata, rlList and tvTishiyu, so these
        // bindings must exist before the child fragment reports anything.
        ButterKnife.bind(this, view);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // This is the only place conversationListFragment is assigned. onResume and
        // onHiddenChanged call refresh() on it and would throw NullPointerException if they ran
        // before this.
        conversationListFragment = new EaseConversationListFragment();
        // The child fragment manager ties the conversation list's lifecycle to this fragment
        // rather than to the activity. replace drops a list restored with this fragment (after
        // recreation), which has none of the callbacks set below.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.rl_list, conversationListFragment);
        ft.commit();
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                Log.e("EMConversationsssss2222", conversation.getType() + "");

                // A group opens MessageActivity
                // with chatType 2, and every other conversation type gets 1.
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {

                    // For groups too, the conversation id travels under the "userId" key.
                    startActivity(new Intent(mContext, MessageActivity.class).putExtra("userId", conversation.conversationId()).putExtra("chatType", 2));
                } else {
                    startActivity(new Intent(mContext, MessageActivity.class).putExtra("userId", conversation.conversationId()).putExtra("chatType", 1));
                }


            }
        });

        conversationListFragment.myCallBackText(new EaseConversationListFragment.CallBack() {
            @Override
            public void listen(String empty) {
                // "yes" shows the placeholder and hides the list, and any other value shows the
                // list. empty must be non-null, since equals is called on it.
                if (empty.equals("yes")) {
                    Log.e("我yao了", "youzoule");
                    rlNodata.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                    tvTishiyu.setText("暂无消息");
                } else {
                    Log.e("我fei了", "youzoule");
                    rlNodata.setVisibility(View.GONE);
                    rlList.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("dadadad", "可见了");
        // The list is reloaded on every resume, so messages that arrived elsewhere appear on
        // return.
        conversationListFragment.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment again does not call onResume, so the list is refreshed here
        // only when it becomes visible.
        if (hidden) {
            Log.e("dadadad1111", "可见了");
        } else {
            Log.e("dadadad2222", "可见了");
            conversationListFragment.refresh();
        }
    }

    /**
     * A tap on the header's contacts icon opens TongxunluListActivity (reachable with or without
     * conversations).
     */
    @OnClick(R.id.iv_list)
    public void onViewClicked() {
        openActivity(TongxunluListActivity.class);
    }

}
