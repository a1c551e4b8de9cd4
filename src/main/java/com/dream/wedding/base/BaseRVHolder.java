package com.dream.wedding.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView row that binds one item of type T.
 */
public abstract class BaseRVHolder<T> extends RecyclerView.ViewHolder {

    public BaseRVHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows item, the row at position; isLastItem tells whether it is the last row.
     */
    public abstract void bind(int position, T item, boolean isLastItem);
}
