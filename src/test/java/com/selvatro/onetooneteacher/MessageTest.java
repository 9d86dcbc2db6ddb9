/*
 * Robolectric tests for the message tab, the chat screen, the contacts list and a group's member
 * grid, with `EMClient` carrying all chat traffic. `setUp` logs into the backend as T1 and into
 * chat under a fresh id, then `send` briefly switches the chat user to deliver a message as
 * someone else. `find` locates rows by their exact text, and clicks go to the text's parent row.
 * `hostMessageTab` waits until the tab has added its one child fragment before any check runs.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.selvatro.onetooneteacher.ui.message.activity.AllpersonActivity;
import com.selvatro.onetooneteacher.ui.message.activity.MessageActivity;
import com.selvatro.onetooneteacher.ui.message.activity.TongxunluListActivity;
import com.selvatro.onetooneteacher.ui.message.fragment.MessageFragment;
import com.selvatro.onetooneteacher.ui.message.model.QunmenberlistModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** A chat id of this test only: the chat stand-in keeps every conversation for the whole run. */
    private String me;

    @Before
    public void setUp() {
        loginAs("T1", "王丽");
        // The `nanoTime` suffix gives each test its own id, so the tab starts with no
        // conversations.
        me = "t3_me_" + System.nanoTime();
        EMClient.getInstance().login(me, "pw", null);
    }

    private static void send(String from, String to, String text, EMConversation.EMConversationType type) {
        // The current user is saved and restored after sending; otherwise later checks would run
        // as the sender.
        String back = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().login(from, "pw", null);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to, type));
        EMClient.getInstance().login(back, "pw", null);
    }

    /** The view showing exactly this text under root, or null. */
    private static View find(View v, String text) {
        // Requires whole-text equality and returns the first match in depth-first child order, so
        // `[群聊] 1001` does not match a search for `1001`.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static ActivityController<FragmentActivity> hostMessageTab(MessageFragment fragment) {
        ActivityController<FragmentActivity> c = host(fragment);
        // The later recreate check expects exactly one child fragment, so waiting for it here sets
        // the baseline.
        idleUntil(() -> fragment.getChildFragmentManager().getFragments().size() == 1);
        return c;
    }

    @Test
    public void messageTabShowsPlaceholderThenRefreshedConversationsAndOpensThem() {
        MessageFragment tab = new MessageFragment();
        ActivityController<FragmentActivity> c = hostMessageTab(tab);
        FragmentActivity host = c.get();
        // The new chat id has no conversations, so the placeholder shows and the list is hidden.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rl_list).getVisibility());
        assertEquals("暂无消息", text(host, R.id.tv_tishiyu));
        // the header icon opens contacts even with no conversations
        host.findViewById(R.id.iv_list).performClick();
        assertEquals(TongxunluListActivity.class.getName(), next(host));

        // a message arrives while the tab is hidden: showing the tab again lists it
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        send("s_t3peer", me, "老师好", EMConversation.EMConversationType.Chat);
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_list).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rl_nodata).getVisibility());
        assertNotNull(find(host.findViewById(R.id.rl_list), "s_t3peer"));

        // a group message sent while paused shows on resume
        c.pause();
        // The group message is sent from `me`, so the conversation appears under the group id with
        // the group prefix.
        send(me, "1001", "明天上课", EMConversation.EMConversationType.GroupChat);
        c.resume();
        ((View) find(host.findViewById(R.id.rl_list), "[群聊] 1001").getParent()).performClick();
        Intent group = started(host);
        assertEquals(MessageActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("1001", group.getStringExtra("userId"));
        // Group chats pass `chatType` 2; single chats pass 1, as checked below.
        assertEquals(2, group.getIntExtra("chatType", 0));
        ((View) find(host.findViewById(R.id.rl_list), "s_t3peer").getParent()).performClick();
        Intent single = started(host);
        assertEquals("s_t3peer", single.getStringExtra("userId"));
        assertEquals(1, single.getIntExtra("chatType", 0));

        // recreated (turned, say): one list again, whose rows still open the chat
        c.recreate();
        FragmentActivity again = c.get();
        MessageFragment restored = (MessageFragment) again.getSupportFragmentManager().getFragments().get(0);
        idle();
        assertEquals(1, restored.getChildFragmentManager().getFragments().size());
        ((View) find(again.findViewById(R.id.rl_list), "s_t3peer").getParent()).performClick();
        assertEquals("s_t3peer", started(again).getStringExtra("userId"));

        // a group chat with no saved name shows its id and no head
        MessageActivity chat = open(MessageActivity.class, group);
        assertEquals("1001", text(chat, R.id.tv_title));
        assertEquals(View.GONE, chat.findViewById(R.id.iv_head).getVisibility());
    }

    @Test
    public void chatShowsPeerAndMessages() {
        String peer = "s_t3chat_" + System.nanoTime();
        // Saving a name for the peer makes the chat title show that name and the head visible.
        DemoHelper.getInstance().saveclickheadpersoninfo(peer, "家长小王", "");
        send(peer, me, "作业写完了", EMConversation.EMConversationType.Chat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("userId", peer).putExtra("chatType", 1);
        MessageActivity chat = open(MessageActivity.class, intent);
        assertEquals("家长小王", text(chat, R.id.tv_title));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_head).getVisibility());
        View box = chat.findViewById(R.id.fl_chat);
        // A message renders as sender id, a full-width colon, then the text.
        assertNotNull(find(box, peer + "：作业写完了"));

        // A freshly hosted tab also lists the conversation with this peer.
        FragmentActivity host = hostMessageTab(new MessageFragment()).get();
        assertNotNull(find(host.findViewById(R.id.rl_list), peer));
    }

    @Test
    public void contactsListTeacherGroupsAndOpenMembers() {
        TongxunluListActivity a = open(TongxunluListActivity.class);
        idleUntil(() -> rows(a, R.id.rel_list) > 0);
        assertEquals("通讯录", text(a, R.id.tv_title));
        // T1 has three groups; the first row's group must open the member screen with `QunId` G1.
        assertEquals(3, rows(a, R.id.rel_list));
        RecyclerView list = a.findViewById(R.id.rel_list);
        View first = row(list, 0);
        assertEquals("三年级数学A班家长群", text(first, R.id.tv_name));
        first.performClick();
        Intent open = started(a);
        assertEquals(AllpersonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("G1", open.getStringExtra("QunId"));
    }

    @Test
    public void contactsWithNoGroupShowPlaceholder() {
        // T3 has no groups, so the placeholder shows and the list is hidden.
        loginAs("T3", "张敏");
        TongxunluListActivity a = open(TongxunluListActivity.class);
        idleUntil(() -> a.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂无群组", text(a, R.id.tv_tishiyu));
        assertEquals(View.GONE, a.findViewById(R.id.rel_list).getVisibility());
    }

    @Test
    public void groupMembersOpenChatsRefreshAndRefuseMissingOrOwnIds() {
        // Setting the teacher's own chat id lets the member screen recognise and refuse a chat
        // with oneself.
        ShareUtils.setEasemobID(RuntimeEnvironment.getApplication(), "t_wangli");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllpersonActivity.class).putExtra("QunId", "G1");
        AllpersonActivity a = open(AllpersonActivity.class, intent);
        idleUntil(() -> rows(a, R.id.rel_list) > 0);
        assertEquals(5, rows(a, R.id.rel_list)); // the teacher and four students
        RecyclerView list = a.findViewById(R.id.rel_list);
        // The grid has five columns, so all five members fit in one row.
        assertEquals(5, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // pull to refresh replaces the list
        SwipeRefreshLayout srl = a.findViewById(R.id.srl_refresh);
        Object before = data(list);
        pull(srl);
        idleUntil(() -> !srl.isRefreshing());
        assertEquals(5, rows(a, R.id.rel_list));
        // `assertNotSame` compares identity: refreshing must install a new data list even though
        // the count is unchanged.
        assertNotSame(before, data(list));

        int refused = 0;
        for (int i = 0; i < 5; i++) {
            QunmenberlistModel.RowsBean.MembersBean m = (QunmenberlistModel.RowsBean.MembersBean)
                    ((BaseQuickAdapter) list.getAdapter()).getItem(i);
            View r = row(list, i);
            assertEquals(m.getUserName(), text(r, R.id.tv_name));
            r.performClick();
            Intent open = started(a);
            // Two members are refused: the teacher, who matches the own chat id, and a member with
            // no chat account, who gets a toast; `refused` must total two.
            if ("王丽".equals(m.getUserName())) {
                assertNull(open); // yourself
                refused++;
            } else if ("王芳".equals(m.getUserName())) {
                assertNull(open);
                assertEquals("未获取到学生聊天账号", toast());
                refused++;
            } else {
                assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
                assertEquals(m.getLineStudentId(), open.getStringExtra("userId"));
                assertEquals(1, open.getIntExtra("chatType", 0));
                // Opening a chat saves the member's name and head under their chat id for the chat
                // screen's title.
                String[] saved = DemoHelper.getInstance().getclickheadpersoninfo(m.getLineStudentId());
                assertEquals(m.getUserName(), saved[0]);
                assertEquals(m.getUserHead(), saved[1]);
            }
        }
        assertEquals(2, refused);
    }
}
