package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * An animation under an animator library's short names, handing on to an android Animator:
 * c(duration), a(interpolator), a(delay), a(target), a(listener) and a() to start. Its
 * listener (a) hears a = start, b = end, c = cancel, d = repeat.
 */
public class byu {

    final Animator animator;

    byu(Animator animator) {
        this.animator = animator;
    }

    public interface a {
        void a(byu animation);

        void b(byu animation);

        void c(byu animation);

        void d(byu animation);
    }

    public void c(long duration) {
        animator.setDuration(duration);
    }

    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void a(long delay) {
        animator.setStartDelay(delay);
    }

    /**
     * The view the animation (and, for a set, each animation in it) works on.
     */
    public void a(View target) {
        animator.setTarget(target);
    }

    public void a(final a listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(byu.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(byu.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(byu.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d(byu.this);
            }
        });
    }

    public void a() {
        animator.start();
    }
}
