// Part of the SimpleText stand-in (com.jaychang.st, not served by the registry here): told which piece
// of text was tapped.
package com.jaychang.st;

public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object tag);
}
