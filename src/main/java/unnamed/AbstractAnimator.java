/*
 * Runs a property animation on a view. start calls animate, which resets the view to a neutral
 * state and lets the subclass fill the shared AnimatorSet in setupAnimations. It then applies
 * duration, interpolator, delay and listener, and starts the set. The fluent setters only store
 * values, so they take effect on the next start, and a listener is bridged to the set through one
 * adapter that forwards each event.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class AbstractAnimator {
    /**
     * Created in the constructor and shared with subclasses, which add their child animators to it
     * in setupAnimations.
     */
    protected AnimatorSet animator;
    private AnimationCallbacks listener;
    private Animator.AnimatorListener callbacks;
    private Interpolator interpolator;
    /**
     * Milliseconds; 200 unless a subclass constructor or setDuration changes it.
     */
    protected long duration = 200;
    private long delay;

    public interface AnimationCallbacks {
        void onStart(Animator animation);

        void onEnd(Animator animation);

        void onCancel(Animator animation);

        void onRepeat(Animator animation);
    }

    public AbstractAnimator() {
        animator = new AnimatorSet();
    }

    public abstract void setupAnimations(View target);

    protected void animate(View target) {
        // The reset comes first so the subclass animates from alpha 1, scale 1 and zero offsets
        // and rotations, not from wherever an earlier run left the view.
        resetView(target);
        setupAnimations(target);

        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // A delay of 0 or below is not passed to the set.
        if (delay > 0) {
            animator.setStartDelay(delay);
        }
        // The callbacks check means the adapter is added to the set only on the first start that
        // has a listener; later starts reuse it. The adapter reads the listener field at each
        // event, so it forwards to whatever listener is set at that moment.
        if (listener != null && callbacks == null) {
            callbacks = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onRepeat(animation);
                }
            };
            animator.addListener(callbacks);
        }

        animator.setTarget(target);
        animator.start();
    }

    /**
     * 重置view的一些状态
     */
    public static void resetView(View view) {
        // Puts alpha, scale, translation and all three rotations back to their neutral values, so
        // every subclass starts from the same state.
        ViewHelper.setAlpha(view, 1);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setTranslationX(view, 0);
        ViewHelper.setTranslationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setRotationX(view, 0);
    }

    /**
     * Each setter returns this so calls chain, as in new
     * RotateAnimator().setDelay(100).start(view).
     */
    public AbstractAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AbstractAnimator setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public AbstractAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AbstractAnimator setAnimatorListener(AnimationCallbacks listener) {
        this.listener = listener;
        return this;
    }

    public void start(View target) {
        animate(target);
    }
}
