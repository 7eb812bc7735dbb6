/*
 * Immutable message carrying a single String value.
 */
package com.dorvimex.shufa.global;

public class DynamicEvent {

    private final String msg;

    public DynamicEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
