// Small replacement for the vlayout library (not served by any registry), written from this app's callers.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager for a RecyclerView fed by a {@link DelegateAdapter}: all sections are laid out
 * one after another as a single vertical list. The gaps each section's {@link LayoutHelper} asks
 * for are applied by the DelegateAdapter as item offsets.
 */
public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
