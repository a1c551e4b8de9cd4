package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folds and unfolds a view by its height: the view starts at startHeight, and toggle() animates
 * it between collapsedHeight and expandedHeight, turning the indicator (an arrow) half a turn when
 * unfolded.
 */
public class ExpandController {
    private static final long DURATION = 200;

    private final View target;
    private final View indicator;
    private final int collapsedHeight;
    private final int expandedHeight;
    private boolean expanded;
    private ValueAnimator animator;

    private ExpandController(View target, View indicator, int startHeight, int collapsedHeight, int expandedHeight) {
        this.target = target;
        this.indicator = indicator;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.expanded = startHeight >= expandedHeight && expandedHeight > collapsedHeight;
        setHeight(startHeight);
        if (indicator != null) {
            indicator.setRotation(expanded ? 180 : 0);
        }
    }

    /**
     * Heights are pixels. The target's height is set to startHeight at once.
     */
    public static ExpandController create(View target, View indicator, int startHeight, int collapsedHeight,
            int expandedHeight) {
        return new ExpandController(target, indicator, startHeight, collapsedHeight, expandedHeight);
    }

    /**
     * Unfolds a folded view and folds an unfolded one.
     */
    public void toggle() {
        expanded = !expanded;
        if (animator != null) {
            animator.cancel();
        }
        int from = target.getLayoutParams() == null ? collapsedHeight : target.getLayoutParams().height;
        int to = expanded ? expandedHeight : collapsedHeight;
        animator = ValueAnimator.ofInt(from < 0 ? collapsedHeight : from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> setHeight((Integer) a.getAnimatedValue()));
        animator.start();
        if (indicator != null) {
            indicator.animate().rotation(expanded ? 180 : 0).setDuration(DURATION).start();
        }
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null) {
            params.height = height;
            target.setLayoutParams(params);
        }
    }
}
