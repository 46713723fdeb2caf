// Stand-in for RongCloud IMLib 2.x (io.rong.imlib): conversation kinds.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
