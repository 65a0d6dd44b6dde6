/*
 * Shows the app's version and handles two rows. One asks OtherPresenter for update information and
 * hands the reply to VersionHelper. The other opens a contact popup. Presenter callbacks drive the
 * loading dialog and the error toasts; the presenter is attached in initDatas and detached in
 * onDestroy.
 */
package com.kt.shuding.ui.activity.my.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.BuildConfig;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.util.version.VersionHelper;
import com.kt.shuding.view.popup.ContactTeacherPopup;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;

/**
 * 关于我们. Shows the version, checks for an update the same way MainActivity does on start, and
 * shows the customer-service QR code.
 */
public class AboutUsActivity extends BaseActivity implements OtherView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    private OtherPresenter mOtherPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("关于我们");
        // The version name comes from the build configuration; for example, 1.2.0 shows as 当前版本
        // V1.2.0.
        tvVersion.setText("当前版本 V" + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initDatas() {
        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);
    }

    @OnClick({R.id.rl_update, R.id.rl_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_update://检查更新
                // The argument is the loading text; the reply arrives in updateSuccess.
                mOtherPresenter.update("检查中...");
                break;
            case R.id.rl_kefu://客服
                // An empty result makes the popup show its own QR image and save it as the
                // customer-service file.
                new XPopup.Builder(mContext)
                        .asCustom(new ContactTeacherPopup(mContext, this, ""))
                        .show();
                break;
        }
    }

    @Override
    public void updateSuccess(String result) {
        // The raw reply is passed on unparsed, together with this activity.
        VersionHelper.version(this, result);
    }

    @Override
    public void showLoading(String msg) {
        // An empty message means the request runs without a dialog, and the matching hide call is
        // then skipped as well.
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
        // Empty errors are dropped instead of being shown as a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if the screen is destroyed before initDatas ran.
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
    }
}
