// Stand-in for EaseUI's EaseConversationListFragment (with this app's myCallBackText): the chat list.
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The logged-in user's conversations that have messages, newest first: one row each with the
 * conversation id and the last message. Each refresh (also on every resume) tells the CallBack
 * "yes" when there are none and "no" otherwise.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    public interface CallBack {
        void listen(String empty);
    }

    protected final List<EMConversation> conversationList = new ArrayList<>();
    private EaseConversationListItemClickListener itemClickListener;
    private CallBack callBack;
    private LinearLayout listLayout;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void myCallBackText(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listLayout);
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listLayout = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the list (works before the view exists too: then only the CallBack hears). */
    public void refresh() {
        conversationList.clear();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getLastMessage() != null) conversationList.add(c);
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        if (listLayout != null) showRows();
        if (callBack != null) callBack.listen(conversationList.isEmpty() ? "yes" : "no");
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void showRows() {
        listLayout.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        for (final EMConversation c : conversationList) {
            EMMessage last = c.getLastMessage();
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(15), dp(10), dp(15), dp(10));
            row.setBackgroundColor(Color.WHITE);
            TextView name = new TextView(getContext());
            name.setText(c.getType() == EMConversation.EMConversationType.GroupChat
                    ? "[群聊] " + c.conversationId() : c.conversationId());
            name.setTextSize(16);
            name.setTextColor(Color.parseColor("#333333"));
            TextView text = new TextView(getContext());
            text.setText(last.getText() + "  " + format.format(new Date(last.getMsgTime())));
            text.setTextSize(13);
            text.setTextColor(Color.GRAY);
            text.setSingleLine(true);
            row.addView(name);
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onListItemClicked(c);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dp(1);
            listLayout.addView(row, lp);
        }
    }
}
