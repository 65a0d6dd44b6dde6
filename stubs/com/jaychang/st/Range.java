// Part of the SimpleText stand-in (com.jaychang.st, not served by the registry here): the start and
// end of a selected piece of text.
package com.jaychang.st;

public class Range {
    public final int from;
    public final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
