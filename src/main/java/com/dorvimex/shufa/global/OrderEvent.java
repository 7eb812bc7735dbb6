/*
 * Immutable message carrying a String, read through getMessage.
 */
package com.dorvimex.shufa.global;

public class OrderEvent {

    private final String msg;

    public OrderEvent(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }
}
