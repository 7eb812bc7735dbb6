/*
 * Message carrying a list of strings; the list is stored by reference, not copied.
 */
package com.dorvimex.shufa.global;

import java.util.ArrayList;

public class ListEvent {

    private final ArrayList<String> messageList;

    public ListEvent(ArrayList<String> messageList) {
        this.messageList = messageList;
    }

    public ArrayList<String> getMessageList() {
        return messageList;
    }
}
