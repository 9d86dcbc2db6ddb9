// Stand-in for the Hyphenate chat SDK's EMGroupManager: the groups this client has fetched.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

    private final Map<String, EMGroup> groups = new HashMap<>();

    /** A group already fetched, else null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** "Fetches" the group: makes and keeps it for any non-empty id; the callback runs at once. */
    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        if (groupId == null || groupId.trim().isEmpty()) {
            if (callback != null) callback.onError(600, "群组不存在");
            return;
        }
        EMGroup group;
        synchronized (this) {
            group = groups.get(groupId);
            if (group == null) {
                group = new EMGroup(groupId);
                groups.put(groupId, group);
            }
        }
        if (callback != null) callback.onSuccess(group);
    }
}
