package com.dream.wedding.module.combo.adapter;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.eventbus.ProductCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;

import de.greenrobot.event.EventBus;

import unnamed.CollectApi;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.ItemStateCache;
import unnamed.ToastUtils;

/**
 * Grid cells of the single products a combo lets the buyer choose from: cover, title, price and a
 * collect mark. The mark reads the shared collect state in ItemStateCache (1 collected) and a tap
 * on it collects or uncollects the product; on success the cache is updated and a
 * ProductCollectEvent is posted so every list showing the product redraws.
 */
public class SelectProductAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {

    private static final int COLOR_COLLECTED = 0xFFFF5A5F;
    private static final int COLOR_NOT_COLLECTED = 0xFFDDDDDD;
    /**
     * The collect category of a single product.
     */
    private static final int COLLECT_TYPE_SINGLE = 101;

    public SelectProductAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, final ProductBase item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        if (!CommonUtils.isEmpty(item.coverImageListNew)) {
            int size = CommonUtils.dp2px(80);
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.coverImageListNew.get(0).url, size, size))
                    .placeholder(R.drawable.defaut_logo).into(cover);
        } else if (item.coverImage != null) {
            ImageLoader.getInstance().load(item.coverImage.url).placeholder(R.drawable.defaut_logo).into(cover);
        } else {
            ImageLoader.getInstance().loadRes(R.drawable.defaut_logo).into(cover);
        }
        helper.setText(R.id.tv_title, item.title == null ? "" : item.title);
        helper.setText(R.id.tv_price, priceText(item));

        final ImageView check = helper.getView(R.id.iv_check);
        final boolean collected = isCollected(item);
        check.setSelected(collected);
        check.setImageDrawable(new ColorDrawable(collected ? COLOR_COLLECTED : COLOR_NOT_COLLECTED));
        check.setOnClickListener(v -> {
            CollectApi.CollectCallback callback = new CollectApi.CollectCallback() {
                @Override
                public void onCollect(boolean success, long id) {
                    onCollectChanged(success, id, 1);
                }

                @Override
                public void onUncollect(boolean success, long id) {
                    onCollectChanged(success, id, 0);
                }
            };
            if (collected) {
                CollectApi.uncollect(mContext, item.productId, COLLECT_TYPE_SINGLE, callback);
            } else {
                CollectApi.collect(mContext, item.productId, COLLECT_TYPE_SINGLE, callback);
            }
        });
    }

    private boolean isCollected(ProductBase item) {
        Integer state = ItemStateCache.getInstance().getCounts().get(item.productId);
        return state != null ? state == 1 : item.isCollected == 1;
    }

    private void onCollectChanged(boolean success, long productId, int state) {
        if (!success) {
            ToastUtils.show(state == 1 ? "收藏失败，请重试" : "取消收藏失败，请重试");
            return;
        }
        ItemStateCache.getInstance().getCounts().put(productId, state);
        ToastUtils.show(state == 1 ? "收藏成功" : "已取消收藏");
        EventBus.getDefault().post(new ProductCollectEvent());
    }

    /**
     * The rent price when there is one, else the sale price, else the plain price; "" with none.
     */
    private String priceText(ProductBase item) {
        if (item.rentPrice > 0) {
            return "租赁价 ¥" + CommonUtils.formatPrice(item.rentPrice);
        }
        if (item.buyingPrice > 0) {
            return "售卖价 ¥" + CommonUtils.formatPrice(item.buyingPrice);
        }
        if (item.price > 0) {
            return "¥" + CommonUtils.formatPrice(item.price);
        }
        return "";
    }
}
