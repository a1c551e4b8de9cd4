package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of animations under an animator library's short names, handing on to an android
 * AnimatorSet: a(byu...) adds animations that play together; the rest is byu's.
 */
public class byx extends byu {

    public byx() {
        super(new AnimatorSet());
    }

    public void a(byu... items) {
        List<Animator> animators = new ArrayList<>();
        for (byu item : items) {
            animators.add(item.animator);
        }
        ((AnimatorSet) animator).playTogether(animators);
    }
}
