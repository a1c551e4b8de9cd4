package com.dream.wedding.ui.all.view;

import android.content.Context;

import com.dream.wedding.ui.place.filtrate.SortView;

/**
 * A case list's filter tab (style, scene or color): the tags as a pick list, like the sort tab;
 * a tap hands the tag's id and name to the listener.
 */
public class CaseFilterView extends SortView {

    public CaseFilterView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnSortItemClickListener((tagId, name) -> listener.onItemClick(tagId, name));
    }

    public interface OnItemClickListener {
        void onItemClick(int tagId, String name);
    }
}
