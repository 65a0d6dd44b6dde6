/*
 * Shows the signed-in user's profile from the cached user in UserHelper and lets each field be
 * edited. Head image, sex, birthday and introduction are sent through UserPresenter.updateUserInfo
 * with a type code from 1 to 4. Name, school and class are edited in other activities. When a
 * request succeeds, updateUserInfoSuccess copies the pending value kept in a field into the cached
 * user and the screen. onResume re-reads the cache each time the screen returns, so edits made
 * elsewhere appear. The presenter is attached in initDatas and detached in onDestroy.
 */
package com.kt.shuding.ui.activity.my.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.util.XPopupHelper;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.util.picture.Base64Utils;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.kt.shuding.view.popup.ChangeIntroducePopup;
import com.kt.shuding.view.popup.CustomPopup1;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;

import java.io.File;

/**
 * @Des 个人资料
 */
public class PersonInfoActivity extends BaseActivity implements UserView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_introduce_num)
    TextView tvIntroduceNum;
    /**
     * sex, birthday, headUrlBase64 and introduce hold the value of the last request sent until
     * updateUserInfoSuccess commits it; sex is set to 1 or 2 here.
     */
    private int sex;
    private String birthday, headUrlBase64, address, introduce;
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("个人资料");
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlideUtils.showImageViewToCircle(mContext, R.mipmap.ic_default_avatar, UserHelper.getT_User().getUser().getHeadUrl(), ivHead);
        tvName.setText(UserHelper.getT_User().getUser().getName());
        // Code 0 shows the unselected label, 1 shows male, and any other value shows female.
        tvSex.setText((UserHelper.getT_User().getUser().getSex() == 0) ? "未选择" : (UserHelper.getT_User().getUser().getSex() == 1) ? "男" : "女");
        tvBirthday.setText(UserHelper.getT_User().getUser().getBirthday());
        tvAddress.setText("地区");
        tvSchool.setText(UserHelper.getT_User().getUser().getSchool());
        tvClass.setText(UserHelper.getT_User().getUser().getGradeName());
        tvIntroduce.setText(UserHelper.getT_User().getUser().getIntroduce());
        // The counter is the character count over 500; a 120-character introduction shows
        // "120/500", and null or empty shows "0/500".
        tvIntroduceNum.setText(TextUtils.isEmpty(UserHelper.getT_User().getUser().getIntroduce()) ? "0/500" : UserHelper.getT_User().getUser().getIntroduce().length() + "/500");
    }

    @OnClick({R.id.rl_head, R.id.rl_name, R.id.rl_sex, R.id.rl_birthday, R.id.rl_address, R.id.rl_school, R.id.rl_class, R.id.tv_introduce})
    public void onViewClicked(View view) {
        // The bundle is filled only for name and school, where "type" 0 or 1 tells
        // ChangNameOrSchoolActivity which field to edit.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.rl_head:
                PictureSelectHelper.selectHeadPic(this, mContext, fileStr -> {
                    // The picked file is read into base64 and given a data URI prefix; this same
                    // string is later stored as the head URL and passed to Glide.
                    headUrlBase64 = "data:image/png;base64," + Base64Utils.fileToBase64((new File(fileStr)));
                    // Only the image argument is non-empty; the 1 is the type code handed back to
                    // updateUserInfoSuccess, and the last text is the loading message.
                    mUserPresenter.updateUserInfo(String.valueOf(UserHelper.getUserId()), "", headUrlBase64, "", "", "", "", "", "", "", 1, "修改中...");
                });
                break;
            case R.id.rl_name:
                b.putInt("type", 0);
                forward(ChangNameOrSchoolActivity.class, b, false);
                break;
            case R.id.rl_sex:
                new XPopup.Builder(mContext).asCustom(new CustomPopup1(mContext, "男", "女", "取消", select -> {
                    // The popup passes 0 for the first option and 1 for the second, so adding 1
                    // gives the stored codes 1 for male and 2 for female, matching the mapping in
                    // onResume.
                    sex = select + 1;
                    mUserPresenter.updateUserInfo(String.valueOf(UserHelper.getUserId()), "", "", String.valueOf(sex), "", "", "", "", "", "", 2, "修改中...");
                })).show();
                break;
            case R.id.rl_birthday:
                XPopupHelper.showTimeDialog(mContext, time -> {
                    birthday = time;
                    mUserPresenter.updateUserInfo(String.valueOf(UserHelper.getUserId()), "", "", "", birthday, "", "", "", "", "", 3, "修改中...");
                });
                break;
            case R.id.rl_address:
                XPopupHelper.showAddressDialog(mContext, result -> {
                    address = result;
                });
                break;
            case R.id.rl_school:
                b.putInt("type", 1);
                forward(ChangNameOrSchoolActivity.class, b, false);
                break;
            case R.id.rl_class:
                forward(ChangeExamActivity.class, false);
                break;
            case R.id.tv_introduce:
                new XPopup.Builder(mContext).autoOpenSoftInput(true).asCustom(new ChangeIntroducePopup(mContext, input -> {
                    // The check is against the stored introduction, so an entry that was not
                    // saved can be sent again. Empty input is never sent.
                    if (!TextUtils.equals(UserHelper.getT_User().getUser().getIntroduce(), input) && !TextUtils.isEmpty(input)) {
                        introduce = input;
                        mUserPresenter.updateUserInfo(String.valueOf(UserHelper.getUserId()), "", "", "", "", "", introduce, "", "", "", 4, "修改中...");
                    }
                })).show();
                break;
        }
    }

    /**
     * type picks which pending field is committed, e.g. 3 writes birthday to the user and the text
     * view; any other value changes no field, but the user is still saved.
     */
    @Override
    public void updateUserInfoSuccess(int type) {
        User user = UserHelper.getT_User().getUser();
        if (type == 1) {
            user.setHeadUrl(headUrlBase64);
            GlideUtils.showImageViewToCircle(mContext, R.mipmap.ic_default_avatar, headUrlBase64, ivHead);
        } else if (type == 2) {
            user.setSex(sex);
            tvSex.setText((sex == 0) ? "未选择" : (sex == 1) ? "男" : "女");
        } else if (type == 3) {
            user.setBirthday(birthday);
            tvBirthday.setText(birthday);
        } else if (type == 4) {
            user.setIntroduce(introduce);
            tvIntroduce.setText(introduce);
            tvIntroduceNum.setText(TextUtils.isEmpty(introduce) ? "0/500" : introduce.length() + "/500");
        }
        // The edited user is written back through UserHelper, so the next onResume and other
        // screens read the new values.
        UserHelper.setUser(user);
    }

    @Override
    public void showLoading(String desc) {
        // An empty desc skips the dialog, so a call without a message runs with no loading
        // indicator.
        if (!TextUtils.isEmpty(desc)) {
            showLoadingDialag(desc);
        }
    }

    @Override
    public void hideLoading(String desc) {
        // The same empty check as showLoading keeps show and hide paired for a given message.
        if (!TextUtils.isEmpty(desc)) {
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
        // The check covers teardown before initDatas ran; detaching stops presenter callbacks into
        // the destroyed activity.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
        //清空图片选择缓存
        PictureSelectHelper.clearCache(mContext);
    }
}
