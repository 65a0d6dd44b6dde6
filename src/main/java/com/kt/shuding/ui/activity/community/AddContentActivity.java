/*
 * Lets the user compose a community post with text, up to nine local pictures and an optional
 * activity picked in MyActivityListActivity. Publishing first checks the text, then either posts
 * at once or uploads the pictures one at a time through OssServiceHelper. Each upload's request
 * path is collected in picUrlList, and the final upload calls release, which sends the post
 * through CommunityPresenter. Results return through the CommunityView callbacks, and addSuccess
 * closes the screen with RESULT_OK. onDestroy detaches the presenter, cancels the current upload
 * and clears the picker cache.
 */
package com.kt.shuding.ui.activity.community;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.util.oss.OssServiceHelper;
import com.kt.shuding.util.oss.OssUploadHelp;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态：文字、最多9张图片、可选一个已报名的活动
 */
public class AddContentActivity extends BaseActivity implements CommunityView {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gl_pic)
    GridLayout glPic;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_activity)
    TextView tvActivity;

    private CommunityPresenter mCommunityPresenter;
    private OssServiceHelper mOssServiceHelper;
    /**
     * The trimmed text captured when publish is tapped; release sends this copy, so edits made
     * during an upload are not included.
     */
    private String content;
    /**
     * Empty strings, not null, until an activity is picked; release passes them as they are.
     */
    private String activityId = "", activityName = "";
    /**
     * Local paths of the picked pictures, at most 9, in the order shown.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Uploaded addresses, filled in picList order while publishing.
     */
    private List<String> picUrlList = new ArrayList<>();
    /**
     * True from a publish tap until the upload's first progress callback shows the loading popup.
     */
    private boolean uploading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_content;
    }

    @Override
    protected void initDatas() {
        // The presenter is attached before any click can reach release, which calls
        // mCommunityPresenter.add.
        mCommunityPresenter = new CommunityPresenter();
        mCommunityPresenter.attachView(this);
    }

    @OnClick({R.id.tv_tool_right, R.id.iv_add, R.id.rl_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tool_right://发布
                // Whitespace-only text trims to empty and is rejected the same as no text.
                content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                // Pictures are uploaded one after another; the post is sent after the last one.
                if (uploading) {
                    return;
                }
                // Cleared on each publish so that addresses from an earlier attempt are not sent
                // again.
                picUrlList.clear();
                if (picList.size() > 0) {
                    uploading = true;
                    upload(0);
                } else {
                    release();
                }
                break;
            case R.id.iv_add://添加图片
                // Asks the picker for only the free slots, e.g. with 4 pictures picked it allows 5
                // more.
                PictureSelectHelper.selectMultiPic(this, mContext, 9 - picList.size(), result -> {
                    picList.addAll(result);
                    showPictures();
                });
                break;
            case R.id.rl_activity://添加活动
                // 1418 is the request code onActivityResult matches to read the picked activity.
                startActivityForResult(new Intent(mContext, MyActivityListActivity.class), 1418);
                break;
        }
    }

    /**
     * Shows the picked pictures before the add button, which hides once 9 are picked.
     */
    private void showPictures() {
        // Removes every child except the last one, the add button. Example: with 3 thumbnails
        // there are 4 children, removeViews(0, 3) leaves only the button, and each new thumbnail
        // is inserted at childCount - 1, just before it.
        glPic.removeViews(0, glPic.getChildCount() - 1);
        for (String path : picList) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, "file://" + path, iv, 10);
            // Each thumbnail copies the add button's layout params, so the grid cells share its
            // size and margins.
            glPic.addView(iv, glPic.getChildCount() - 1, new GridLayout.LayoutParams((ViewGroup.MarginLayoutParams) ivAdd.getLayoutParams()));
        }
        ivAdd.setVisibility(picList.size() < 9 ? View.VISIBLE : View.GONE);
    }

    /**
     * Uploads the picture at index on a worker thread; at 100 it chains to the next one, and the
     * last one publishes the post.
     */
    private void upload(int index) {
        // The path is read on the calling thread before the worker starts.
        final String path = picList.get(index);
        new Thread(() -> {
            // The object name keeps the picked file's extension, e.g. a path ending in .jpg gives
            // a generated file name plus .jpg.
            String objectName = OssUploadHelp.getFeedBackUploadPath(UserHelper.getT_User().getUser().getMobile(),
                    OssUploadHelp.getFileName() + path.substring(path.lastIndexOf(".")));
            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(objectName, path);
            // Progress arrives off the main thread; runOnUiThread moves the popup updates, the
            // chaining and release onto it.
            mOssServiceHelper.setProgressCallback(progress -> runOnUiThread(() -> {
                uploading = false;
                // The counter starts at 1, e.g. the second of three pictures shows (2/3).
                String title = "图片上传(" + (index + 1) + "/" + picList.size() + ")";
                LoadingPopupView loadingPopupView = getLoadingPopup();
                // The first callback creates the loading popup at 0%; later callbacks set the
                // percentage and reshow the popup if a previous picture's completion dismissed it.
                if (loadingPopupView == null) {
                    showLoadingDialag(title + "0%");
                } else {
                    loadingPopupView.setTitle(title + (int) progress + "%");
                    if (loadingPopupView.isDismiss()) {
                        loadingPopupView.show();
                    }
                }
                if (progress == 100) {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    } else {
                        hidesLoadingDialag();
                    }
                    // Addresses are appended on completion, and the next upload starts only after
                    // that, so picUrlList keeps picList's order.
                    picUrlList.add(OssUploadHelp.getRequestPath(objectName));
                    if (index + 1 < picList.size()) {
                        upload(index + 1);
                    } else {
                        release();
                    }
                }
            }));
        }).start();
    }

    private void release() {
        User user = UserHelper.getT_User().getUser();
        // The picture addresses go as one comma-joined string, which is empty when no pictures
        // were picked.
        mCommunityPresenter.add(String.valueOf(UserHelper.getUserId()), user.getName(), user.getHeadUrl(), content,
                TextUtils.join(",", picUrlList), activityId, activityName, "发布中...");
    }

    @Override
    public void addSuccess(String result) {
        ToastUtil.showToast("发布成功");
        // MiddleFragment reloads its list on RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MyActivityListActivity returns the picked activity's "id" and "name".
        if (requestCode == 1418 && resultCode == RESULT_OK) {
            // The activity name is also shown in tvActivity, replacing any earlier choice.
            activityId = data.getStringExtra("id");
            activityName = data.getStringExtra("name");
            tvActivity.setText(activityName);
        }
    }

    @Override
    public void showLoading(String msg) {
        // Only a non-empty message shows or hides the dialog, so presenter calls with an empty
        // message run without it.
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
        if (mCommunityPresenter != null) {
            mCommunityPresenter.detachView();
        }
        if (mOssServiceHelper != null) {
            // Cancels only the most recent helper, because upload replaces mOssServiceHelper for
            // each picture.
            mOssServiceHelper.cancel();
        }
        // Clears the picker's cached files once the screen no longer needs the local paths.
        PictureSelectHelper.clearCache(mContext);
    }
}
