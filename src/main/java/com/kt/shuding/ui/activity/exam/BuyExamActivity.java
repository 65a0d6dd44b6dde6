/*
 * Confirms an order for one course: it loads the course named by the launch extras, shows its
 * title, seller, image, sold count and price, lets the user pick WeChat or Alipay, and submits the
 * payment through PayPresenter. CoursePresenter and PayPresenter report back through the
 * CourseView and PayView methods, so price and payType are state shared between the click handler
 * and those callbacks. The pay button has no effect until courseDetailSuccess has filled price. A
 * paid order closes the screen through the Alipay callback or the WeChat result event; a free
 * order closes it in payZeroSuccess.
 */
package com.kt.shuding.ui.activity.exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.presenter.PayPresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.mvp.view.PayView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.util.WechatHelper;
import com.kt.shuding.util.alipay.AlipayHelper;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyExamActivity extends BaseActivity implements CourseView, PayView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_name_top)
    TextView tvNameTop;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;

    private CoursePresenter mCoursePresenter;
    private String id;
    private String userId;

    /**
     * Payment method code sent with the order and read again in paySuccess: "1" takes the WeChat
     * path and "2" the Alipay path. It starts at "1" to match the WeChat box checked in initViews.
     */
    private String payType = "1";
    private PayPresenter mPayPresenter;
    /**
     * Stays null until courseDetailSuccess runs, so a pay tap before the detail answer arrives is
     * ignored.
     */
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_buy;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("确认订单");

        // Needs launch extras holding "id"; ExamDetailActivity supplies id and userId when it
        // opens this screen.
        id = getIntent().getExtras().getString("id");
        userId = getIntent().getExtras().getString("userId");

        // The boxes only show the choice. Taps land on the rl_weixin and rl_zhifubao rows, which
        // keep payType and the checked state in step.
        cbWx.setClickable(false);
        cbZfb.setClickable(false);

        cbWx.setChecked(true);
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
        // A non-empty message makes showLoading put up the dialog during the request.
        mCoursePresenter.courseDetail(String.valueOf(UserHelper.getUserId()), id, "加载中...");

        mPayPresenter = new PayPresenter();
        mPayPresenter.attachView(this);

    }

    @Override
    public void courseDetailSuccess(String s) {
        ExtendMap<String, Object> data = ResponseParse.stringToMap(s);

        tvNameTop.setText(data.getString("username"));
        tvTitle.setText(data.getString("title"));

        int volume = data.getInt("volume");
        //前20个虚假销量
        if (!TextUtils.isEmpty(id) && volume < 20) {
            // For example, a volume of 5 with id "12" shows 5 + 12 + 20 = 37. The id must parse as
            // a decimal integer here.
            volume = volume + Integer.parseInt(id) + 20;
        }
        tvNum.setText("已售" + volume);

        GlideUtils.showImageView(mContext, R.mipmap.ic_default_avatar, data.getString("pic"), ivImg, 10);

        tvSinglePrice.setText("¥" + data.getString("price"));
        tvTotalPrice.setText("¥" + data.getString("price"));

        price = data.getString("price");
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
                // The comparison is on text, so only the exact string "0" takes the payZero path,
                // and any other non-empty price goes to pay.
                if (!TextUtils.isEmpty(price)) {
                    if (TextUtils.equals(price, "0")) {
                        mPayPresenter.payZero(String.valueOf(UserHelper.getUserId()), payType, "1", id, price, "支付中...");
                    } else {
                        mPayPresenter.pay(String.valueOf(UserHelper.getUserId()), payType, "1", id, price, "支付中...");
                    }
                }
                break;
        }
    }

    @Override
    public void paySuccess(String s) {
        if (TextUtils.equals(payType, "1")) {
            // The server's "result" field is itself a JSON string, so it is parsed a second time
            // to reach the WeChat order fields.
            ExtendMap<String, Object> wx = ResponseParse.stringToMap(ResponseParse.stringToMap(s).getString("result"));
            if (wx != null)
                WechatHelper.wxPay(mContext, wx.getString("partnerid"), wx.getString("prepayid"), wx.getString("noncestr"),
                        wx.getString("timestamp"), wx.getString("paySign"));
        } else if (TextUtils.equals(payType, "2")) {
            String zfb = ResponseParse.stringToMap(s).getString("result");
            if (!TextUtils.isEmpty(zfb)) {
                // On the Alipay path the screen closes only through this callback; the WeChat path
                // closes in onMessageEvent.
                AlipayHelper.pay(this, zfb, () -> finish());
            }
        }
    }

    @Override
    public void payZeroSuccess(String s) {
        finish();
    }

    /**
     * 微信返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent.WxPayEnvet event) {
        // Only a result code of 0 closes the screen; any other code leaves the order page open.
        if (event.resultCode == 0) {
            finish();
        }
    }

    @Override
    public void showLoading(String msg) {
        // An empty message means the caller asked for a silent request, so no dialog is shown or
        // hidden.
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
        // The null checks cover a destroy that happens before initDatas created the presenters.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
        if (mPayPresenter != null) {
            mPayPresenter.detachView();
        }
    }
}
