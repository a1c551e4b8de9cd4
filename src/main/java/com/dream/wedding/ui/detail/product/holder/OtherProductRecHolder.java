/*
 * Shows the recommended products at the bottom of a detail page in a vertical RecyclerView. Call
 * setType before bind, because bind reads the stored type to pick the adapter's display type: 2
 * maps to adapter type 3, and any other value, including the default 0, maps to 2. Each bind
 * builds a new layout manager and adapter and passes the whole list to the new adapter. The
 * spacing decoration is added once per holder.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.PageInfo;

/**
 * 详情页底部推荐选项
 */

public class OtherProductRecHolder extends BaseHolder<List<ProductBase>> {

    private BaseFragmentActivity activity;
    private PageInfo config;
    @BindView(R.id.other_product_recyclerview)
    RecyclerView otherProductRecyclerView;
    private int type;
    /**
     * Tracks whether the 10dp spacing decoration is already on the RecyclerView, which persists
     * across binds of this holder.
     */
    private boolean decorationAdded;

    public OtherProductRecHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        this.config = activity.getPageInfo();
    }

    @Override
    public void bind(List<ProductBase> products) {
        otherProductRecyclerView.setDrawingCacheEnabled(true);
        otherProductRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        otherProductRecyclerView.setItemViewCacheSize(10);
        // With nested scrolling off, the outer detail page does the scrolling and this list does
        // not scroll on its own.
        otherProductRecyclerView.setNestedScrollingEnabled(false);
        otherProductRecyclerView.setHasFixedSize(true);
        otherProductRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ProductBaseAdapter adapter;
        if (type == 2) {
            adapter = new ProductBaseAdapter.Builder(config).setType(3).build();
        } else {
            adapter = new ProductBaseAdapter.Builder(config).setType(2).build();
        }

        if (adapter != null) {
            otherProductRecyclerView.setAdapter(adapter);
            // RecyclerView keeps every added decoration across setAdapter calls, so without this
            // flag each rebind would stack another 10dp gap between items.
            if (!decorationAdded) {
                otherProductRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0F)));
                decorationAdded = true;
            }
            // The list is handed over after the adapter is attached, so the new adapter starts
            // from exactly this data.
            adapter.setNewData(products);
        }
    }

    /**
     * 设置底部推荐类型
     */
    public void setType(int type) {
        this.type = type;
    }
}
