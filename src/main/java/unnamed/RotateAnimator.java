/*
 * Turns a view from 0 to 180 degrees through the shared animator setup, lasting 250 ms unless
 * changed.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class RotateAnimator extends AbstractAnimator {

    public RotateAnimator() {
        duration = 250;
    }

    @Override
    public void setupAnimations(View target) {
        animator.playTogether(
                ObjectAnimator.ofFloat(target, "rotation", 0f, 180f)


        );
    }
}
