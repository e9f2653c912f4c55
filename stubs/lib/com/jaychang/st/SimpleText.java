// Stand-in for SimpleText (com.jaychang.st), which no registry serves here. A SpannableString
// (so it can go straight into TextView.setText) whose chosen ranges can be coloured: ranges(...)
// selects the ranges, textColor(colorRes) puts a ForegroundColorSpan of that colour resource on
// each of them.
package com.jaychang.st;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SimpleText extends SpannableString {
    private final List<Range> selected = new ArrayList<>();

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(String text) {
        return new SimpleText(text);
    }

    /** Selects the ranges later styling applies to (replacing any earlier selection). */
    public SimpleText ranges(List<Range> ranges) {
        selected.clear();
        if (ranges != null) {
            for (Range r : ranges) {
                if (r != null) selected.add(r);
            }
        }
        return this;
    }

    /**
     * Colours every selected range with the colour resource {@code colorRes}; ranges that are
     * empty or fall outside the text are skipped.
     */
    public SimpleText textColor(int colorRes) {
        int color = ContextCompat.getColor(applicationContext(), colorRes);
        int length = length();
        for (Range r : selected) {
            if (r.start < 0 || r.end > length || r.start >= r.end) continue;
            setSpan(new ForegroundColorSpan(color), r.start, r.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * The callers hand over no Context, so the running application is found by reflection on
     * android.app.ActivityThread.currentApplication() (a hidden framework method).
     */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
        throw new IllegalStateException("No application context (ActivityThread.currentApplication() is null)");
    }
}
