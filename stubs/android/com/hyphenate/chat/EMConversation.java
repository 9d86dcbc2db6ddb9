// Stand-in for the Hyphenate chat SDK's EMConversation: one chat (a peer or a group) and its messages.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    /** The peer's id for a single chat, the group id for a group chat. */
    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** Oldest first (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
