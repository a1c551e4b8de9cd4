/*
 * Lays out one tag view per adapter item in wrapping rows and keeps the checked positions in a
 * sorted set. setAdapter swaps the data-set observer and clears the checks. Every data change
 * rebuilds all tag views through reload, carrying over the checks that are still in range. A tap
 * goes to toggle, which flips the position, updates the view's selected and checked states, and
 * then tells both listeners.
 */
package com.dream.wedding.module.sugarbeans.planner.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListAdapter;

import com.dream.wedding.base.widget.AutoLineLayout;

import java.util.ArrayList;
import java.util.TreeSet;

import unnamed.TagCheckListener;
import unnamed.TagsChangeListener;

/**
 * Tags in rows that wrap, one view per item of its adapter. A tap checks an unchecked tag and
 * unchecks a checked one (a checked tag is selected, and checked if Checkable); the
 * TagCheckListener hears that tag, the TagsChangeListener the positions checked after the tap.
 */
public class FlowTagLayout extends AutoLineLayout {

    /**
     * Kept sorted, so listeners get positions in ascending order and reload can drop a range with
     * tailSet.
     */
    private final TreeSet<Integer> checkedPositions = new TreeSet<>();
    private ListAdapter adapter;
    private TagCheckListener tagCheckListener;
    private TagsChangeListener tagsChangeListener;

    /**
     * Both a change and an invalidation rebuild the views; neither clears checks below the new
     * count.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The checks belong to the old adapter's positions, so they are cleared before the
        // rebuild.
        checkedPositions.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reload();
    }

    public void setOnTagCheckListener(TagCheckListener listener) {
        tagCheckListener = listener;
    }

    public void setOnTagsChangeListener(TagsChangeListener listener) {
        tagsChangeListener = listener;
    }

    /**
     * Rebuilds the tags; checked positions past the new end are dropped.
     */
    private void reload() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // Drops positions at or past the new count: with checks {1, 4} and 3 items, {1} remains.
        checkedPositions.tailSet(count).clear();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // No view is recycled; each reload asks the adapter for a fresh view.
            final View tag = adapter.getView(i, null, this);
            showChecked(tag, checkedPositions.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tag, position);
                }
            });
            addView(tag);
        }
    }

    private void toggle(View tag, int position) {
        // remove returns true when the position was checked, so checked then ends up false;
        // otherwise the position is added back as checked.
        boolean checked = !checkedPositions.remove(position);
        if (checked) {
            checkedPositions.add(position);
        }
        showChecked(tag, checked);
        if (tagCheckListener != null) {
            tagCheckListener.onTagChecked(this, tag, position, checked);
        }
        if (tagsChangeListener != null) {
            // A copy is passed, so listeners cannot change the layout's own set.
            tagsChangeListener.onTagsChanged(this, new ArrayList<>(checkedPositions));
        }
    }

    private static void showChecked(View tag, boolean checked) {
        tag.setSelected(checked);
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(checked);
        }
    }
}
