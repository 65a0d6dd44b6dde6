/*
 * Shows one offline activity that arrives as a JSON string in the "content" extra, checks whether
 * the current user has signed up for it, and lets the user sign up or dial the teacher. initViews
 * parses the extra, fills the views and stores id and phone. initDatas attaches the OtherPresenter
 * and uses that id to request the signup status; when the id is empty, no request is made. The
 * presenter reports back through activityInfoSuccess and activitySignupSuccess, which both set
 * tvSubmit's label and enabled state. onDestroy detaches the presenter.
 */
package com.kt.shuding.ui.activity.home.offline;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.ToastUtil;

public class OfflineDetailActivity extends BaseActivity implements OtherView {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private OtherPresenter mOtherPresenter;
    /**
     * Parsed copy of the extra. When it is null, the views keep their layout text and id stays
     * null, which turns off both the status check and signup.
     */
    private ExtendMap<String, Object> resultMap;
    private String phone;
    /**
     * Activity id sent with activityInfo and activitySignup. Neither call is made while it is null
     * or empty.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_detail;
    }

    @Override
    protected void initViews() {
        // OfflineListActivity puts the whole list record here, serialized with Gson.
        String content = getIntent().getExtras().getString("content");
        resultMap = ResponseParse.stringToMap(content);
        if (resultMap != null) {
            id = resultMap.getString("id");
            phone = resultMap.getString("teacherMobile");
            // The banner URL is read from the "bannel" key as it stands, and R.mipmap.bg_null is
            // passed along with it, as for the detail image below.
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, resultMap.getString("bannel"), ivImg);
            tvTitle.setText(resultMap.getString("title"));
            tvRemark.setText(resultMap.getString("subtitle"));
            tvName.setText("负责老师：" + resultMap.getString("teacherName"));
            tvPhone.setText(resultMap.getString("teacherMobile"));
            tvAddress.setText("校区地址：" + resultMap.getString("address"));
            // A start of "9:00" and an end of "11:00" are joined with a dash, so the line ends in
            // "9:00-11:00".
            tvTime.setText("活动时间：" + resultMap.getString("startTime") + "-" + resultMap.getString("endTime"));
            tvContent.setText(resultMap.getString("content"));
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, resultMap.getString("details"), ivDetail);
        }

    }

    @Override
    protected void initDatas() {
        //给mvp中view和presenter关联起来
        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);
        if (!TextUtils.isEmpty(id)) {
            // The empty message makes this screen's showLoading and hideLoading do nothing, so the
            // status check runs without a dialog.
            mOtherPresenter.activityInfo(String.valueOf(UserHelper.getUserId()), id, "");
        }
    }

    @Override
    public void activityInfoSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        // If userActivity is true, the button reads "已报名" and is disabled. If it is false, it
        // reads "立即报名" and stays clickable.
        tvSubmit.setText(map.getBoolean("userActivity") ? "已报名" : "立即报名");
        tvSubmit.setEnabled(!map.getBoolean("userActivity"));
    }

    @Override
    public void activitySignupSuccess(String result) {
        ToastUtil.showToast("报名成功");
        // Leaves the button in the same state as when activityInfo reports userActivity true.
        tvSubmit.setText("已报名");
        tvSubmit.setEnabled(false);
    }

    @OnClick({R.id.tv_lianxi, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lianxi:
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phone));
                this.startActivity(intent);
                break;
            case R.id.tv_submit:
                if (!TextUtils.isEmpty(id)) {
                    // The non-empty message shows a loading dialog while the signup request runs.
                    mOtherPresenter.activitySignup(String.valueOf(UserHelper.getUserId()), id, "报名中...");
                }
                break;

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
        // The dialog is closed only when a non-empty message is passed, which matches the calls
        // that opened it.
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
        // mOtherPresenter is null if initDatas never ran, so the check avoids calling detachView
        // on null.
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
    }
}
