/*
 * Immutable message carrying a single String value.
 */
package com.dorvimex.shufa.global;

public class DeleteEvent {

    private final String msg;

    public DeleteEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
