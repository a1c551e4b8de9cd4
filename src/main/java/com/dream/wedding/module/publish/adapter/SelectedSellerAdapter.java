/*
 * convert binds one seller per row, showing empty text for a null name or category. The deletable
 * flag, read at bind time, decides whether the delete button shows; a tap removes the row from the
 * adapter's own data.
 */
package com.dream.wedding.module.publish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import unnamed.ImageLoader;

/**
 * The sellers picked for a post: logo, name and category; the delete button takes a seller off.
 * Without deleting (the search results), the button is hidden.
 */
public class SelectedSellerAdapter extends BaseQuickAdapter<SellerBase, WeddingBaseViewHolder> {

    /**
     * Read in convert, so a change affects only rows bound afterwards; defaults to showing the
     * button.
     */
    private boolean deletable = true;

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public SelectedSellerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, SellerBase item) {
        ImageLoader.getInstance().load(item.headImage).placeholder(R.drawable.defaut_logo)
                .into((ImageView) helper.getView(R.id.seller_logo));
        helper.setText(R.id.seller_name, item.sellerName == null ? "" : item.sellerName);
        helper.setText(R.id.seller_category, item.sellerCategorySecondName == null ? "" : item.sellerCategorySecondName);
        helper.getView(R.id.delete_btn).setVisibility(deletable ? android.view.View.VISIBLE : android.view.View.GONE);
        helper.getView(R.id.delete_btn).setOnClickListener(v -> {
            // The position is looked up at click time because earlier deletions shift the rows.
            // indexOf finds the first element equal to the bound seller, and -1 means it is
            // already gone.
            int position = getData().indexOf(item);
            if (position >= 0) {
                getData().remove(position);
                notifyDataSetChanged();
            }
        });
    }
}
