/*
 * Wraps one message bean as a chat row. The field is public and mutable, and replacing it changes
 * what both accessors return.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * One row of the chat page: the message it shows.
 */
public class ChatMessageData {

    public ImMessageDBBean message;

    public ChatMessageData(ImMessageDBBean message) {
        this.message = message;
    }

    /**
     * The same bean as {@link #message}.
     */
    public ImMessageDBBean getMessageDBBean() {
        return message;
    }
}
