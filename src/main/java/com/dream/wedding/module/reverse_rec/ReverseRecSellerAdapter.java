/*
 * Feeds a growing list of SellerBase items into a RecyclerView, one ReverseRecSellerItemView per
 * row. addSellers appends a batch and refreshes the whole list. Each bind passes the seller at
 * that position to the holder, which hands it to the row view's setData.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageInfo;

public class ReverseRecSellerAdapter extends RecyclerView.Adapter {

    private BaseFragmentActivity activity;
    private List<SellerBase> sellers;
    private PageInfo pageJump;

    public ReverseRecSellerAdapter(BaseFragmentActivity activity, PageInfo pageJump) {
        this.activity = activity;
        this.pageJump = pageJump;
        this.sellers = new ArrayList<>();
    }

    public void addSellers(List<SellerBase> sellers) {
        // A null or empty batch is ignored, so no refresh is triggered for it.
        if (CommonUtils.isEmpty(sellers)) return;

        // New sellers are appended and earlier ones are never removed; a full reload needs a new
        // adapter.
        this.sellers.addAll(sellers);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one view type, and each new row gets the activity's own page info.
        return new RecSellerHolder(new ReverseRecSellerItemView(
                activity, activity.getPageInfo()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseRVHolder) holder).bind(position, sellers.get(position),
                position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor, so the empty check returns 0 before any sellers
        // are added.
        return CommonUtils.isEmpty(sellers) ? 0 : sellers.size();
    }

    public static class RecSellerHolder extends BaseRVHolder<SellerBase> {
        ReverseRecSellerItemView itemView;

        public RecSellerHolder(View itemView) {
            super(itemView);
            // The holder always receives a ReverseRecSellerItemView from onCreateViewHolder, so
            // this cast holds.
            this.itemView = (ReverseRecSellerItemView)itemView;
        }

        @Override
        public void bind(final int position, SellerBase item, boolean isLastItem) {
            itemView.setData(item);
        }
    }
}
