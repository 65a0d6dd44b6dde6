/*
 * Shows the first record from the activity list this screen requests as a full-width image in a
 * WebView, and lets a logged-in user sign up for it. initDatas attaches the OtherPresenter and
 * requests page 1. activitysSuccess builds the HTML, stores the record's id and asks for the
 * signup status, whose reply enables or disables ll_submit. A click on ll_submit sends a user
 * whose id is 0 to LoginActivity; otherwise it signs up once an id is known.
 */
package com.kt.shuding.ui.activity.home.offline;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.yechaoa.yutils.ToastUtil;

import java.util.List;

public class YiDuiYiActivity extends BaseActivity implements OtherView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private OtherPresenter mOtherPresenter;
    /**
     * Null until activitysSuccess finds a record, and until then clicks from a logged-in user do
     * nothing.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yiduiyi;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("示例课堂");

        // Both animators run together and repeat forever, so tvSubmit keeps growing to 1.2 times
        // its size and shrinking back.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(tvSubmit, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(tvSubmit, "scaleY", 1f, 1.2f, 1f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The set's duration applies to both animators, so each grow-and-shrink cycle takes 1000
        // ms.
        set.setDuration(1000);
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.start();
    }

    @Override
    protected void initDatas() {
        //给mvp中view和presenter关联起来
        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);
        // This requests page "1" with "1" as the second argument, and the non-empty message shows
        // a loading dialog.
        mOtherPresenter.activitys(String.valueOf(UserHelper.getUserId()), "1", "1", "获取中...");
    }

    @Override
    public void activitysSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        map = ResponseParse.stringToMap(map.getString("activitys"));
        List<ExtendMap<String, Object>> list = ResponseParse.stringToList(map.getString("records"));
        if (list.size() > 0) {
            // The CSS scales the image from "details" to the WebView width with its aspect ratio
            // kept, and the zero body margin removes the border gap.
            String html = "<html><header><style type=\"text/css\"> img {width:100%;height:auto;}body{margin:0;padding:0;}</style></header>" +
                    "<body>" + "<img src=\"" + list.get(0).getString("details") + "\" alt=\"\" />" + "</body></html>";
            webView.loadData(html, "text/html", "UTF-8");
            id = list.get(0).getString("id");
            // The empty message lets the status check run without a dialog.
            mOtherPresenter.activityInfo(String.valueOf(UserHelper.getUserId()), id, "");
        }
    }

    @Override
    public void activityInfoSuccess(String result) {
        // A user already signed up gets the same disabled ll_submit as after signing up.
        findViewById(R.id.ll_submit).setEnabled(!ResponseParse.stringToMap(result).getBoolean("userActivity"));
    }

    @Override
    public void activitySignupSuccess(String result) {
        // A disabled ll_submit ignores clicks, so no second signup can be sent from this screen.
        findViewById(R.id.ll_submit).setEnabled(false);
        ToastUtil.showToast("报名成功，请留意手机接听电话！");
    }

    @OnClick(R.id.ll_submit)
    public void onViewClicked() {
        // A user id of 0 is treated as not logged in, and the signup request is skipped.
        if (UserHelper.getUserId() == 0) {
            forward(LoginActivity.class, false);
            return;
        }
        if (!TextUtils.isEmpty(id)) {
            mOtherPresenter.activitySignup(String.valueOf(UserHelper.getUserId()), id, "报名中...");
        }
    }

    @Override
    public void showLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
    }

}
