/*
 * Shows and hides a collapsible view inside a RecyclerView row, either at once or by animating the
 * row's height. Both animated paths get their animator from
 * ViewHeightAnimations.createExpandAnimator, which measures the row with the expand view's
 * visibility as it is at that moment, so each method sets visibility before the call.
 * ExpandToggler keeps each row's expanded state as a Boolean tag on its expand view: the bind
 * methods set it without animation, and toggle reads and flips it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AnimationHelper {

    /**
     * The view is made visible before measuring, so the row grows to its full height; the fade to
     * alpha 1 starts only after the height animation ends, and the holder stays unrecyclable while
     * it runs.
     */
    public static void animateShow(final RecyclerView.ViewHolder holder, final View view, boolean animate) {
        if (animate) {
            view.setVisibility(View.VISIBLE);
            Animator animator = ViewHeightAnimations.createExpandAnimator(holder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f);
                    alphaAnimator.addListener(new ViewHeightAnimations.RecyclableToggleListener(holder));
                    alphaAnimator.start();
                }
            });
            animator.start();
        } else {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
        }
    }

    public static void animateHide(final RecyclerView.ViewHolder holder, final View view, boolean animate) {
        if (animate) {
            // Measuring while the view is GONE gives the collapsed height as the target; the view
            // is then made visible again so it stays on screen while the row shrinks, and alpha is
            // set to 0 only when the animation ends or is cancelled.
            view.setVisibility(View.GONE);
            Animator animator = ViewHeightAnimations.createExpandAnimator(holder);
            view.setVisibility(View.VISIBLE);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0f);
                }
            });
            animator.start();
        } else {
            view.setVisibility(View.GONE);
            view.setAlpha(0f);
        }
    }

    public static interface ExpandableHolder {

        public View getExpandView();
    }

    /**
     * The holder type must also implement ExpandableHolder so its expand view can carry the state
     * tag.
     */
    public static class ExpandToggler<VH extends RecyclerView.ViewHolder & ExpandableHolder> {

        public void onBindExpanded(VH viewHolder, int position) {
            VH holder = viewHolder;
            holder.getExpandView().setTag(true);
            animateShow(holder, holder.getExpandView(), false);
        }

        public void onBindCollapsed(VH viewHolder, int position) {
            VH holder = viewHolder;
            holder.getExpandView().setTag(false);
            animateHide(holder, holder.getExpandView(), false);
        }

        public void toggle(VH viewHolder) {
            VH holder = viewHolder;
            // Reads the tag set by onBindExpanded or onBindCollapsed, so one of them must have run
            // for this holder first.
            boolean wasExpanded = (Boolean) holder.getExpandView().getTag();
            if (wasExpanded) {
                holder.getExpandView().setTag(false);
                animateHide(holder, holder.getExpandView(), true);
            } else {
                holder.getExpandView().setTag(true);
                animateShow(holder, holder.getExpandView(), true);
            }
        }
    }
}
