// Stand-in for EaseUI's EaseChatFragment: one conversation's messages and a box to send text.
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * Arguments: "userId" (peer id, or group id) and "chatType" (1 single, 2 group). 发送 adds the
 * text as a message from the logged-in user to that conversation (made if new), so the
 * conversation list shows it too.
 */
public class EaseChatFragment extends Fragment {

    private String toChatId;
    private EMConversation.EMConversationType chatType;
    private LinearLayout messageLayout;
    private ScrollView scroll;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        toChatId = args == null ? null : args.getString("userId");
        // Any chatType other than 2, including a missing argument, becomes a single chat in this
        // stub, whereas EaseUI also knows chat rooms (3).
        chatType = args != null && args.getInt("chatType", 1) == 2
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;

        // This stub builds only a plain scrolling list of text lines and a text box with a send
        // button, while EaseUI's fragment inflates its own layout with a message list and an input
        // menu that also sends voice, pictures and emoji.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        scroll = new ScrollView(getContext());
        messageLayout = new LinearLayout(getContext());
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setPadding(dp(10), dp(10), dp(10), dp(10));
        scroll.addView(messageLayout);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(Color.WHITE);
        bottom.setPadding(dp(8), dp(4), dp(8), dp(4));
        input = new EditText(getContext());
        input.setHint("输入消息");
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bottom.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getContext(), "消息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (toChatId == null || toChatId.isEmpty() || EMClient.getInstance().getCurrentUser() == null) {
            Toast.makeText(getContext(), "聊天未登录，无法发送", Toast.LENGTH_SHORT).show();
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatId, chatType));
        input.setText("");
        showMessages();
    }

    /** Own messages on the right, others' on the left with the sender's id. */
    private void showMessages() {
        if (messageLayout == null) return;
        messageLayout.removeAllViews();
        EMConversation conversation = toChatId == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatId);
        if (conversation == null) return;
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage m : conversation.getAllMessages()) {
            boolean mine = m.getFrom().equals(me);
            TextView tv = new TextView(getContext());
            tv.setText(mine ? m.getText() : m.getFrom() + "：" + m.getText());
            tv.setTextSize(15);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundColor(mine ? Color.parseColor("#9EEA6A") : Color.WHITE);
            tv.setPadding(dp(10), dp(6), dp(10), dp(6));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = mine ? Gravity.END : Gravity.START;
            lp.bottomMargin = dp(8);
            messageLayout.addView(tv, lp);
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
