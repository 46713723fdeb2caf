/*
 * Builds ready-to-start view animations for showing and hiding views. Each one is an AnimationSet
 * that runs a scale or a slide together with a fade for the given number of milliseconds. The four
 * slide variants share one helper and differ only in their start and end offsets and alpha.
 */
package app.base.log;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 常用的视图出现/消失动画，参数为时长（毫秒）。
 */
public class AnimationFactory {

    /** 从中心放大并淡入 */
    public static Animation createAnimation(int duration) {
        // Passing true makes the scale and alpha children share the set's interpolator, so both
        // curves move in step.
        AnimationSet set = new AnimationSet(true);
        // A pivot of 0.5 relative to self is the view's center, so the view grows outward from its
        // middle.
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        // A duration set on the set applies to every child already added to it.
        set.setDuration(duration);
        return set;
    }

    /** 向中心缩小并淡出 */
    public static Animation createExitAnimation(int duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(duration);
        return set;
    }

    /** 自下方滑入并淡入 */
    public static Animation createFadeInFromBottom(int duration) {
        return slide(0f, 0f, 1f, 0f, 0f, 1f, duration);
    }

    /** 向下方滑出并淡出 */
    public static Animation createFadeOutToBottom(int duration) {
        return slide(0f, 0f, 0f, 1f, 1f, 0f, duration);
    }

    /** 自右侧滑入并淡入 */
    public static Animation createFadeInFromRight(int duration) {
        return slide(1f, 0f, 0f, 0f, 0f, 1f, duration);
    }

    /** 向右侧滑出并淡出 */
    public static Animation createFadeOutToRight(int duration) {
        return slide(0f, 1f, 0f, 0f, 1f, 0f, duration);
    }

    /** 以自身尺寸为单位平移，同时改变透明度 */
    private static Animation slide(float fromX, float toX, float fromY, float toY,
                                   float fromAlpha, float toAlpha, int duration) {
        AnimationSet set = new AnimationSet(true);
        // Offsets are fractions of the view's own size: with fromY 1 and toY 0, as in
        // createFadeInFromBottom, the view starts one full height below its place and ends in it.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(duration);
        return set;
    }
}
