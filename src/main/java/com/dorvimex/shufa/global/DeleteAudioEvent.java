/*
 * Immutable message carrying a single int value.
 */
package com.dorvimex.shufa.global;

public class DeleteAudioEvent {

    private final int msg;

    public DeleteAudioEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
