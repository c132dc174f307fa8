/*
 * A plain record for one chat message. Its natural order compares only time, so sorting puts the
 * oldest first and messages with equal times compare as equal.
 */
package com.vc.data.chat;

/**
 * One chat message; sorts oldest first.
 */
public class ChatMessage implements Comparable<ChatMessage> {
    public String interlocutor;
    public String chatId;
    public String message;
    public boolean isMultiRecipient;
    public long time;

    @Override
    public int compareTo(ChatMessage other) {
        return Long.compare(time, other.time);
    }
}
