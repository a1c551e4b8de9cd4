// Small replacement for the handmark PullToRefresh library (not served by any registry), written from this app's callers.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A layout around one scrollable view (made by the subclass in createRefreshableView) that lets
 * the user pull past its start to refresh and past its end to load more. An indicator row sits
 * hidden before and after the view; pulling drags it in, and letting go beyond its size starts
 * the refresh and calls the OnRefreshListener2. onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls are allowed.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * The direction in which the refreshable view scrolls, and so the direction of the pull.
     */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Called when a pull from the start (down) or from the end (up) is released far enough.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The content moves this many times slower than the finger. */
    private static final float FRICTION = 2.0f;
    private static final int INDICATOR_SIZE_DP = 60;

    private T refreshableView;
    private TextView startIndicator;
    private TextView endIndicator;
    private int indicatorSize;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    /** Direction of the pull under way or of the running refresh. */
    private boolean fromStart = true;
    private float initialMotion;
    private float initialCross;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (INDICATOR_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);

        startIndicator = createIndicator(context);
        endIndicator = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);

        if (vertical) {
            addViewInternal(startIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorSize));
            addViewInternal(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
            addViewInternal(endIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorSize));
            // The indicators sit outside the padding box, so only the refreshable view shows.
            setPadding(0, -indicatorSize, 0, -indicatorSize);
        } else {
            addViewInternal(startIndicator, new LayoutParams(indicatorSize, LayoutParams.MATCH_PARENT));
            addViewInternal(refreshableView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            addViewInternal(endIndicator, new LayoutParams(indicatorSize, LayoutParams.MATCH_PARENT));
            setPadding(-indicatorSize, 0, -indicatorSize, 0);
        }
        resetIndicators();
    }

    /**
     * Creates the view that scrolls inside this layout; it is called once, from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view is scrolled to its start, so a pull from the start may begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view is scrolled to its end, so a pull from the end may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the start indicator as refreshing and calls onPullDownToRefresh right away (the end
     * one and onPullUpToRefresh when the mode allows only pulls from the end).
     */
    public void setRefreshing() {
        if (!refreshing) {
            startRefreshing(!mode.permitsPullFromEnd() || mode.permitsPullFromStart());
        }
    }

    /**
     * Ends the refresh under way and slides the indicator out again.
     */
    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            resetIndicators();
            smoothScrollTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialMotion = motion(event);
            initialCross = cross(event);
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            float diff = motion(event) - initialMotion;
            float crossDiff = cross(event) - initialCross;
            if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(crossDiff)) {
                if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    fromStart = true;
                    beingDragged = true;
                } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    fromStart = false;
                    beingDragged = true;
                }
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only reached when no child took the touch, e.g. over an empty list.
                initialMotion = motion(event);
                initialCross = cross(event);
                return (mode.permitsPullFromStart() && isReadyForPullStart())
                        || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // A touch kept from ACTION_DOWN above starts the pull once it passes the slop.
                    onInterceptTouchEvent(event);
                }
                if (beingDragged) {
                    pullTo(motion(event));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (Math.abs(pullScroll()) >= indicatorSize) {
                        startRefreshing(fromStart);
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullTo(float position) {
        int value = Math.round((initialMotion - position) / FRICTION);
        // A pull from the start scrolls to negative values and one from the end to positive ones.
        value = fromStart ? Math.max(-indicatorSize * 2, Math.min(0, value))
                : Math.min(indicatorSize * 2, Math.max(0, value));
        setPullScroll(value);
        TextView indicator = fromStart ? startIndicator : endIndicator;
        if (Math.abs(value) >= indicatorSize) {
            indicator.setText("松开刷新");
        } else {
            indicator.setText(fromStart ? "下拉刷新" : "上拉加载更多");
        }
    }

    private void startRefreshing(boolean fromStart) {
        this.fromStart = fromStart;
        refreshing = true;
        (fromStart ? startIndicator : endIndicator).setText("正在加载...");
        smoothScrollTo(fromStart ? -indicatorSize : indicatorSize);
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void resetIndicators() {
        startIndicator.setText("下拉刷新");
        endIndicator.setText("上拉加载更多");
    }

    private void smoothScrollTo(int target) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(pullScroll(), target);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(animation -> setPullScroll((Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    private boolean isVertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    private int pullScroll() {
        return isVertical() ? getScrollY() : getScrollX();
    }

    private void setPullScroll(int value) {
        if (isVertical()) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    private float motion(MotionEvent event) {
        return isVertical() ? event.getY() : event.getX();
    }

    private float cross(MotionEvent event) {
        return isVertical() ? event.getX() : event.getY();
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextSize(14);
        indicator.setTextColor(0xFF999999);
        return indicator;
    }

    private void addViewInternal(View child, LayoutParams params) {
        super.addView(child, -1, params);
    }
}
