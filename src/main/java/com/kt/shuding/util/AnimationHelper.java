/*
 * Two static helpers that start endlessly repeating view animations: a loading bar that widens
 * from its centre while fading, and an even full-turn rotation.
 */
package com.kt.shuding.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Describe:动画工具类
 */
public class AnimationHelper {

    /**
     * 视频加载动画：加载条从中间向两边展开并渐隐，无限重复。The bar's visibility is left to the
     * play view, which shows it only while the video loads.
     */
    public static void setVideoLoadAnim(Context context, View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // Only x scales, from 0.1 to 1.0, around the view's centre. The bar grows outward from the
        // middle while its height stays the same.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeat counts are set on each child animation. The set's 500 ms duration is passed to
        // both children, so one cycle lasts 500 ms.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // The bar fades only to 0.2, so it never disappears fully.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        view.startAnimation(animationSet);
    }

    /**
     * 无限匀速旋转，转一圈5秒
     */
    public static void setRotateAnim(ImageView imageView) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even; the default one would slow down at the start
        // and end of each turn.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }
}
