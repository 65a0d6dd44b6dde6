/*
 * Binds WebActivity's toolbar title and WebView from a view tree and throws if either id is
 * absent. unbind clears both fields and throws if called a second time.
 */
package com.kt.shuding.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class WebActivity_ViewBinding implements Unbinder {

    private WebActivity target;

    /**
     * Uses the decor view as the search root, so the content view must be set first.
     */
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.webview = null;

    }
}
