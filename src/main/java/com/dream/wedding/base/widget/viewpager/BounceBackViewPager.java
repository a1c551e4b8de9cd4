package com.dream.wedding.base.widget.viewpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages can be dragged a little past the first and the last page: the content
 * follows the finger at a third of its speed and springs back when let go.
 */
public class BounceBackViewPager extends ViewPager {

    private static final float RESISTANCE = 0.35f;
    private static final long BOUNCE_DURATION_MS = 250;

    private float lastX;
    private float overscroll;
    private ValueAnimator bounceAnimator;

    public BounceBackViewPager(Context context) {
        super(context);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager may take over a touch that began on a page; the drag is measured from the
        // last position seen here.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            lastX = ev.getX();
        }
        if (action == MotionEvent.ACTION_DOWN) {
            cancelBounce();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                cancelBounce();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float dx = x - lastX;
                lastX = x;
                boolean outward = (dx > 0 && !canScrollHorizontally(-1)) || (dx < 0 && !canScrollHorizontally(1));
                if (overscroll != 0 || outward) {
                    float next = overscroll + dx * RESISTANCE;
                    // Dragging back past the rest position hands the drag back to the pager.
                    if (overscroll != 0 && Math.signum(next) != Math.signum(overscroll)) {
                        next = 0;
                    }
                    if (next != 0 || overscroll != 0) {
                        overscroll = next;
                        applyOffset(overscroll);
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overscroll != 0) {
                    bounceBack();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void applyOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(offset);
        }
    }

    private void bounceBack() {
        cancelBounce();
        bounceAnimator = ValueAnimator.ofFloat(overscroll, 0f);
        bounceAnimator.setDuration(BOUNCE_DURATION_MS);
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        overscroll = 0;
        bounceAnimator.start();
    }

    private void cancelBounce() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
            applyOffset(overscroll);
        }
    }
}
