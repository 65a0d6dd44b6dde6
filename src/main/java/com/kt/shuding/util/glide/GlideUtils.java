/*
 * Loads an image into an ImageView with Glide. Each helper uses the same placeholder resource
 * while loading and on error. They differ only in shape: plain, center-cropped with rounded
 * corners, circular, or fit-center for video covers.
 */
package com.kt.shuding.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 图片加载，placeholder 为占位/加载失败时显示的资源（图片或颜色）
 */
public class GlideUtils {

    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param model  网络地址或本地 Uri
     * @param radius 圆角 dp
     */
    public static void showImageView(Context context, int placeholder, Object model, ImageView imageView, int radius) {
        // Converts dp to pixels with rounding. For example, a radius of 5 at density 1.5 gives 7.5
        // + 0.5 = 8 px.
        int px = (int) (radius * context.getResources().getDisplayMetrics().density + 0.5f);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped frame
        // that fills the view.
        Glide.with(context)
                .load(model)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(px))
                .into(imageView);
    }

    /**
     * 圆形图片（头像），url 也可以是 data:image/png;base64,...
     */
    public static void showImageViewToCircle(Context context, int placeholder, String url, ImageView imageView) {
        // circleCrop crops the image to a circle.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .circleCrop()
                .into(imageView);
    }

    /**
     * 视频封面
     */
    public static void showImageViewTikTokThumb(Context context, int placeholder, ImageView imageView, String url) {
        // fitCenter scales the whole cover to fit inside the view without cropping it.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .fitCenter()
                .into(imageView);
    }
}
