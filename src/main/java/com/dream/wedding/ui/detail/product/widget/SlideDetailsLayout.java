package com.dream.wedding.ui.detail.product.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-height panels, one below the other, as on a product detail page: the front panel (the
 * first child, the page) and the behind panel (the second child, the tabbed details). Pulling up
 * at the end of the front panel slides the behind panel in (OPEN); pulling down at the top of the
 * behind panel slides back (CLOSE). A pull shorter than a fifth of the height springs back.
 * Both panels are always laid out, the hidden one outside the visible area.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private static final long DURATION = 300;
    private static final float THRESHOLD = 0.2f;

    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;

    /** How far the panels are moved up: 0 when closed, the layout's height when open. */
    private float offset;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Shows the behind panel, animated when smooth is true.
     */
    public void smoothOpen(boolean smooth) {
        if (status != Status.OPEN) {
            status = Status.OPEN;
            notifyStatus();
        }
        moveTo(getHeight(), smooth);
    }

    /**
     * Shows the front panel, animated when smooth is true.
     */
    public void smoothClose(boolean smooth) {
        if (status != Status.CLOSE) {
            status = Status.CLOSE;
            notifyStatus();
        }
        moveTo(0, smooth);
    }

    private void notifyStatus() {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private View front() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View behind() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Keep an open layout open when its height changes
        if (status == Status.OPEN && !dragging && (animator == null || !animator.isRunning())) {
            offset = height;
        }
        int top = (int) -offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + height);
            top += height;
        }
    }

    private void applyOffset(float value) {
        offset = Math.max(0, Math.min(getHeight(), value));
        int top = (int) -offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.offsetTopAndBottom(top - child.getTop());
            top += getHeight();
        }
        invalidate();
    }

    private void moveTo(float target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        if (!smooth || getHeight() == 0) {
            applyOffset(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    applyOffset(target);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2 || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (status == Status.CLOSE && dy < 0
                            && !canScroll(front(), (int) ev.getX(), (int) ev.getY(), 1)) {
                        startDrag(ev);
                    } else if (status == Status.OPEN && dy > 0
                            && !canScroll(behind(), (int) ev.getX(), (int) ev.getY(), -1)) {
                        startDrag(ev);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastY = ev.getY();
        if (animator != null) {
            animator.cancel();
        }
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // A touch that no child took: start dragging from here if it moves far enough
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                return getChildCount() >= 2;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(ev)) {
                return true;
            }
            return ev.getActionMasked() != MotionEvent.ACTION_UP;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                applyOffset(offset - (ev.getY() - lastY));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Finishes a drag: a pull past the threshold changes the status, a shorter one springs back.
     */
    private void settle() {
        float threshold = getHeight() * THRESHOLD;
        if (status == Status.CLOSE) {
            if (offset > threshold) {
                smoothOpen(true);
            } else {
                smoothClose(true);
            }
        } else {
            if (getHeight() - offset > threshold) {
                smoothClose(true);
            } else {
                smoothOpen(true);
            }
        }
    }

    /**
     * Whether the view, or a view inside it under the point (in this layout's coordinates), can
     * still scroll in the direction (1 down to its end, -1 up to its start).
     */
    private boolean canScroll(View view, int x, int y, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] viewLoc = new int[2];
        int[] thisLoc = new int[2];
        view.getLocationInWindow(viewLoc);
        getLocationInWindow(thisLoc);
        Rect rect = new Rect(viewLoc[0] - thisLoc[0], viewLoc[1] - thisLoc[1],
                viewLoc[0] - thisLoc[0] + view.getWidth(), viewLoc[1] - thisLoc[1] + view.getHeight());
        if (!rect.contains(x, y)) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScroll(group.getChildAt(i), x, y, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
