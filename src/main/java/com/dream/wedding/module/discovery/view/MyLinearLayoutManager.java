package com.dream.wedding.module.discovery.view;

import android.content.Context;

import com.dream.wedding.module.business.views.MyLayoutManager;

/**
 * The LinearLayoutManager of lists nested in other lists or scroll views; like MyLayoutManager it
 * survives data swapped during a layout pass.
 */
public class MyLinearLayoutManager extends MyLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
