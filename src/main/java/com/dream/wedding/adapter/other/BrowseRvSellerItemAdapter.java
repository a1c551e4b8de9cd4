/*
 * Binds each seller to a fixed 50dp square image, showing the head image, else the cover image,
 * else only the grey logo placeholder.
 */
package com.dream.wedding.adapter.other;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.CommonUtils;

/**
 * 类功能描述 商家封面图片adapter
 *
 */
public class BrowseRvSellerItemAdapter extends BaseQuickAdapter<SellerBase, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it refers to the image of the row bound most recently.
     */
    private ImageView imageView;

    public BrowseRvSellerItemAdapter(int layoutResId, @Nullable List<SellerBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerBase item) {
        // The cast needs the holders made for this adapter to be WeddingBaseViewHolder instances,
        // and any other holder throws ClassCastException.
        bindSellerCover((WeddingBaseViewHolder) helper, item);
    }


    protected void bindSellerCover(WeddingBaseViewHolder weddingRVBaseViewHolder, SellerBase item) {
        imageView = weddingRVBaseViewHolder.getView(R.id.browse_rv_seller_item);
        // The size is set on every bind, overriding whatever the item layout declares.
        ViewGroup.LayoutParams p = imageView.getLayoutParams();
        p.width = CommonUtils.dp2px(50);
        p.height = CommonUtils.dp2px(50);

        // The head image is preferred and the cover image is the fallback. When both are empty,
        // the placeholder is shown.
        if (item.headImage != null && !CommonUtils.isEmpty(item.headImage)) {
            ImageLoader.getInstance().load(item.headImage).placeholder(R.drawable.default_logo_grey).
                    scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
        } else if (item.coverImage != null && !CommonUtils.isEmpty(item.coverImage)) {
            ImageLoader.getInstance().load(item.coverImage)
                    .placeholder(R.drawable.default_logo_grey)
                    .scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
        } else {
            ImageLoader.getInstance().load(null).placeholder(R.drawable.default_logo_grey)
                    .scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
        }
    }
}
