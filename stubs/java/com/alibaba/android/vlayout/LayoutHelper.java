// Small replacement for the vlayout library (not served by any registry), written from this app's callers.
package com.alibaba.android.vlayout;

import android.graphics.Rect;

/**
 * Describes how one section of a {@link DelegateAdapter} is spaced. Every section is laid out
 * as part of one vertical list by {@link VirtualLayoutManager}; a helper only decides the gaps
 * around the section's items.
 */
public abstract class LayoutHelper {

    /**
     * Fills outRect with the offsets of the item at index within a section of count items.
     * outRect arrives zeroed.
     */
    public abstract void getItemOffsets(Rect outRect, int index, int count);
}
