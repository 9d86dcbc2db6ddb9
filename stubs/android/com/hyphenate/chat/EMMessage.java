// Stand-in for the Hyphenate chat SDK's EMMessage: a text message.
package com.hyphenate.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;
    private final EMConversation.EMConversationType chatType;

    private EMMessage(String from, String to, String text, EMConversation.EMConversationType chatType) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.chatType = chatType;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text from the logged-in user to a peer id or a group id. */
    public static EMMessage createTxtSendMessage(String text, String to, EMConversation.EMConversationType chatType) {
        String from = EMClient.getInstance().getCurrentUser();
        return new EMMessage(from == null ? "" : from, to, text, chatType);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMConversation.EMConversationType getChatType() {
        return chatType;
    }
}
