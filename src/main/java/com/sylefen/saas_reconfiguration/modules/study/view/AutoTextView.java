/*
 * A TextSwitcher that makes its own single-line TextViews and swaps text between them with a 3D
 * flip around the X axis. The constructor stores the context and then calls initAnimations, which
 * registers this view as the factory and installs one incoming flip (-90 to 0 degrees) and one
 * outgoing flip (0 to 90 degrees). Each FlipAnimation combines a Camera rotation with a vertical
 * offset of half the switcher's height, so the old text turns away while the new text turns into
 * place. resetAnimations puts back the stored pair if other animations were set in the meantime.
 */
package com.sylefen.saas_reconfiguration.modules.study.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sylefen.manager_jinka.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Must be assigned before initAnimations runs, because setFactory asks makeView for the child
     * views and makeView builds them with this context.
     */
    public Context context;
    public FlipAnimation inAnimation;
    public FlipAnimation outAnimation;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    /**
     * Each flip lasts 800 ms and speeds up as it runs. Fill-after is off, so the transform is not
     * held on the view once the animation ends.
     */
    public final FlipAnimation createFlipAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean flipForward) {
        FlipAnimation rotation = new FlipAnimation(fromDegrees, toDegrees, turnIn, flipForward);
        rotation.setDuration(800L);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    public final void initAnimations() {
        setFactory(this);
        inAnimation = createFlipAnimation(-90f, 0f, true, true);
        outAnimation = createFlipAnimation(0f, 90f, false, true);
        createFlipAnimation(90f, 0f, true, false);
        createFlipAnimation(0f, -90f, false, false);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    public void resetAnimations() {
        // Checks by reference, so the stored pair is set again only when a different animation
        // object is currently installed.
        if (getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
        }
        if (getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }

    @Override
    public View makeView() {
        // Each child is limited to one line so a long string cannot grow the switcher while it
        // flips.
        TextView t = new TextView(context);
        t.setTextColor(ContextCompat.getColor(getContext(), R.color.v4_text_666666));
        t.setTextSize(12);
        t.setMaxLines(1);
        return t;
    }

    /*
     * Rotates a view around the X axis between two angles while sliding it
     * vertically by half the switcher's height.
     */
    public class FlipAnimation extends Animation {
        /**
         * Created in initialize rather than in the constructor, so it exists before any frame is
         * applied.
         */
        public Camera camera;

        public float pivotX;
        public float pivotY;

        public final float FROM_DEGREES;
        public final float TO_DEGREES;
        public final boolean FROM_REVERSED;
        public final boolean FLIP_FORWARD;//flip the animation forward or backward

        /**
         * @param fromDegrees     rotation starts from here
         * @param toDegrees       rotation ends here
         * @param fromReversed    true to slide from an offset into place, false to slide away from place
         * @param flipForward     direction of the vertical slide
         */
        public FlipAnimation(float fromDegrees, float toDegrees, boolean fromReversed, boolean flipForward) {
            this.FROM_DEGREES = fromDegrees;
            this.TO_DEGREES = toDegrees;
            this.FROM_REVERSED = fromReversed;
            this.FLIP_FORWARD = flipForward;

        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // getWidth and getHeight resolve to the enclosing AutoTextView, so the pivot is the
            // switcher's centre. Integer division drops the half pixel: a height of 41 gives a
            // pivotY of 20.
            pivotY = getHeight() / 2;
            pivotX = getWidth() / 2;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Angle of rotation
            float degrees = FROM_DEGREES + ((TO_DEGREES - FROM_DEGREES) * interpolatedTime);
            float pivotX = this.pivotX;
            float pivotY = this.pivotY;
            Camera camera = this.camera;
            // Forward gives +1 and backward gives -1, which flips the sign of the vertical offset.
            int direction = (FLIP_FORWARD == true ? 1 : -1);
            Matrix matrix = t.getMatrix();
            // save and restore keep the translate and rotate from building up on the shared Camera
            // from one frame to the next.
            camera.save();

            // An incoming view moves its offset from -pivotY to 0, and an outgoing view moves from
            // 0 to +pivotY. With a height of 40 at interpolatedTime 0.5, the incoming flip is at
            // -45 degrees with an offset of -10, and the outgoing flip is at 45 degrees with an
            // offset of +10.
            if (FROM_REVERSED) {
                camera.translate(0f, direction * pivotY * (interpolatedTime - 1f), 0f);
            } else {
                camera.translate(0f, direction * pivotY * (interpolatedTime), 0f);
            }

            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            //apply the transformation around the view's center
            matrix.preTranslate(-pivotX, -pivotY);
            // Moving the centre to the origin before the camera matrix and back afterwards makes
            // the rotation turn about the middle of the view rather than its top-left corner.
            matrix.postTranslate(pivotX, pivotY);
        }
    }
}
