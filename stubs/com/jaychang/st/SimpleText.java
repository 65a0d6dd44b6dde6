// Stand-in for SimpleText (com.jaychang.st, not served by the registry here): text that selects a
// piece of itself, colours it and makes it tappable in a TextView.
package com.jaychang.st;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleText extends SpannableStringBuilder {

    private Range selected;
    // Colours by resource id, waiting for a TextView whose context resolves them.
    private final List<int[]> pendingColors = new ArrayList<>();

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text);
    }

    /**
     * Selects the first occurrence of the target; nothing is selected when it is absent.
     */
    public SimpleText first(String target) {
        int start = toString().indexOf(target);
        selected = start < 0 ? null : new Range(start, start + target.length());
        return this;
    }

    public SimpleText textColor(int colorRes) {
        if (selected != null) {
            pendingColors.add(new int[]{selected.from, selected.to, colorRes});
        }
        return this;
    }

    public SimpleText onClick(TextView textView, OnTextClickListener listener) {
        for (int[] color : pendingColors) {
            setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(color[2])),
                    color[0], color[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pendingColors.clear();
        if (selected != null) {
            Range range = selected;
            CharSequence text = subSequence(range.from, range.to).toString();
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClicked(text, range, null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the text's own colour, without the link underline.
                }
            }, range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
