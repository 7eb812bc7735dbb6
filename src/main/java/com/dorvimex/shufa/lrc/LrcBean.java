package com.dorvimex.shufa.lrc;

/**
 * One line of timed text: shown from start to end (milliseconds).
 */
public class LrcBean {

    private final String lrc;
    private final long start;
    private long end;

    public LrcBean(String lrc, long start) {
        this.lrc = lrc;
        this.start = start;
        this.end = start;
    }

    public String getLrc() {
        return lrc;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    void setEnd(long end) {
        this.end = end;
    }
}
