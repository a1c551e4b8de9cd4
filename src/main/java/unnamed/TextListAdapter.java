/*
 * Shows any list as one plain text row per item; subclasses change a row's text by overriding
 * getItemText, and getView rebinds the row's text and tap handler on every call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter showing each item of its list as one line of text (getItemText, by default the
 * item's toString); a tap on a row goes to the ItemClickListener with its position and item.
 */
public class TextListAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(int position, Object item);
    }

    protected final Context context;
    protected final List<?> list;
    private final ItemClickListener listener;

    public TextListAdapter(Context context, List<?> list, ItemClickListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getCount gives 0 and no method needs a null check.
        // A given list is kept as is, so later changes to it show after notifyDataSetChanged.
        this.list = list == null ? new ArrayList<>() : list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows, not items, when the data changes.
        return position;
    }

    protected CharSequence getItemText(Object item) {
        return String.valueOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which the cast on the next line
            // needs.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final Object item = list.get(position);
        ((TextView) convertView).setText(getItemText(item));
        // A new handler on each bind, so a recycled row reports its current position and item, not
        // the ones it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        return convertView;
    }
}
