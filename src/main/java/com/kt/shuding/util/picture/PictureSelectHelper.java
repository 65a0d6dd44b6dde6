/*
 * Opens PictureSelector galleries for four kinds of pick: one video, one image, several images, or
 * one image cropped as a square avatar. All four share one album theme and one window animation,
 * built fresh on each call by the private style builders. Each gallery turns every chosen
 * LocalMedia into a path string by one fallback chain and passes it to a small callback interface.
 * The callback runs only when the result list is non-empty, and cancelling does nothing. Separate
 * helpers compress one image with Luban into a base64 data URI, open the library's external image
 * and video previews, and clear the library's cache directory.
 */
package com.kt.shuding.util.picture;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.kt.shuding.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe:图片选择工具类
 */
public class PictureSelectHelper {

    /**
     * Every gallery uses this one enter/exit pair, since ofAllAnimation applies it to all window
     * transitions rather than to just the opening.
     */
    private static PictureWindowAnimationStyle getPictureWindowAnimationStyle() {
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        return windowAnimationStyle;
    }

    /**
     * A new style object is built on each call, so changing a field here changes every gallery at
     * once. The context must resolve the app's colour and drawable resources, because each colour
     * is read through ContextCompat. Both numbered styles are off, so selection is drawn with the
     * check and album drawables set below.
     */
    private static PictureParameterStyle getPictureParameterStyle(Context context) {
        // 相册主题
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = true;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = ContextCompat.getColor(context, R.color.BGFFFFFF);
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = ContextCompat.getColor(context, R.color.BGFFFFFF);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.mipmap.ic_orange_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.mipmap.ic_orange_arrow_down;
        //相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        //相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.mipmap.black_cha;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(context, R.color.font000);
        // 相册右侧字体颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(context, R.color.font000);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(context, R.color.font000);
        // 相册右侧默认字体大小
        mPictureParameterStyle.pictureRightTextSize = 1;
        //相册右侧默认字体
        mPictureParameterStyle.pictureRightDefaultText = "";
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 相册列表单选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_fa);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_orange_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(context, R.color.font333);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.font666);
        // 相册列表已完成色值(已完成 可点击色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(context, R.color.font333);
        // 相册列表未完成色值(请选择 不可点击色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.font666);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_white);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        return mPictureParameterStyle;
    }

    /**
     * Only selectHeadPic uses this crop theme. The status bar and toolbar widgets are white, and
     * the title and text are black.
     */
    private static PictureCropParameterStyle getPictureCropParameterStyle(Context context) {
        // 裁剪主题
        int mToolbarWidgetColor = ContextCompat.getColor(context, R.color.BGFFFFFF);
        int mStatusBarColor = ContextCompat.getColor(context, R.color.BGFFFFFF);
        int mTitleBarAndTextColor = ContextCompat.getColor(context, R.color.font000);
        boolean mDimDark = true;
        // The constructor takes its arguments in the order status bar, toolbar widget, title/text,
        // dim. That order differs from the order the locals are declared above, so keep the two in
        // line when editing.
        PictureCropParameterStyle mPictureCropParameterStyle = new PictureCropParameterStyle(
                mStatusBarColor,
                mToolbarWidgetColor,
                mTitleBarAndTextColor,
                mDimDark);
        return mPictureCropParameterStyle;
    }


    /**
     * Single-select video pick with no camera button, limited by videoMaxSecond. Because
     * isSingleDirectReturn is false, the user must confirm the choice before onResult runs.
     */
    public static void selectSingleVideo(Activity activity, Context context, int maxSecond, CallBackAndDuration mCallBack) {
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.SINGLE)//单选or多选
                .isPageStrategy(true, true)
                .isSingleDirectReturn(false)//PictureConfig.SINGLE模式下是否直接返回
                .setPictureStyle(getPictureParameterStyle(context))//相册主题
                .setPictureWindowAnimationStyle(getPictureWindowAnimationStyle())//自定义相册启动退出动画
                .isCamera(false)//是否显示拍照按钮
                .isZoomAnim(true)
                .videoMaxSecond(maxSecond)
                .imageSpanCount(4)// 每行显示个数
                .isPreviewVideo(true)// 是否可预览视频并播放
                .isPreviewEggs(true)//预览时底部增加已完成拖蛋
                .isAndroidQTransform(false)//在Android Q版本中是否使用拷贝文件模式
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//让内部缓存图片的loading图加载框架失效用的
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .setRecyclerAnimationMode(1)//列表动画效果
                .isAutomaticTitleRecyclerTop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            String url = result.get(0).getAndroidQToPath();
                            if (TextUtils.isEmpty(url))
                                url = result.get(0).getPath();
                            if (TextUtils.isEmpty(url) || url.startsWith("content://"))
                                url = result.get(0).getRealPath();
                            // The duration is joined to "" with no unit change, so a LocalMedia
                            // duration of 15000 reaches the callback as "15000".
                            mCallBack.getUrl(url, result.get(0).getDuration() + "");
                        }
                    }

                    // Cancelling never calls the callback, so callers get no signal and must not
                    // wait on one.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same flow as selectSingleVideo, but it lists images only, shows the camera button and allows
     * image preview. Only the first item of the result is used.
     */
    public static void selectSinglePic(Activity activity, Context context, CallBack mCallBack) {
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.SINGLE)//单选or多选
                .isPageStrategy(true, true)
                .isSingleDirectReturn(false)//PictureConfig.SINGLE模式下是否直接返回
                .setPictureStyle(getPictureParameterStyle(context))//相册主题
                .setPictureWindowAnimationStyle(getPictureWindowAnimationStyle())//自定义相册启动退出动画
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)
                .imageSpanCount(4)// 每行显示个数
                .isPreviewEggs(true)//预览时底部增加已完成拖蛋
                .isPreviewImage(true)//是否可预览图片
                .isAndroidQTransform(false)//在Android Q版本中是否使用拷贝文件模式
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//让内部缓存图片的loading图加载框架失效用的
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .setRecyclerAnimationMode(1)//列表动画效果
                .isAutomaticTitleRecyclerTop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            String url = result.get(0).getAndroidQToPath();
                            if (TextUtils.isEmpty(url))
                                url = result.get(0).getPath();
                            if (TextUtils.isEmpty(url) || url.startsWith("content://"))
                                url = result.get(0).getRealPath();
                            // The path may still be empty here if all three sources were empty; it
                            // is passed on without a check.
                            mCallBack.getUrl(url);

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Multi-select between 1 and maxNums images. The paths come back in one list, in the same
     * order as the library's result.
     */
    public static void selectMultiPic(Activity activity, Context context, int maxNums, MultiCallBack mMultiCallBack) {
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.MULTIPLE)//单选or多选
                .maxSelectNum(maxNums)
                .minSelectNum(1)
                .isPageStrategy(true, true)
                .isSingleDirectReturn(false)//PictureConfig.SINGLE模式下是否直接返回
                .setPictureStyle(getPictureParameterStyle(context))//相册主题
                .setPictureWindowAnimationStyle(getPictureWindowAnimationStyle())//自定义相册启动退出动画
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)
                .imageSpanCount(4)// 每行显示个数
                .isPreviewEggs(true)//预览时底部增加已完成拖蛋
                .isPreviewImage(true)//是否可预览图片
                .queryMaxFileSize(10)
                .isAndroidQTransform(false)//在Android Q版本中是否使用拷贝文件模式
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//让内部缓存图片的loading图加载框架失效用的
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .setRecyclerAnimationMode(1)//列表动画效果
                .isAutomaticTitleRecyclerTop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            List<String> listUrl = new ArrayList<>();
                            // Each item goes through the same three-step fallback on its own.
                            // Every item is added even if its path ends up empty, so
                            // listUrl.size() always equals result.size().
                            for (int i = 0; i < result.size(); i++) {
                                String url = result.get(i).getAndroidQToPath();
                                if (TextUtils.isEmpty(url))
                                    url = result.get(i).getPath();
                                if (TextUtils.isEmpty(url) || url.startsWith("content://"))
                                    url = result.get(i).getRealPath();
                                listUrl.add(url);
                            }
                            mMultiCallBack.getUrl(listUrl);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Avatar pick. Cropping is on at a 1:1 ratio with output set by cropImageWideHigh(100, 100)
     * and cutOutQuality 100. A circular dimmed layer is used with no frame, no grid and hidden
     * bottom controls, while rotation, scaling, frame dragging and free-style crop stay enabled.
     */
    public static void selectHeadPic(Activity activity, Context context, CallBack mCallBack) {
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.SINGLE)//单选or多选
                .isPageStrategy(true, true)
                .isSingleDirectReturn(false)//PictureConfig.SINGLE模式下是否直接返回
                .setPictureStyle(getPictureParameterStyle(context))//相册主题
                .setPictureCropStyle(getPictureCropParameterStyle(context))//裁剪主题
                .setPictureWindowAnimationStyle(getPictureWindowAnimationStyle())//自定义相册启动退出动画
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)
                .imageSpanCount(4)// 每行显示个数
                .isPreviewEggs(true)//预览时底部增加已完成拖蛋
                .isPreviewImage(true)//是否可预览图片
                .isEnableCrop(true)//单选有效,是否裁剪
                .isAndroidQTransform(false)//在Android Q版本中是否使用拷贝文件模式
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//让内部缓存图片的loading图加载框架失效用的
                .cropImageWideHigh(100, 100)//裁剪宽高
                .withAspectRatio(1, 1)//裁剪比例
                .cutOutQuality(100)
                .freeStyleCropEnabled(true)//是否自由裁剪
                .circleDimmedLayer(true)//圆形剪切
                .showCropFrame(false)//是否显示裁剪框框
                .showCropGrid(false)
                .rotateEnabled(true)//裁剪时是否可旋转图片
                .scaleEnabled(true)//裁剪时是否可放大缩小图片
                .isDragFrame(true)
                .hideBottomControls(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .setRecyclerAnimationMode(1)//列表动画效果
                .isAutomaticTitleRecyclerTop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // The crop output is checked first so the edited image wins. If there
                            // is no crop path, it falls back to the same chain the other pickers
                            // use.
                            String url = result.get(0).getCutPath();
                            if (TextUtils.isEmpty(url))
                                url = result.get(0).getAndroidQToPath();
                            if (TextUtils.isEmpty(url))
                                url = result.get(0).getPath();
                            if (TextUtils.isEmpty(url) || url.startsWith("content://"))
                                url = result.get(0).getRealPath();
                            mCallBack.getUrl(url);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * 图片压缩(gif不压缩)，结果以base64形式回调
     */
    public static void compression(Context context, String path, CallBack mCallBack) {
        // Compresses one image into the app cache directory and hands the result back as a data
        // URI string. On failure the callback fires with an empty string.
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(context.getApplicationContext().getCacheDir().getAbsolutePath())
                .filter(path1 -> {
                    // toLowerCase makes ".GIF" match too. Empty paths are also filtered out, so
                    // Luban is not asked to compress them.
                    return !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif"));
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The "image/png" prefix is fixed text and is added whatever the source
                        // format was, including for a file the filter passed through uncompressed.
                        mCallBack.getUrl("data:image/png;base64," + Base64Utils.fileToBase64(file));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCallBack.getUrl("");
                    }
                }).launch();
    }


    /**
     * 图片预览(当前选中第几张，所有图片)
     */
    public static void previewPicture(Activity context, int position, List<LocalMedia> localMediaList) {
        // position is the index into localMediaList of the image shown first. The library's
        // default picture style is used instead of the parameter style the galleries use.
        PictureSelector
                .create(context)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMediaList);
    }

    /**
     * 视频预览(视频url)
     */
    public static void previewVideo(Activity context, String videoUri) {
        // The URI string goes straight to externalPictureVideo with no theme or image engine set.
        PictureSelector
                .create(context)
                .externalPictureVideo(videoUri);
    }

    public static void clearCache(Context context) {
        // Delegates to PictureFileUtils.deleteAllCacheDirFile. The helper keeps no state of its
        // own, so there is nothing else to reset.
        PictureFileUtils.deleteAllCacheDirFile(context);
    }


    /**
     * Called at most once per selectMultiPic pick, with one path per chosen item.
     */
    public interface MultiCallBack {
        void getUrl(List<String> result);
    }

    /**
     * Shared by selectSinglePic, selectHeadPic and compression. From compression the string is a
     * data URI, or "" on error.
     */
    public interface CallBack {
        void getUrl(String result);
    }

    /**
     * duration is the decimal text of LocalMedia.getDuration(), not reformatted.
     */
    public interface CallBackAndDuration {
        void getUrl(String result,String duration);
    }

}
