/*
 * Immutable message carrying a single String value.
 */
package com.dorvimex.shufa.global;

public class PlayEvent {

    private final String msg;

    public PlayEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
