package com.dream.wedding.ui.topic;

import android.support.v7.widget.RecyclerView;

/**
 * Tells which way a list scrolls: onScrollUp when the content moves up (the finger goes up),
 * onScrollDown the other way, onScrollIdle when it comes to rest.
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onScrollIdle();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrollUp();
        } else if (dy < 0) {
            onScrollDown();
        }
    }
}
