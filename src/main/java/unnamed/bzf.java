package unnamed;

import android.animation.ObjectAnimator;

/**
 * An animation of one float property of an object under an animator library's short names,
 * handing on to an android ObjectAnimator: a(target, "rotation", 0f, 180f).
 */
public class bzf extends byu {

    private bzf(ObjectAnimator animator) {
        super(animator);
    }

    public static bzf a(Object target, String property, float... values) {
        return new bzf(ObjectAnimator.ofFloat(target, property, values));
    }
}
