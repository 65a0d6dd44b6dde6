/*
 * Shows a centered popup for editing an existing exam's title, cover image and price, then sends
 * the change through CoursePresenter.updateCourse. onCreate copies the values from the given item
 * map into fields and views. Clicks open sub-popups or the picture picker, and these overwrite
 * title, price, coverPath and coverName. On submit, if no new cover was picked, the stored
 * coverUrl is sent at once. Otherwise upload() sends the file first and submits from its progress
 * callback when that reaches 100. The activity must be a MyReleaseExamActivity, because upload
 * casts it to reach its loading popup.
 */
package com.kt.shuding.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.activity.my.MyReleaseExamActivity;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.util.oss.OssServiceHelper;
import com.kt.shuding.util.oss.OssUploadHelp;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class UpdateExamPopup extends CenterPopupView  implements View.OnClickListener {

    Context context;
    Activity activity;
    private CoursePresenter mCoursePresenter;

    TextView tvTitle;
    ImageView iv;
    TextView tvPrice;

    /**
     * Source row for the exam; onCreate reads its "id", "name", "pic" and "price" keys. If it is
     * null, the views stay empty and the fields stay null until the user edits them.
     */
    private ExtendMap<String, Object> item;
    private String title;
    private String coverUrl;
    private String price;
    /**
     * Local path of a newly picked cover; only the picker sets it. Whether it is empty decides if
     * submit uploads first.
     */
    private String coverPath;
    /**
     * Generated file name plus the picked file's extension, used to build the remote upload path.
     */
    private String coverName;
    private String catalogId;


    public UpdateExamPopup(Context context, Activity activity, ExtendMap<String, Object> item, CoursePresenter mCoursePresenter) {
        super(context);
        this.context = context;
        this.item = item;
        this.activity = activity;
        this.mCoursePresenter = mCoursePresenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);

        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);

        tvPrice = findViewById(R.id.tv_price);
        tvPrice.setOnClickListener(this);

        findViewById(R.id.tv_submit).setOnClickListener(this);

        // catalogId is only set here, so the popup relies on the item to know which exam to
        // update.
        if (item != null){
            catalogId = item.getString("id");
            title = item.getString("name");
            coverUrl = item.getString("pic");
            price = item.getString("price");

            tvTitle.setText(title);
            GlideUtils.showImageView(context, R.mipmap.bg_null, coverUrl, iv, 10);
            tvPrice.setText("¥" + price);

        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_update_exam;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                // Edits the title in a sub-popup with the keyboard opened automatically; its
                // callback replaces the field and refreshes the label.
                new XPopup.Builder(context)
                        .autoOpenSoftInput(true)
                        .asCustom(new ReleaseExamTitlePopup(context, title, new ReleaseExamTitlePopup.CallBack() {
                            @Override
                            public void click(String content) {
                                title = content;
                                tvTitle.setText(title);
                            }
                        })).show();
                break;
            case R.id.iv:
                PictureSelectHelper.selectSinglePic(activity, context, new PictureSelectHelper.CallBack() {
                    @Override
                    public void getUrl(String path) {
                        if (!TextUtils.isEmpty(path)){
                            coverPath = path;
                            if (!TextUtils.isEmpty(coverPath)){
                                GlideUtils.showImageView(context, R.mipmap.bg_null, "file://" + coverPath, iv, 10);
                                // Keeps everything from the last dot, e.g. "/sdcard/a.jpg" gives
                                // ".jpg", which is appended to the name from
                                // OssUploadHelp.getFileName().
                                coverName = OssUploadHelp.getFileName() + coverPath.substring(coverPath.lastIndexOf("."));
                            }
                        }
                    }
                });
                break;
            case R.id.tv_price:
                // Works like the title editor; the new price replaces the field and the label is
                // redrawn with a ¥ prefix.
                new XPopup.Builder(context)
                        .autoOpenSoftInput(true)
                        .asCustom(new ReleaseExamPricePopup(context, price, new ReleaseExamPricePopup.CallBack() {
                            @Override
                            public void click(String newPrice) {
                                price = newPrice;
                                tvPrice.setText("¥ " + price);
                            }
                        })).show();
                break;
            case R.id.tv_submit:
                // With no new cover, the existing coverUrl is submitted and the popup closes at
                // once, with no upload step.
                if (TextUtils.isEmpty(coverPath)){
                    mCoursePresenter.updateCourse(String.valueOf(UserHelper.getUserId()), catalogId, title, coverUrl, "", price, "修改中...");
                    dismiss();
                }else {
                    upload();
                }
                break;
        }
    }

    private void upload() {
        // The upload runs on a new thread. Progress callbacks switch back to the UI thread with
        // runOnUiThread because they touch dialogs and views.
        new Thread(() -> {
            // The remote path is built from the logged-in user's mobile number and coverName.
            String imgPath = OssUploadHelp.getExamFileUploadPath(UserHelper.getT_User().getUser().getMobile(), coverName);

            mOssServiceHelper = new OssServiceHelper(context);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(imgPath, coverPath);
            // On the first callback, before the activity has a loading popup, one is created
            // showing 0%. Later callbacks update its title with the value truncated to int, e.g.
            // 42.7 gives "42%", and show it again if it was dismissed.
            mOssServiceHelper.setProgressCallback(value -> {
                activity.runOnUiThread(() -> {
                    LoadingPopupView popup = ((MyReleaseExamActivity) activity).getLoadingPopup();
                    if (popup == null) {
                        ((MyReleaseExamActivity)activity).showLoadingDialag("文件上传" + 0 + "%");
                        popup = ((MyReleaseExamActivity) activity).getLoadingPopup();
                    }else {
                        popup.setTitle("文件上传" + (int)value + "%");
                        if (popup.isDismiss()){
                            popup.show();
                        }
                    }
                    // Only a value of exactly 100 triggers the submit. coverUrl is first replaced
                    // with the request path of the uploaded file, then updateCourse is called and
                    // the popup closes.
                    if (value == 100) {
                        if (popup != null) {
                            popup.dismiss();
                        }
                        //完成，发起真正提交

                        coverUrl = OssUploadHelp.getRequestPath(imgPath);
                        mCoursePresenter.updateCourse(String.valueOf(UserHelper.getUserId()), catalogId, title, coverUrl, "", price, "修改中...");
                        dismiss();
                    }

                });
            });
        }).start();
    }

    /**
     * Kept as a field so onDestroy can cancel an upload in progress. It is assigned on the
     * background thread inside upload().
     */
    private OssServiceHelper mOssServiceHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when submit never reached upload(), so there is nothing to cancel.
        if (mOssServiceHelper != null) {
            mOssServiceHelper.cancel();
        }
    }
}
