/*
 * Shows search history strings as TextView rows, newest first, holding at most ten entries with no
 * duplicates. Every change to the items, whether update, clear or add, asks the owning
 * SearchActivity to re-adjust the history view's height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.ui.search.SearchActivity;

import java.util.List;

/**
 * 搜索记录适配器
 */
public class SearchHistoryAdapter extends BaseSimpleAdapter<String> {

    private SearchActivity activity4;
    private static final int MAX_HISTORY_SIZE = 10;

    public SearchHistoryAdapter(SearchActivity mActivity) {
        super(mActivity);
        activity4 = mActivity;
    }

    /**
     * Holds the row's TextView; the root of item_search_result must be a TextView for the cast
     * below.
     */
    public static class HistoryViewHolder {

        private TextView textView;

        public HistoryViewHolder(View view) {
            this.textView = (TextView) view;
        }

        public void bindText(int position, String text) {
            textView.setText(text);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is made once per inflated row and kept as its tag, so reused rows read it
        // back from the tag.
        if (convertView == null) {
            convertView = CommonUtils.getDefaultInflater().inflate(R.layout.item_search_result, parent, false);
            HistoryViewHolder viewHolder = new HistoryViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        HistoryViewHolder holder = (HistoryViewHolder) convertView.getTag();
        holder.bindText(position, getItem(position));

        return convertView;
    }

    @Override
    public void updateItems(List<String> items, boolean resetPage) {
        super.updateItems(items, resetPage);
        // 调整View的高度
        activity4.adjustHistoryHeight();
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // 调整View的高度
        activity4.adjustHistoryHeight();
    }

    /**
     * 添加历史记录
     *
     * @param text 新加记录
     */
    public void addHistory(String text) {
        // Edits the list returned by getItems() in place. A repeated term is removed and
        // reinserted at the front rather than duplicated. Otherwise, at ten entries the one at
        // index 9, the oldest, is dropped. So ten entries plus a new term stay at ten with the
        // term first, and a repeated term keeps the count unchanged.
        List<String> historyList = getItems();
        if (!historyList.isEmpty()) {
            if (historyList.contains(text)) {
                historyList.remove(text);
            }
            if (historyList.size() >= MAX_HISTORY_SIZE) {
                historyList.remove(MAX_HISTORY_SIZE - 1);
            }
        }
        historyList.add(0, text);
        notifyDataSetChanged();
        // 调整View的高度
        activity4.adjustHistoryHeight();

    }

}
