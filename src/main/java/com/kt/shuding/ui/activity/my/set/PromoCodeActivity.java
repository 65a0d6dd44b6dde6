/*
 * Loads the user's promo code and invite count once, in initDatas, through UserPresenter, and
 * shows them when myPromoNumSuccess arrives. The screen also offers a share popup and a link to
 * the binding screen. The share text is built from promoCode at click time, so it reflects the
 * latest reply. onActivityResult passes results on to the sharing SDK, and onDestroy detaches the
 * presenter.
 */
package com.kt.shuding.ui.activity.my.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.other.BindPromoCodeActivity;
import com.kt.shuding.view.popup.SharePopupForPromo;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;
import com.yechaoa.yutils.ToastUtil;

/**
 * 我的推广. Shows my promo code and how many users it brought, shares it, and leads to binding an
 * inviter's code.
 */
public class PromoCodeActivity extends BaseActivity implements UserView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_promo_code)
    TextView tvPromoCode;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private UserPresenter mUserPresenter;
    /**
     * Empty until myPromoNumSuccess, so a share before that carries no code.
     */
    private String promoCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promo_code;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("我的推广");
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        // The user id is sent as text; the second argument is the loading text.
        mUserPresenter.myPromoNum(String.valueOf(UserHelper.getUserId()), "加载中...");
    }

    @Override
    public void myPromoNumSuccess(String result) {
        // The reply is parsed into a map and read by key: promoCode as text and num as a number,
        // so num 3 shows as 已邀请3人.
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        promoCode = map.getString("promoCode");
        tvPromoCode.setText(promoCode);
        tvNum.setText("已邀请" + map.getInt("num") + "人");
    }

    @OnClick({R.id.tv_share, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share://分享
                // The popup receives this activity as well as a fixed title and a text that
                // carries the current promoCode.
                new XPopup.Builder(mContext)
                        .asCustom(new SharePopupForPromo(mContext, this, "小书丁", "我的推广码：" + promoCode))
                        .show();
                break;
            case R.id.tv_bind://填写推荐码
                forward(BindPromoCodeActivity.class, false);
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
        // An empty message means the request runs without a dialog, and hiding is skipped the same
        // way.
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

    /**
     * The result is passed to UMShareAPI so that a share started from this screen can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if the screen is destroyed before initDatas ran.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}
