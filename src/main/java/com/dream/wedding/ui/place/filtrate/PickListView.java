/*
 * Wraps a vertical RecyclerView whose adapter draws each row with the subclass's nameOf and marks
 * the row at selectedPosition as selected. A row tap updates selectedPosition, redraws and then
 * calls onPicked; show replaces the rows and the selection together. The list is added with weight
 * 1 to this horizontal LinearLayout, so a subclass can add a second list beside it.
 */
package com.dream.wedding.ui.place.filtrate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;

import java.util.List;

/**
 * A one-column pick list of a drop-down tab (the rows of lv_item_filter), the picked row shown
 * selected. The sort, area and location views are made of it.
 */
abstract class PickListView<T> extends LinearLayout {

    protected final RecyclerView recyclerView;
    protected final BaseQuickAdapter<T, WeddingBaseViewHolder> adapter;
    /**
     * -1 means no row is selected; convert reads it, and taps and show write it.
     */
    protected int selectedPosition = -1;

    PickListView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<T, WeddingBaseViewHolder>(R.layout.lv_item_filter) {
            @Override
            protected void convert(WeddingBaseViewHolder helper, T item) {
                helper.setText(R.id.tv_item_filter, nameOf(item));
                helper.getView(R.id.tv_item_filter).setSelected(helper.getAdapterPosition() == selectedPosition);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                selectedPosition = position;
                // Redraws every row so the old selection loses its state before onPicked runs.
                adapter.notifyDataSetChanged();
                onPicked(position, adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows the items with the row at selected (-1: none) picked.
     */
    protected void show(List<T> items, int selected) {
        // Set before the new data so the rows bound by setNewData see the new selection.
        selectedPosition = selected;
        adapter.setNewData(items);
    }

    protected abstract String nameOf(T item);

    protected abstract void onPicked(int position, T item);
}
