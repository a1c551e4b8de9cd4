// Small replacement for the com.chad.library adapter library (BaseRecyclerViewAdapterHelper), which
// no registry serves. Written from this app's callers; it holds only what they use.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Draws the rows of one view type in a MultipleItemRvAdapter: its layout is inflated for each row
 * of viewType(), and convert binds it.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Context of the list, set by the adapter before rows are made and bound. */
    public Context mContext;

    /** The view type, as returned by the adapter's getViewType, that this provider draws. */
    public abstract int viewType();

    public abstract int layout();

    /** Binds a row; position is the data position. */
    public abstract void convert(V helper, T data, int position);

    /** A tap on a row, when the adapter has no OnItemClickListener of its own. */
    public void onClick(V helper, T data, int position) {
    }
}
