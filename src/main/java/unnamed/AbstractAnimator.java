package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Base for view animations. Subclasses add their animations in setupAnimations; this class passes
 * the duration, and any interpolator, delay and listener, to animator before starting.
 */
public abstract class AbstractAnimator {
    protected byx animator;
    private AnimationCallbacks listener;
    private byu.a callbacks;
    private Interpolator interpolator;
    /**
     * Default of 200; RotateAnimator sets 250 in its constructor.
     */
    protected long duration = 200;
    private long delay;

    public interface AnimationCallbacks {
        void onStart(byu animation);

        void onEnd(byu animation);

        void onCancel(byu animation);

        void onRepeat(byu animation);
    }

    public AbstractAnimator() {
        animator = new byx();
    }

    public abstract void setupAnimations(View target);

    protected void animate(View target) {
        // The view is reset before subclasses add animations, so each run starts from the same
        // state.
        resetView(target);
        setupAnimations(target);

        animator.c(duration);
        if (interpolator != null) {
            animator.a(interpolator);
        }
        // A delay of zero or less is never passed on.
        if (delay > 0) {
            animator.a(delay);
        }
        // Callbacks are registered only when a listener is set at this point.
        if (listener != null && callbacks == null) {
            callbacks = new byu.a() {
                @Override
                public void a(byu animation) {
                    listener.onStart(animation);
                }

                @Override
                public void b(byu animation) {
                    listener.onEnd(animation);
                }

                @Override
                public void c(byu animation) {
                    listener.onCancel(animation);
                }

                @Override
                public void d(byu animation) {
                    listener.onRepeat(animation);
                }
            };
            animator.a(callbacks);
        }

        animator.a(target);
        animator.a();
    }

    /**
     * 重置view的一些状态
     */
    public static void resetView(View view) {
        bzq.a(view, 1);
        bzq.g(view, 1);
        bzq.h(view, 1);
        bzq.i(view, 0);
        bzq.j(view, 0);
        bzq.d(view, 0);
        bzq.f(view, 0);
        bzq.e(view, 0);
    }

    /**
     * Setters return this so calls can be chained before start.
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

    /**
     * Every start resets the view and calls setupAnimations again.
     */
    public void start(View target) {
        animate(target);
    }
}
