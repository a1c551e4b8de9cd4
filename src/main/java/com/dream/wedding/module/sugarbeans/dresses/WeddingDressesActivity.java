/*
 * Lists recommended wedding dresses under a banner and dress-type header, filtering by dress type
 * through the CategoryRecActivity base. load calls WeddingApi.getWeddingDressRec and hands the
 * banners, categories and dresses to show with header type 1. Errors and failures switch the empty
 * view to its error state, and tapping a dress opens its product page.
 */
package com.dream.wedding.module.sugarbeans.dresses;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.WeddingDressRecResponse;
import com.dream.wedding.module.sugarbeans.CategoryRecActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import unnamed.ApiCallback;
import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.WeddingApi;
import unnamed.WeddingDressItem;

/**
 * 婚纱礼服: the recommended dresses (getWeddingDressRec) by dress type; a dress opens its product.
 */
public class WeddingDressesActivity extends CategoryRecActivity<WeddingDressItem> {

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo) {
        open(activity, WeddingDressesActivity.class, pageInfo);
    }

    @Override
    protected void load() {
        WeddingApi.getWeddingDressRec(new ApiCallback<WeddingDressRecResponse>(this) {
            @Override
            public void onResponse(WeddingDressRecResponse response, String message, int code) {
                WeddingDressRecResponse.WeddingDressRec rec = response.resp;
                // A null body yields three null lists, so the header and list show empty rather
                // than an error.
                show(rec == null ? null : rec.bannerList, rec == null ? null : rec.recList, rec == null ? null : rec.dressList, 1);
            }

            @Override
            public void onError(WeddingDressRecResponse response, String message, int code) {
                super.onError(response, message, code);
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable t) {
                emptyView.showError();
            }
        });
    }

    @Override
    protected int itemLayout() {
        return R.layout.wedding_dress_item;
    }

    @Override
    protected int tagOf(WeddingDressItem item) {
        // The dress type is the tag, so a category's tagId must equal the dress type for the
        // filter to match it.
        return item.type;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, final WeddingDressItem item) {
        helper.setText(R.id.title_tv, item.title);
        // Example: typeName A-line and rentPrice 299 give "A-line · 租 ¥299".
        helper.setText(R.id.price_tv, item.typeName + " · 租 ¥" + item.rentPrice);
        ImageLoader.getInstance().load(item.cover).into((ImageView) helper.getView(R.id.cover_img));
        // this is the activity here, because a lambda does not change this; pageInfo is the
        // activity's own page info.
        helper.itemView.setOnClickListener(v -> ProductDetailActivity.launch(this, pageInfo, item.productId));
    }

    @Override
    protected String getTitleText() {
        return "婚纱礼服";
    }
}
