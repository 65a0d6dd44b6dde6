/*
 * Shows a teacher's approval details. initDatas attaches a UserPresenter and requests the approval
 * record for the current user id, and the presenter calls back through the UserView methods.
 * getAcciSuccess fills the rows, and the loading and error callbacks act only when their message
 * is non-empty. onDestroy detaches the presenter.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.yechaoa.yutils.ToastUtil;

public class ShowApproveInfoActivity extends BaseActivity implements UserView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_teach)
    TextView tvTeach;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_exam)
    TextView tvExam;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_approve_info;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("教师资格认证");
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        //获取认证信息
        mUserPresenter.getAcci(String.valueOf(UserHelper.getUserId()), "", "获取中...");
    }

    @Override
    public void getAcciSuccess(String result) {
        // Parsing takes two steps because the "acci" field holds a string that must itself be
        // parsed into a map.
        ExtendMap<String, Object> extendMap = ResponseParse.stringToMap(result);
        //获取认证信息
        ExtendMap<String, Object> extendMap1 = ResponseParse.stringToMap(extendMap.getString("acci"));

        // The name, teacher and remark rows show fixed text whatever the response contains. Only
        // the section and subject come from the record.
        tvName.setText("已认证");
        tvTeach.setText("已认证");
        tvRemark.setText("已上传");
        tvClass.setText(extendMap1.getString("sectionName"));
        tvExam.setText(extendMap1.getString("subjectName"));
    }

    @Override
    public void showLoading(String message) {
        // An empty message opens no dialog, and hideLoading also ignores an empty message, so a
        // call without a message neither shows nor hides anything.
        if (!TextUtils.isEmpty(message)) {
            showLoadingDialag(message);
        }
    }

    @Override
    public void hideLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here keeps a late response from calling back into a destroyed activity.
        if (null != mUserPresenter) {
            mUserPresenter.detachView();
        }
    }
}
