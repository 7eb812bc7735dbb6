/*
 * Immutable message carrying a String, read through getMessage.
 */
package com.dorvimex.shufa.global;

public class RegisterEvent {

    private final String msg;

    public RegisterEvent(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }
}
