/*
 * Simple adapter for tag lists. Items are appended or replaced as a whole, each row is a freshly
 * inflated tag view, and only FilterTag items get text, taken from their title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.FilterTag;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter<T> extends BaseAdapter implements ItemEnabledChecker {

    private final Context context;
    private final List<T> items;

    public TagListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw, since List.get is called without a range check.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isItemEnabled(int position) {
        // Reports every position as disabled to any ItemEnabledChecker caller.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on each call and ignores convertView; the null parent means the
        // root's layout params are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.wedding_planner_filter_tag_item, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_tag);
        T item = items.get(position);
        // Items of any other type show the layout's default text.
        if (item instanceof FilterTag) {
            FilterTag filterTag = (FilterTag) item;
            textView.setText(filterTag.title);
        }
        return contentView;
    }

    public void addItems(List<T> categories) {
        items.addAll(categories);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and then reuses addItems, so the change is notified once.
     */
    public void replaceItems(List<T> categories) {
        items.clear();
        addItems(categories);
    }

    public List<T> getItems() {
        return items;
    }
}
