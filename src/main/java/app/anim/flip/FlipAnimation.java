/*
 * Rotates a view about its vertical axis between two angles while moving it along the camera's z
 * axis, as a view Animation. initialize creates the Camera that applyTransformation uses, so
 * frames depend on initialize having run first. Each frame turns the interpolated angle and depth
 * into the transformation matrix, then shifts that matrix so the turn happens about the stored
 * centre point.
 */
package app.anim.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻转动画
 */
public class FlipAnimation extends Animation {

    public final float fromDegrees;

    public final float toDegrees;

    public final float centerX;

    public final float centerY;

    public final float depth;

    public final boolean reverse;

    public Camera camera;

    /**
     * @param from     开始角度
     * @param to       结束角度
     * @param centerX  X中点
     * @param centerY  Y中点
     * @param depth    深度
     * @param reverse  为 true 时深度随进度增大，否则随进度减小
     */
    public FlipAnimation(float from, float to, float centerX, float centerY,
                         float depth, boolean reverse) {
        fromDegrees = from;
        toDegrees = to;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        float fromDegrees = this.fromDegrees;
        // The angle is a linear blend of the two ends, so going from 0 to 180 at interpolatedTime
        // 0.5 gives 90.
        float degrees = fromDegrees
                + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();
        // save and restore bracket the per-frame moves, so each frame starts from an untouched
        // camera instead of adding to the last frame's moves.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the rotation and back after it makes the view
        // turn about (centerX, centerY) rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
