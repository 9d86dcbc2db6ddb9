// Stand-in for the Hyphenate chat SDK's EMChatManager: each user's conversations, kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    /** user id -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();

    private Map<String, EMConversation> of(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> map = byUser.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            byUser.put(key, map);
        }
        return map;
    }

    private static EMConversation conversation(Map<String, EMConversation> map, String id,
                                               EMConversation.EMConversationType type) {
        EMConversation c = map.get(id);
        if (c == null) {
            c = new EMConversation(id, type);
            map.put(id, c);
        }
        return c;
    }

    /** The logged-in user's conversations by id (a copy). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(of(EMClient.getInstance().getCurrentUser()));
    }

    public synchronized EMConversation getConversation(String id) {
        return of(EMClient.getInstance().getCurrentUser()).get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        Map<String, EMConversation> map = of(EMClient.getInstance().getCurrentUser());
        return createIfNotExists ? conversation(map, id, type) : map.get(id);
    }

    /**
     * Stores the message in the sender's conversation; a single-chat message is also delivered to
     * the peer's conversation with the sender (group members are not known here).
     */
    public synchronized void sendMessage(EMMessage message) {
        conversation(of(message.getFrom()), message.getTo(), message.getChatType()).appendMessage(message);
        if (message.getChatType() == EMConversation.EMConversationType.Chat && !message.getTo().equals(message.getFrom())) {
            conversation(of(message.getTo()), message.getFrom(), EMConversation.EMConversationType.Chat).appendMessage(message);
        }
    }
}
