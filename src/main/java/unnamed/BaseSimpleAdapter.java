/*
 * Base list adapter that holds an in-memory item list, with helpers that prepend, replace or merge
 * items and then refresh the view; subclasses supply only getView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSimpleAdapter<Item> extends BaseAdapter {


    protected List<Item> items = new ArrayList<>();

    protected BaseFragmentActivity activity;

    public BaseSimpleAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public List<Item> getItems() {
        return items;
    }

    public void addItemToTop(Item item) {
        items.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without any change, even when isNew is true, so clearing the
     * list needs clearItems. Without isNew, matching items are removed first and the new ones
     * appended, so [A,B,C] updated with [B,D] becomes [A,C,B,D].
     */
    public void updateItems(List<Item> updateItems, boolean isNew) {
        if (CommonUtils.isEmpty(updateItems)) {
            return;
        }
        if (isNew) {
            items.clear();
        } else {
            removeItems(updateItems);
        }
        items.addAll(updateItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    private void removeItems(List<Item> reqItems) {
        // Walks from the end so that removing an index never shifts entries still to be visited;
        // matching uses equals through contains.
        for (int index = getCount() - 1; index >= 0; index--) {
            Item item = getItem(index);
            if (item != null && reqItems.contains(getItem(index))) {
                items.remove(index);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= items.size() || position < 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

}
