/*
 * Shows a vertical list of price ranges in which exactly one row is drawn as selected, and reports
 * each tapped RangeItem to a PriceSelectListener. selectedPosition is shared by the outer view and
 * the inner adapter. It starts at 0, so the first row appears selected before any tap. A tap on a
 * different row moves the selection and redraws only the old row.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.List;

public class SortPriceView extends LinearLayout {
    private SortAdapter adapter;
    private PriceSelectListener listener;
    /**
     * Adapter position of the selected row; bindItem compares it against each holder's position.
     */
    private int selectedPosition = 0;
    public SortPriceView(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_sort_pick_layout, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.sort_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SortAdapter(R.layout.lv_item_filter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replacing the data does not reset selectedPosition, so the row at the same index stays
     * highlighted.
     */
    public void setData(List<RangeItem> data) {
        adapter.setNewData(data);
    }

    public void setOnPriceItemClickListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    public interface PriceSelectListener {
        void onPriceSelected(RangeItem item);
    }

    public class SortAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        @Override
        protected void convert(WeddingBaseViewHolder helper, RangeItem item) {
            bindItem(helper, item);
        }

        public SortAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(final WeddingBaseViewHolder holder, final RangeItem item) {
            TextView tv = holder.getView(R.id.tv_item_filter);
            tv.setText(item.content);
            // Selection is recomputed on every bind, which is how a row rebound through
            // notifyItemChanged loses its highlight.
            tv.setSelected(selectedPosition == holder.getAdapterPosition());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: row 0 is selected and row 2 is tapped. Row 2's view is selected
                    // right away, row 0 is rebound and unhighlighted, and selectedPosition becomes
                    // 2.
                    if (selectedPosition != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        // Skips the rebind when the stored position is -1, RecyclerView's "no
                        // position" value, which getAdapterPosition can return.
                        if (selectedPosition != -1) {
                            notifyItemChanged(selectedPosition, 0);
                        }
                        selectedPosition = holder.getAdapterPosition();
                    }
                    // The listener is called even when the already selected row is tapped again.
                    if (listener != null) {
                        listener.onPriceSelected(item);
                    }
                }
            });
        }
    }

}
