/*
 * Lists wedding photo categories, each row naming a category and the kinds of photo under it,
 * filtered by category through the CategoryRecActivity base. load calls
 * WeddingApi.getWeddingPhotoRec and hands the banners, categories and photo list to show with
 * header type 2. Errors and failures show the error view.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos;

import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.WeddingPhotoRecResponse;
import com.dream.wedding.module.sugarbeans.CategoryRecActivity;

import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.TagNode;
import unnamed.WeddingApi;

/**
 * 婚纱摄影: the photo categories (getWeddingPhotoRec), each with its kinds of photos.
 */
public class WeddingPhotosActivity extends CategoryRecActivity<TagNode> {
    private static final String EXTRA_TYPE = "intent_type";

    /**
     * type is the kind of list the caller came from (1: the combos of a channel or the hot photos).
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, int type) {
        Intent intent = new Intent(activity, WeddingPhotosActivity.class);
        // Uses the same page-info key as the other launchers; the type travels under intent_type.
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void load() {
        WeddingApi.getWeddingPhotoRec(new ApiCallback<WeddingPhotoRecResponse>(this) {
            @Override
            public void onResponse(WeddingPhotoRecResponse response, String message, int code) {
                WeddingPhotoRecResponse.WeddingDressRec rec = response.resp;
                // A null body gives three null lists, so the page shows an empty list, not an
                // error.
                show(rec == null ? null : rec.bannerList, rec == null ? null : rec.recList, rec == null ? null : rec.photoList, 2);
            }

            @Override
            public void onError(WeddingPhotoRecResponse response, String message, int code) {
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
        return R.layout.wedding_photo_tag_item;
    }

    @Override
    protected int tagOf(TagNode item) {
        // The row's tagId is compared with the tapped category's tagId.
        return item.tagId;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, TagNode item) {
        helper.setText(R.id.title_tv, item.name);
        StringBuilder kinds = new StringBuilder();
        if (item.photos != null) {
            for (TagNode photo : item.photos) {
                // Joins the kind names with " · ": kinds A and B give "A · B", and no kinds give
                // an empty line.
                kinds.append(kinds.length() == 0 ? "" : " · ").append(photo.name);
            }
        }
        helper.setText(R.id.desc_tv, kinds.toString());
    }

    @Override
    protected String getTitleText() {
        return "婚纱摄影";
    }
}
