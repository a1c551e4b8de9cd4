package com.dream.wedding.module.business.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The LinearLayoutManager of lists whose data is swapped while they are laid out (paged lists
 * and the nested lists of feed rows). A layout pass that meets a list changed under it ends
 * quietly instead of crashing with RecyclerView's "Inconsistency detected"; the next pass lays
 * out the new data.
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Predictive animations are the usual source of that inconsistency, so they are off.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
