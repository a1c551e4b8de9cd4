/*
 * Puts every child into a private vertical LinearLayout, so NestedScrollView still has a single
 * direct child. It also coordinates scrolling between itself and one inner scrollable view chosen
 * through ScrollHelper. onMeasure passes the viewport height to the column, whose
 * measureChildWithMargins sizes qualifying match_parent children to exactly that height, so the
 * outer scroll range equals the height of the headers above them. Nested-scroll callbacks scroll
 * the headers away before the inner list moves up, and touch interception leaves drags to inner
 * views that do not nest-scroll. Both paths read the shared scrollEnabled and stickyEnabled flags.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayDeque;

/**
 * 带吸顶效果的纵向滚动容器（NestedScrollView）。
 * <p>
 * 直接子 View 可以有多个，按顺序竖排。高度为 match_parent 的子 View 如果自己能滚动（ViewPager、RecyclerView、
 * 列表、ScrollView、WebView），或是多个子 View 中的最后一个，就按可视区域的高度显示：上面的头部先滚出去，
 * 它随后停在顶部，再往上滑由它里面的列表继续滚动；往下滑时列表先回到顶部，头部再滚回来。
 * 其他子 View 按内容高度排列，整体像普通 ScrollView 一样滚动。
 * <p>
 * 当前与之配合的内层滚动视图通过 {@link #getHelper()} 指定。滚动位置变化通过 {@link OnScrollListener} 回调。
 */
public class MHLScrollView extends NestedScrollView {

    /**
     * The only direct child of the NestedScrollView; it is assigned in the constructor so every
     * addView override can compare against it.
     */
    private final Column column;
    private final ScrollHelper helper = new ScrollHelper();
    private OnScrollListener onScrollListener;
    /**
     * Read by touch handling, interception and the nested-scroll callbacks; false makes this
     * container ignore drags entirely.
     */
    private boolean scrollEnabled = true;
    private boolean stickyEnabled = true;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; MOVE compares against it, so direction
     * reflects the whole drag so far, not the latest step.
     */
    private float downY;

    /**
     * 滚动位置变化回调。
     */
    public interface OnScrollListener {
        /**
         * @param scrollY    当前纵向滚动位置，0 为顶部
         * @param oldScrollY 变化前的纵向滚动位置
         */
        void onScroll(int scrollY, int oldScrollY);
    }

    public MHLScrollView(Context context) {
        this(context, null);
    }

    public MHLScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MHLScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        column = new Column(context);
        // Goes straight to super so the redirecting overrides below do not send the column into
        // itself; index -1 appends. fillViewport stretches the column to at least the viewport
        // height when content is shorter.
        super.addView(column, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
    }

    // ---------------------------------------------------------------- 对外接口

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 指定内层滚动视图的帮助对象。
     */
    public ScrollHelper getHelper() {
        return helper;
    }

    /**
     * 是否处在最顶部：自身没有滚动，且内层滚动视图（如果有）也在顶部。
     */
    public boolean isAtTop() {
        // Both conditions must hold: the headers fully shown and the inner view, if any, unable to
        // scroll further up.
        if (getScrollY() > 0) {
            return false;
        }
        View inner = helper.getScrollableView();
        return inner == null || !inner.canScrollVertically(-1);
    }

    /** 同 {@link #isAtTop()} */
    public boolean isScrolledToTop() {
        return isAtTop();
    }

    /** 同 {@link #isAtTop()} */
    public boolean isScrollTop() {
        return isAtTop();
    }

    /**
     * 是否允许用户拖动滚动，默认允许。不允许时触摸和内层列表的联动滚动都不再移动本容器。
     */
    public void enableScroll(boolean enable) {
        scrollEnabled = enable;
    }

    /**
     * 是否吸顶，默认开启。关闭后 match_parent 的子 View 也按内容高度排列，整体一起滚动。
     */
    public void setStickyEnabled(boolean enabled) {
        if (stickyEnabled != enabled) {
            stickyEnabled = enabled;
            // Only the column needs remeasuring, because the sticky rule lives in its
            // measureChildWithMargins.
            column.requestLayout();
        }
    }

    // ---------------------------------------------------------------- 子 View 都放进内部的竖排容器

    @Override
    public void addView(View child) {
        // Children from XML or code are redirected into the column. The column itself goes to the
        // framework, because the inherited overloads can delegate to one another and a call that
        // reaches these overrides with the column must not add it into itself.
        if (child == column) {
            super.addView(child);
        } else {
            column.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (child == column) {
            super.addView(child, index);
        } else {
            column.addView(child, index);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child == column) {
            super.addView(child, params);
        } else {
            // Params inflated from XML here are FrameLayout params, since NestedScrollView is a
            // FrameLayout, so they are converted before reaching the LinearLayout.
            column.addView(child, toColumnParams(params));
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == column) {
            super.addView(child, index, params);
        } else {
            column.addView(child, index, toColumnParams(params));
        }
    }

    /**
     * 布局参数转成竖排容器的参数，保留宽高、margin 和 layout_gravity。
     */
    private static LinearLayout.LayoutParams toColumnParams(ViewGroup.LayoutParams params) {
        // Already the right type, so it is reused as is rather than copied.
        if (params instanceof LinearLayout.LayoutParams) {
            return (LinearLayout.LayoutParams) params;
        }
        LinearLayout.LayoutParams lp;
        if (params instanceof MarginLayoutParams) {
            lp = new LinearLayout.LayoutParams((MarginLayoutParams) params);
        } else {
            lp = new LinearLayout.LayoutParams(params);
        }
        // The MarginLayoutParams copy keeps width, height and margins but not gravity, so
        // FrameLayout's gravity is carried over by hand.
        if (params instanceof FrameLayout.LayoutParams) {
            lp.gravity = ((FrameLayout.LayoutParams) params).gravity;
        }
        return lp;
    }

    // ---------------------------------------------------------------- 测量、滚动

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run before super.onMeasure, which measures the column that reads viewportHeight.
        // Example: an exact height of 1920 with 24 top and 0 bottom padding gives 1896.
        // UNSPECIFIED has no usable size, so 0 switches sticky sizing off for this pass.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            column.viewportHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        } else {
            column.viewportHeight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, oldt);
        }
    }

    private int maxScrollY() {
        // Scroll range of this container alone: column height minus the padded content area, never
        // negative. Example: a column of 2700 in a 1920 view with no padding gives 780, the total
        // header height when the last child fills the viewport.
        return Math.max(0, column.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super leaves every event to the children, including the
        // ACTION_DOWN that super needs to start a drag.
        if (!scrollEnabled) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // 不支持嵌套滚动的内层视图：它还能朝手指方向滚动时把拖动留给它
            View inner = helper.getScrollableView();
            // Applies only while the finger is over the inner view; elsewhere super decides as
            // usual.
            if (inner != null && isUnder(inner, ev)) {
                float dy = ev.getY() - downY;
                // Finger moving up with the headers already scrolled away: the inner view still
                // has content below, so it scrolls instead of this container.
                if (dy < 0 && getScrollY() >= maxScrollY() && inner.canScrollVertically(1)) {
                    return false;
                }
                // Finger moving down while the inner view is not at its top: it scrolls back
                // first, before the headers return.
                if (dy > 0 && inner.canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        // ACTION_DOWN also reaches super here, which super needs to track the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also makes this view decline the gesture instead of consuming it.
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Positions are compared in screen coordinates. The event point is offset by this view's
     * on-screen origin because getX and getY are relative to this view. Hidden views never count
     * as under the finger.
     */
    private boolean isUnder(View view, MotionEvent ev) {
        if (!view.isShown()) {
            return false;
        }
        int[] self = new int[2];
        int[] target = new int[2];
        getLocationOnScreen(self);
        view.getLocationOnScreen(target);
        float x = self[0] + ev.getX();
        float y = self[1] + ev.getY();
        return x >= target[0] && x < target[0] + view.getWidth()
                && y >= target[1] && y < target[1] + view.getHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Declining nested scroll while disabled lets the inner list scroll on its own without
        // moving this container.
        return scrollEnabled && super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return scrollEnabled && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // super first offers the scroll to this view's own nested-scroll parent; consumed[1] then
        // holds what that parent took, so only the rest is used here.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // 内层列表往上滚之前，先把头部滚出去
        int remaining = dy - consumed[1];
        // Positive dy means content moving up. Example: dy 50, nothing consumed and 30 px of
        // header left: this view scrolls 30 and records it in consumed, and the inner list gets
        // the remaining 20. Negative dy is not taken here, so the inner list scrolls down first.
        if (scrollEnabled && stickyEnabled && remaining > 0) {
            int room = maxScrollY() - getScrollY();
            if (room > 0) {
                int step = Math.min(room, remaining);
                scrollBy(0, step);
                consumed[1] += step;
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The older callback carries no type, so it is handled as a touch scroll.
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    /**
     * 视图本身是否能滚动自己的内容。
     */
    static boolean isSelfScrolling(View view) {
        // The check is by type only, so a matching view counts even when its content currently
        // fits without scrolling.
        return view instanceof ViewPager || view instanceof ScrollingView || view instanceof RecyclerView
                || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView;
    }

    /**
     * 指定与本容器配合的内层滚动视图：直接给出视图，或给出 Fragment（取其视图里第一个能滚动的视图）。
     * 各 set 方法作用相同，后设的替换先设的。
     */
    public static class ScrollHelper {

        /**
         * At most one of this and container is set. Each setter clears the other, so the last call
         * wins.
         */
        private View scrollableView;
        private Fragment container;

        public void setScrollableView(View view) {
            scrollableView = view;
            container = null;
        }

        /** 同 {@link #setScrollableView(View)} */
        public void setCurrentScrollableView(View view) {
            setScrollableView(view);
        }

        /** 同 {@link #setScrollableView(View)} */
        public void setCurrentScrollableContainer(View view) {
            setScrollableView(view);
        }

        /** 同 {@link #setScrollableView(View)} */
        public void setScrollView(View view) {
            setScrollableView(view);
        }

        /** 同 {@link #setScrollableView(View)} */
        public void attachTo(View view) {
            setScrollableView(view);
        }

        /** 同 {@link #setScrollableView(View)} */
        public void attachRecyclerView(RecyclerView recyclerView) {
            setScrollableView(recyclerView);
        }

        /**
         * 以该 Fragment 视图里第一个能滚动的视图作为内层滚动视图（在用到时才查找，Fragment 可以还没创建视图）。
         */
        public void setCurrentContainer(Fragment fragment) {
            // The fragment is kept instead of its view, so getScrollableView looks up the
            // fragment's current view on each call.
            scrollableView = null;
            container = fragment;
        }

        /**
         * 当前的内层滚动视图，没有时为 null。
         */
        View getScrollableView() {
            if (scrollableView != null) {
                return scrollableView;
            }
            // A fragment whose view does not exist yet gives null, which callers treat as having
            // no inner view.
            if (container == null || container.getView() == null) {
                return null;
            }
            // Breadth-first walk, so the shallowest scrollable view wins, and at equal depth the
            // earliest child wins. The walk repeats on every call, including intercepted MOVE
            // events and column measurement.
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(container.getView());
            while (!queue.isEmpty()) {
                View view = queue.poll();
                // A matching view is returned without looking inside it, so a list inside a
                // ViewPager resolves to the ViewPager.
                if (isSelfScrolling(view)) {
                    return view;
                }
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            return null;
        }
    }

    /**
     * 承放所有子 View 的竖排容器，负责把吸顶的子 View 量成可视区域高。
     */
    private class Column extends LinearLayout {

        /**
         * Content height of the outer view, written by its onMeasure just before each pass; 0
         * disables sticky sizing.
         */
        int viewportHeight;

        Column(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        @Override
        protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                               int parentHeightMeasureSpec, int heightUsed) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A child gets the viewport height only when sticky mode is on, the viewport height is
            // known and the child asks for match_parent. The child must also be self-scrolling, be
            // the current inner view, or be the last of two or more children. A lone non-scrolling
            // child is measured normally.
            if (stickyEnabled && viewportHeight > 0 && lp.height == LayoutParams.MATCH_PARENT
                    && (isSelfScrolling(child) || child == helper.getScrollableView()
                    || (getChildCount() > 1 && indexOfChild(child) == getChildCount() - 1))) {
                // Width is computed the way LinearLayout does it, from padding, horizontal margins
                // and the space already used.
                int widthSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
                // Vertical margins come out of the viewport so the child and its margins fill it
                // exactly. Example: a viewport of 1896 with a 16 top and 0 bottom margin gives
                // 1880.
                int height = Math.max(0, viewportHeight - lp.topMargin - lp.bottomMargin);
                // EXACTLY pins the height regardless of content, and the early return skips the
                // default measuring.
                child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                return;
            }
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }
    }
}
