/*
 * Shows one study-material item passed in as JSON, previews its file in a WebView through an
 * online document viewer, and lets the user pay for it or, once it is paid, download it. At start
 * OtherPresenter reports whether this user has paid, and payState then drives setPayState, which
 * toggles the pay panel, the button label and whether the preview accepts touches. Payment goes
 * through PayPresenter and then to the WeChat or Alipay helper, chosen by payType; a successful
 * result from either marks the item paid. Once it is paid, the same button downloads the file and
 * shows progress on its label.
 */
package com.kt.shuding.ui.activity.home.data;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.presenter.PayPresenter;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.mvp.view.PayView;
import com.kt.shuding.net.OkHttpHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.util.FileUtils;
import com.kt.shuding.util.WechatHelper;
import com.kt.shuding.util.alipay.AlipayHelper;
import com.yechaoa.yutils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataDetailActivity extends BaseActivity implements PayView, OtherView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;

    private OtherPresenter mOtherPresenter;
    private PayPresenter mPayPresenter;

    /**
     * These four fields are filled from the "content" extra in initViews.
     */
    private String id;
    private String url;
    private String price;
    private String fileName;
    /**
     * True when the item may be downloaded: already paid, free, or paid during this visit; it
     * stays false until a pay-state reply or a payment success.
     */
    private boolean payState;
    /**
     * "1" takes the WeChat path and "2" the Alipay path in paySuccess; "1" is the default,
     * matching cbWx being checked in initViews.
     */
    private String payType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_detail;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("资料详情");
        // The boxes only show the choice; taps on the surrounding rows set payType and update the
        // checks.
        cbWx.setClickable(false);
        cbZfb.setClickable(false);
        cbWx.setChecked(true);

        Bundle bundle = getIntent().getExtras();
        String dataString = bundle.getString("content");
        if (!TextUtils.isEmpty(dataString)) {
            ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(dataString);
            id = dataMap.getString("id");
            url = dataMap.getString("fileUrl");
            price = dataMap.getString("price");

            // Append the file extension from the URL, without any query string
            fileName = dataMap.getString("title");
            // Example: a url ".../docs/a.pdf?x=1" gives path ".../docs/a.pdf" and name "a.pdf", so
            // the title "Notes" becomes "Notes.pdf"; a name without a dot leaves the title as it
            // is.
            String path = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
            String name = path.substring(path.lastIndexOf("/") + 1);
            if (name.contains(".")) {
                fileName += name.substring(name.lastIndexOf("."));
            }

            tvTitle.setText(fileName);
            tvGrade.setText(dataMap.getString("gradeName") + " " + dataMap.getString("subjectName"));
            tvPrice.setText("¥ " + price);
            tvTotalPrice.setText("¥ " + price);
            tvPay.setText("去支付");
        }

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        webview.requestFocus();
        // Preview the document through the Office online viewer
        String path2 = "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url);
        webview.loadUrl(path2);
        webview.setWebViewClient(new WebViewClient() {
            // Every link followed inside the viewer opens in this same WebView instead of being
            // handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Consumes every touch, so the preview cannot be scrolled or tapped until setPayState
        // allows it after payment.
        webview.setOnTouchListener((v, event) -> {
            return true;
        });
    }

    @Override
    protected void initDatas() {
        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);

        // Only a signed-in user (id not 0) with a known item asks for the pay state; otherwise
        // payState stays false.
        if (UserHelper.getUserId() != 0 && !TextUtils.isEmpty(id)) {
            mOtherPresenter.studyDataPayState(String.valueOf(UserHelper.getUserId()), id, "加载中...");
        }

        mPayPresenter = new PayPresenter();
        mPayPresenter.attachView(this);
    }

    @OnClick({R.id.rl_weixin, R.id.rl_zhifubao, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_weixin:
                payType = "1";
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
                break;
            case R.id.rl_zhifubao:
                payType = "2";
                cbWx.setChecked(false);
                cbZfb.setChecked(true);
                break;
            case R.id.tv_pay:
                // A user id of 0 means no one is signed in, so the button opens login instead.
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    if (!payState) {
                        if (!TextUtils.isEmpty(price)) {
                            // "3" is passed as it stands, together with the chosen payType, the
                            // item id and the price; no order is made when price is empty.
                            mPayPresenter.pay(String.valueOf(UserHelper.getUserId()), payType, "3", id, price, "支付中...");
                        }
                    } else {
                        // The button stays disabled during the download so repeated taps cannot
                        // start parallel downloads; the success and failure callbacks enable it
                        // again.
                        tvPay.setText("下载0%");
                        tvPay.setEnabled(false);

                        // The download is reported with empty loading text, so no dialog appears,
                        // and studyDataDownloadSuccess ignores the reply.
                        mOtherPresenter.studyDataDownload(String.valueOf(UserHelper.getUserId()), id, "");
                        OkHttpHelper.getInstance(mContext).asyncDownload(url, FileUtils.getFileDownloadDir(mContext, Environment.DIRECTORY_DOWNLOADS), fileName, new OkHttpHelper.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                FileUtils.scanFile(mContext, file);
                                tvPay.setText("下载");
                                tvPay.setEnabled(true);
                            }

                            @Override
                            public void onDownloading(int progress) {
                                tvPay.setText("下载" + progress + "%");
                                tvPay.setEnabled(false);
                            }

                            @Override
                            public void onDownloadFailed() {
                                ToastUtil.showToast("下载失败，请重试");
                                tvPay.setText("下载");
                                tvPay.setEnabled(true);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void studyDataDownloadSuccess(String result) {

    }

    @Override
    public void studyDataPayStateSuccess(String result) {
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(result);
        // The server state is applied first, then a price of exactly "0" overrides it: with price
        // "0" and state false, payState ends true. A price written as "0.00" does not match.
        payState = dataMap.getBoolean("state");
        setPayState();

        if (!TextUtils.isEmpty(price) && TextUtils.equals(price, "0")) {
            payState = true;
            setPayState();
        }
    }

    @Override
    public void paySuccess(String data) {
        // For WeChat the "result" string is parsed again for the five fields the helper needs;
        // payState is not changed here but by the WeChat pay event.
        if (TextUtils.equals(payType, "1")) {
            ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(data);
            String httpData = dataMap.getString("result");
            ExtendMap<String, Object> payMap = ResponseParse.stringToMap(httpData);
            if (payMap != null) {
                WechatHelper.wxPay(mContext, payMap.getString("partnerid"),
                        payMap.getString("prepayid"), payMap.getString("noncestr"),
                        payMap.getString("timestamp"), payMap.getString("paySign"));
            }
        } else if (TextUtils.equals(payType, "2")) {
            ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(data);
            String httpData = dataMap.getString("result");
            // For Alipay the "result" string is passed on as it stands, and the helper's callback
            // marks the item paid.
            if (!TextUtils.isEmpty(httpData)) {
                AlipayHelper.pay(this, httpData, () -> {
                    payState = true;
                    setPayState();
                });
            }
        }
    }

    /**
     * Paid hides the pay panel, lets the preview take touches and labels the button as a download;
     * unpaid shows the pay panel and blocks touches. The tv and total-price views are hidden in
     * both states.
     */
    private void setPayState() {
        if (payState) {
            webview.setOnTouchListener((v, event) -> {
                //点击事件.不拦截
                return false;
            });
            llPay.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
            tvPay.setText("下载");
        } else {
            webview.setOnTouchListener((v, event) -> {
                return true;
            });
            llPay.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
            tvPay.setText("去支付");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent.WxPayEnvet event) {
        // Only result code 0 marks the item paid; other codes leave the pay panel as it is.
        if (event.resultCode == 0) {
            payState = true;
            setPayState();
        }
    }

    @Override
    public void showLoading(String loading) {
        if (!TextUtils.isEmpty(loading)) {
            showLoadingDialag(loading);
        }
    }

    @Override
    public void hideLoading(String loading) {
        if (!TextUtils.isEmpty(loading)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // There is no paging to roll back here; errors only show a toast when text is given.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
        if (mPayPresenter != null) {
            mPayPresenter.detachView();
        }
        // The WebView is destroyed after both presenters are detached.
        webview.destroy();
    }
}
