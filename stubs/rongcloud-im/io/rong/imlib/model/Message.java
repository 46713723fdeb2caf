// Stand-in for RongCloud IMLib 2.x (io.rong.imlib): a message to or from a conversation.
package io.rong.imlib.model;

public class Message {

    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private String senderUserId;

    private Message(String targetId, Conversation.ConversationType type, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = type;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
