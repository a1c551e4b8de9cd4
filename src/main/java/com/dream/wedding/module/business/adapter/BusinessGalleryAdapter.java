/*
 * Binds each Picture to one cell of the given layout, loading its url into the cell's iv_image
 * through ImageLoader.
 */
package com.dream.wedding.module.business.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Picture;

import unnamed.ImageLoader;

/**
 * The pictures of a seller's album, one cell each (layout gallery_item, image iv_image).
 */
public class BusinessGalleryAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {

    /**
     * The caller's layout must contain an ImageView with id iv_image, since convert casts that
     * view.
     */
    public BusinessGalleryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        ImageLoader.getInstance().load(item.url).into((ImageView) helper.getView(R.id.iv_image));
    }
}
