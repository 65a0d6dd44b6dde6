package com.kt.shuding.ui.activity.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;

/**
 * Shows the page of the "webUrl" extra under the "title" extra, e.g. the user agreement and the
 * privacy policy.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText(getIntent().getExtras().getString("title"));

        webview.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView instead of an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getExtras().getString("webUrl"));
    }
}
