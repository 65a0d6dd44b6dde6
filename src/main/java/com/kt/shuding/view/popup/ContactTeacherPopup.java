/*
 * Shows the image at result through GlideUtils in a centred popup and lets the user save it as a
 * PNG in the device's pictures directory. The save button checks write-storage permission and asks
 * for it through EasyPermissions if it is missing. Otherwise it writes the displayed bitmap on a
 * background thread. The worker reports back through handler, which registers the file with
 * FileUtils.scanPicture and dismisses the popup on success, or shows a failure toast.
 */
package com.kt.shuding.view.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kt.shuding.R;
import com.kt.shuding.util.FileUtils;
import com.kt.shuding.util.glide.GlideUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.yechaoa.yutils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

public class ContactTeacherPopup extends CenterPopupView {

    /**
     * Image address from the caller. It also picks the saved file name: an empty value selects one
     * fixed name and any other value selects the second.
     */
    String result;
    ImageView ivImg;

    Context context;
    Activity activity;

    public ContactTeacherPopup(Context _context, Activity activity, String result) {
        super(_context);
        this.context = _context;
        this.activity = activity;
        this.result = result;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_contact_teacher;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ivImg = findViewById(R.id.iv_img);

        GlideUtils.showImageView(context, R.mipmap.ic_erweima, result, ivImg);

        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // Request code 1218 identifies this request in the activity's permission result.
            // Nothing in this popup saves automatically after permission is granted, so the user
            // taps again.
            if (EasyPermissions.hasPermissions(getContext(), perms)) {
                // 已经同意过
                saveMyBitmap(((BitmapDrawable) ivImg.getDrawable()).getBitmap());
            } else {
                // 未同意过,申请权限
                EasyPermissions.requestPermissions(
                        activity, "请打开此权限，否则无法保存图片到手机上！", 1218, perms);
            }
        });
    }

    private void saveMyBitmap(Bitmap bitmap) {
        String fileName = "";

        if (TextUtils.isEmpty(result)) {
            fileName = "小书丁客服微信二维码.png";
        } else {
            fileName = "小书丁老师微信二维码.png";
        }

        // The same name is reused on every save, and FileOutputStream truncates, so an earlier
        // file with that name is overwritten.
        String filePath = FileUtils.getPictureDownloadDir(context, Environment.DIRECTORY_PICTURES) + "/" + fileName;

        // Compression and file I/O run off the main thread. The worker posts message 1 with the
        // File on success and empty message 2 on IOException.
        Thread thread = new Thread(() -> {
            File f = new File(filePath);
            FileOutputStream fOut;
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
                fOut = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = f;
                handler.sendMessage(msg);

                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        });
        thread.start();
    }

    //通知系统更新图库
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that created the popup. On what 2 the popup stays open so the
            // user can retry.
            if (msg.what == 1) {
                File file = (File) msg.obj;
                FileUtils.scanPicture(context, file);

                dismiss();
            } else if (msg.what == 2) {
                ToastUtil.showToast("保存图片失败");
            }
        }
    };
}
