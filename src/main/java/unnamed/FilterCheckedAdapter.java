/*
 * Base adapter for filter option grids. It inflates each cell as a FilterCheckedTextView, reuses
 * recycled cells through a holder kept in the view tag, and asks subclasses only for each item's
 * label.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * 筛选项列表的Adapter
 */
public abstract class FilterCheckedAdapter<T> extends BaseListAdapter<T> {

    private final LayoutInflater inflater;

    public FilterCheckedAdapter(List<T> list, Context context) {

        super(list, context);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // The layout's root view must itself be a FilterCheckedTextView, because it is cast
            // directly.
            convertView = inflater.inflate(R.layout.planner_gv_item_filter, parent, false);

            holder = new ViewHolder();
            holder.textView = (FilterCheckedTextView) convertView;
            // This hook runs once per newly inflated cell and not on reuse, so setup that belongs
            // to each cell goes there.
            onItemViewCreated(holder.textView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // list comes from BaseListAdapter, and position must lie within it.
        T item = list.get(position);
        holder.textView.setText(getLabel(item));

        return convertView;
    }

    protected void onItemViewCreated(FilterCheckedTextView textView) {

    }

    public abstract String getLabel(T item);

    public static class ViewHolder {
        FilterCheckedTextView textView;
    }

}
