package com.dream.wedding.ui.place.filtrate;

import android.content.Context;

import com.dream.wedding.bean.pojo.ItemBean;

import java.util.List;

/**
 * 排序: the sort entries of a list page; a tap hands the entry's id (the sort sent to the
 * server) and its name to the listener.
 */
public class SortView extends PickListView<ItemBean> {

    private OnSortItemClickListener listener;

    public SortView(Context context) {
        super(context);
    }

    /**
     * Shows the entries with the one at selectedPosition picked.
     */
    public void setItems(List<ItemBean> items, int selectedPosition) {
        show(items, selectedPosition);
    }

    /**
     * Same as setItems.
     */
    public void setSortData(List<ItemBean> items, int selectedPosition) {
        show(items, selectedPosition);
    }

    /**
     * Shows the entries with the first one picked.
     */
    public void setData(List<ItemBean> items) {
        show(items, 0);
    }

    public void setOnSortItemClickListener(OnSortItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(ItemBean item) {
        return item.name;
    }

    @Override
    protected void onPicked(int position, ItemBean item) {
        if (listener != null) {
            listener.onSortItemClick(item.tagId, item.name);
        }
    }

    public interface OnSortItemClickListener {
        void onSortItemClick(int sort, String name);
    }

    /**
     * The same listener under the name the product and seller lists use.
     */
    public interface SortItemClickListener extends OnSortItemClickListener {
    }
}
