// Stand-in for the Hyphenate chat SDK's EMClient: an in-memory chat client (no chat server here).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/** One process-wide client: who is logged in, the groups and the conversations, all in memory. */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private volatile EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Any non-empty id and password log in (there is no account server); the callback runs at once. */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.trim().isEmpty()) {
            if (callback != null) callback.onError(101, "用户名不能为空");
        } else if (password == null || password.isEmpty()) {
            if (callback != null) callback.onError(102, "密码不能为空");
        } else {
            currentUser = userName;
            if (callback != null) callback.onSuccess();
        }
    }

    /** A logged-out client keeps no groups. */
    public void logout(boolean unbindToken) {
        currentUser = null;
        groupManager = new EMGroupManager();
    }

    /** The logged-in id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
