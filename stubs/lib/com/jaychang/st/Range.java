// Stand-in for SimpleText (com.jaychang.st), which no registry serves here. A [start, end)
// character range of a text that styling calls act on.
package com.jaychang.st;

public class Range {
    final int start;
    final int end;

    private Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static Range create(int start, int end) {
        return new Range(start, end);
    }
}
