/*
 * Edits either the user's nickname or school, chosen by the integer "type" extra (0 for nickname,
 * anything else for school). initViews prefills the field from the cached user, keeps a live
 * "n/20" count and enables the save text only while the field is non-empty. Saving sends the
 * trimmed text through UserPresenter with op 5 or 6. When the presenter reports success, the same
 * op picks which field of the cached user takes the saved text, the cache is written back and the
 * screen closes. initDatas must attach the presenter before save is tapped.
 */
package com.kt.shuding.ui.activity.my.info;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.widget.ClearEditText;
import com.yechaoa.yutils.ToastUtil;

/**
 * Description:修改昵称或学校
 */
public class ChangNameOrSchoolActivity extends BaseActivity implements UserView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.et_content)
    ClearEditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private UserPresenter mUserPresenter;

    /**
     * Holds the trimmed text last sent for saving. updateUserInfoSuccess reads it, so it must be
     * set before the request goes out, as the click handler does.
     */
    private String content;
    private int type;//0修改昵称，1修改学校


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name_or_school;
    }

    @Override
    protected void initViews() {
        // A missing "type" key falls back to 0, the nickname mode.
        type = getIntent().getExtras().getInt("type", 0);
        tvToolMiddle.setText(type == 0 ? "修改昵称" : "修改学校");
        tvToolRight.setText("保存");
        etContent.setHint(type == 0 ? "记得填写昵称噢" : "记得填写学校噢");
        etContent.setText(type == 0 ? UserHelper.getT_User().getUser().getName() : UserHelper.getT_User().getUser().getSchool());

        // The listener is attached after the prefill above, so this label is set here from the
        // prefilled text.
        tvNum.setText(etContent.getText().toString().length() + "/" + 20);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "Tom" shows "3/20"; the 20 is only displayed and is not enforced
                // in this method. Emptying the field disables save and greys it.
                tvNum.setText(s.toString().length() + "/" + 20);
                if (s.toString().length() == 0) {
                    tvToolRight.setEnabled(false);
                    tvToolRight.setTextColor(getResources().getColor(R.color.font999));
                } else {
                    tvToolRight.setEnabled(true);
                    tvToolRight.setTextColor(getResources().getColor(R.color.mainColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvToolRight.setOnClickListener(v -> {
            content = etContent.getText().toString().trim();
            if (type == 0) {//修改昵称
                // The nickname goes in the second argument and the school in the sixth. The op
                // value 5 or 6 comes back in updateUserInfoSuccess to tell the two apart, and the
                // message text is passed to showLoading.
                mUserPresenter.updateUserInfo(String.valueOf(UserHelper.getUserId()), content, "", "", "", "", "", "", "", "", 5, "修改中...");
            } else {//修改学校
                mUserPresenter.updateUserInfo(String.valueOf(UserHelper.getUserId()), "", "", "", "", content, "", "", "", "", 6, "修改中...");
            }
        });
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    public void updateUserInfoSuccess(int op) {
        User mUser = UserHelper.getT_User().getUser();
        if (op == 5) {//修改昵称
            mUser.setName(content);
        } else if (op == 6) {//修改学校
            mUser.setSchool(content);
        }
        // Writes the edited user back, so later reads through UserHelper see the new value.
        UserHelper.setUser(mUser);
        finish();
    }

    @Override
    public void showLoading(String loadingMsg) {
        // Only a non-empty message opens the dialog. hideLoading mirrors this, so an empty message
        // neither shows nor hides it.
        if (!TextUtils.isEmpty(loadingMsg)) {
            showLoadingDialag(loadingMsg);
        }
    }

    @Override
    public void hideLoading(String loadingMsg) {
        if (!TextUtils.isEmpty(loadingMsg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initDatas never ran.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}
