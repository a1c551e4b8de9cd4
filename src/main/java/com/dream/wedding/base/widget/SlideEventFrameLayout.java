/*
 * Tracks one gesture from ACTION_DOWN, first in onInterceptTouchEvent while children may handle
 * it, then in onTouchEvent once this view owns it; both methods share downX, downY and swiping. A
 * horizontal move is claimed by intercepting it and asking the parent not to intercept. The
 * release then decides whether the gesture counts as a swipe. With no SwipeListener set, both
 * methods fall back to plain FrameLayout behaviour.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 能识别左右滑动的 FrameLayout：横向滑动超过 touch slop 且大于纵向滑动时接管触摸，
 * 手指抬起时横向位移超过 {@link #MIN_SWIPE_DP}dp 就按方向回调 {@link SwipeListener}。
 * 点击和纵向滑动照常交给子 View 和父布局。
 */
public class SlideEventFrameLayout extends FrameLayout {

    private static final int MIN_SWIPE_DP = 40;

    private final int touchSlop;
    private final int minSwipeDistance;
    private float downX;
    private float downY;
    /**
     * True once the current gesture has been recognised as horizontal; cleared on DOWN, UP and
     * CANCEL.
     */
    private boolean swiping;
    private SwipeListener swipeListener;

    /**
     * 左右滑动回调。
     */
    public interface SwipeListener {
        /**
         * 手指向左滑。
         */
        void onSwipeLeft();

        /**
         * 手指向右滑。
         */
        void onSwipeRight();
    }

    public SlideEventFrameLayout(Context context) {
        this(context, null);
    }

    public SlideEventFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideEventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 40dp in pixels, rounded to the nearest pixel: density 3 gives 120.
        minSwipeDistance = (int) (MIN_SWIPE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeListener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the child, which then
                // receives a cancel; later events go to onTouchEvent with swiping already set.
                if (isHorizontalSwipe(ev)) {
                    swiping = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Keeps an enclosing scroller, such as a vertical list, from taking over
                        // the horizontal drag.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 接收按下事件时自己跟踪这次手势
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                // Accepting DOWN is required to receive the later MOVE and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(event)) {
                    swiping = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Distance is measured from the recorded DOWN point, not from where the swipe was
                // detected. Example at density 3: a dx of -150 is past 120 and calls onSwipeLeft,
                // while a dx of 80 calls nothing.
                float dx = event.getX() - downX;
                if (swiping && Math.abs(dx) >= minSwipeDistance) {
                    if (dx < 0) {
                        swipeListener.onSwipeLeft();
                    } else {
                        swipeListener.onSwipeRight();
                    }
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                return true;
            default:
                // Other actions, such as additional pointers, are consumed without effect.
                return true;
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Both conditions must hold, movement past the slop and more horizontal than vertical, so
        // dx 30 with dy 40 stays with vertical scrolling.
        return dx > touchSlop && dx > dy;
    }
}
