/*
 * Gives empty start and repeat handlers so subclasses need only implement onAnimationEnd.
 */
package app.ui.listener;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
