/*
 * Drives looping pulse animations on the first two children of a view group and switches the
 * group's visibility. startAnimations builds two endless, self-reversing sets, one for each child,
 * and starts them. showAnimatedGroup shows the group with only the second child visible and starts
 * nothing. hideAnimatedGroup stops both children's animations before hiding the group. Every
 * method reads children 0 and 1, so the group must hold at least two children, or getChildAt
 * returns null and the call fails.
 */
package app.anim.visibility;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 放大缩小跳动的动画
 */

public class GroupAnimations {
    public static void startAnimations(ViewGroup viewGroup) {
        // Moves the view up by 10% of its own height. With REVERSE and INFINITE it slides up over
        // one second and back over the next, without end.
        TranslateAnimation t = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                -0.1f);
        t.setDuration(1000);
        t.setRepeatMode(TranslateAnimation.REVERSE);
        t.setRepeatCount(TranslateAnimation.INFINITE);
        // Grows to 105% about the view's centre, in step with the move above, so one full bounce
        // takes 2000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.00f,
                1.05f,
                1.00f,
                1.05f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.5f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        // Passing true makes the set share one interpolator across its child animations.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(t);
        animationSet.addAnimation(scaleAnimation);


        // Grows from 20% to full size about a point halfway across and 80% down the view, while
        // the alpha animation below fades it in from 0.1 to 1.
        ScaleAnimation mp3Animation = new ScaleAnimation(
                0.2f,
                1f,
                0.2f,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.5f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.8f);
        mp3Animation.setDuration(1000);
        mp3Animation.setRepeatMode(ScaleAnimation.REVERSE);
        mp3Animation.setRepeatCount(ScaleAnimation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        alphaAnimation.setRepeatCount(ScaleAnimation.INFINITE);

        AnimationSet mp3AnimationSet = new AnimationSet(true);
        mp3AnimationSet.addAnimation(alphaAnimation);
        mp3AnimationSet.addAnimation(mp3Animation);


        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.getChildAt(0).setVisibility(View.VISIBLE);
        // Clearing first drops any animation still running from an earlier call, so the new set
        // starts from its beginning.
        viewGroup.getChildAt(0).clearAnimation();
        viewGroup.getChildAt(0).startAnimation(mp3AnimationSet);
        viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
        viewGroup.getChildAt(1).clearAnimation();
        viewGroup.getChildAt(1).startAnimation(animationSet);
    }

    public static void showAnimatedGroup(ViewGroup viewGroup) {
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.getChildAt(0).setVisibility(View.GONE);
        viewGroup.getChildAt(1).setVisibility(View.VISIBLE);

    }

    public static void hideAnimatedGroup(ViewGroup viewGroup) {
        viewGroup.getChildAt(0).clearAnimation();
        viewGroup.getChildAt(1).clearAnimation();
        viewGroup.setVisibility(View.GONE);
    }
}
