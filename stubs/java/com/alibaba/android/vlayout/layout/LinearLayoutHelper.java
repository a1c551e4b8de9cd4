// Small replacement for the vlayout library (not served by any registry), written from this app's callers.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * A plain vertical run of items with dividerHeight pixels between neighbours. No gap is added
 * after the section's last item.
 */
public class LinearLayoutHelper extends LayoutHelper {

    private final int dividerHeight;

    public LinearLayoutHelper(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, int index, int count) {
        if (index < count - 1) {
            outRect.bottom = dividerHeight;
        }
    }
}
