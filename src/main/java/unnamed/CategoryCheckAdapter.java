/*
 * BaseAdapter over a list of items for a filter grid. getView inflates a planner_gv_item_filter
 * cell only when there is none to reuse, and lets the subclass set up that new cell once through
 * initItemView. It then sets the cell's text from getItemName on every bind. The adapter keeps no
 * checked state of its own.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkable category cells of a filter grid (planner_gv_item_filter); the grid's choice mode keeps
 * which are checked. Subclasses name each item and may set up each new cell.
 */
public abstract class CategoryCheckAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Never null: the constructor keeps this empty list for a null argument, and setData turns
     * null into an empty list.
     */
    private List<T> data = new ArrayList<>();

    public CategoryCheckAdapter(List<T> data, Context context) {
        inflater = LayoutInflater.from(context);
        if (data != null) {
            // Keeps the caller's list itself, not a copy, so later changes to that list show on
            // the next redraw.
            this.data = data;
        }
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Receives items taken from data, passed as Object.
     */
    public abstract String getItemName(Object source);

    /**
     * Called once for each new cell.
     */
    protected abstract void initItemView(FilterCheckedTextView v);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells skip inflation and initItemView, so anything that varies per item must be
        // set after this block.
        if (convertView == null) {
            // Passing the parent with false gives the cell the grid's layout params without
            // attaching it; the grid adds it itself.
            convertView = inflater.inflate(R.layout.planner_gv_item_filter, parent, false);
            // Assumes the layout's root view is a FilterCheckedTextView.
            initItemView((FilterCheckedTextView) convertView);
        }
        ((FilterCheckedTextView) convertView).setText(getItemName(data.get(position)));
        return convertView;
    }
}
