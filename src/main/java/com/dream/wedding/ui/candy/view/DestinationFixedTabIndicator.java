package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 目的地页的筛选栏: the 排序 and 筛选 tabs over a destination's products and sellers. The
 * destination itself is fixed by the page (its locationId is in the filter params), so the bar
 * has no city tab.
 */
public class DestinationFixedTabIndicator extends CandyFixedTabIndicator {

    public DestinationFixedTabIndicator(Context context) {
        super(context);
    }

    public DestinationFixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
