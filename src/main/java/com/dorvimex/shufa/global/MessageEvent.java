/*
 * Immutable message carrying a single String value.
 */
package com.dorvimex.shufa.global;

public class MessageEvent {

    private final String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
