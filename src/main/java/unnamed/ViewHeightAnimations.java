/*
 * Builds the height animation used to expand or collapse a RecyclerView row, plus two listeners
 * attached to it. createExpandAnimator measures the row's natural height for its current child
 * visibilities and animates from the present height to that value. RecyclableToggleListener keeps
 * the holder from being recycled while the animation runs. LayoutRestoreListener gives the row
 * match-parent width and wrap-content height again when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ViewHeightAnimations {

    /**
     * 创建展开动画
     */
    public static Animator createExpandAnimator(RecyclerView.ViewHolder holder) {
        // The row must be attached to a parent; the parent's width bounds the measurement, and an
        // unattached row throws.
        View parent = (View) holder.itemView.getParent();
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // The width is capped at the parent's measured width and the height is unbounded, so
        // measuring yields the height the content wants.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The current height must be read before measure, because measuring overwrites the
        // measured height.
        int currentHeight = holder.itemView.getMeasuredHeight();
        holder.itemView.measure(widthSpec, heightSpec);
        int desiredHeight = holder.itemView.getMeasuredHeight();

        Animator animator = HeightAnimator.createHeightAnimator(holder.itemView, currentHeight, desiredHeight);
        animator.addListener(new RecyclableToggleListener(holder));
        // After the animation, wrap-content replaces the fixed pixel height written on each frame,
        // so the row can size itself again.
        animator.addListener(new LayoutRestoreListener(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return animator;
    }

    /**
     * 动画进行期间禁止回收holder
     */
    public static class RecyclableToggleListener extends AnimatorListenerAdapter {

        private final RecyclerView.ViewHolder holder;
        /**
         * held makes the release run once per start, since an Animator reports end after a cancel
         * as well.
         */
        private boolean held;

        public RecyclableToggleListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            holder.setIsRecyclable(false);
            held = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (held) {
                held = false;
                holder.setIsRecyclable(true);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (held) {
                held = false;
                holder.setIsRecyclable(true);
            }
        }
    }


    /**
     * 待动画结束之后重置view的width和height
     */
    public static class LayoutRestoreListener extends AnimatorListenerAdapter {

        private final View view;
        private final int width;
        private final int height;

        public LayoutRestoreListener(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

}
