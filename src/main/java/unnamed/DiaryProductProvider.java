/*
 * Binds one ProductBase into a product card inside a diary detail list and lets the user collect
 * or uncollect it. bindItem fills the offline overlay, square cover, title, a city and category
 * line, category-dependent price views, and the collect button. Tapping the button calls
 * toggleCollect, which chooses CollectApi.collect or cancelCollect from the item's isCollected
 * flag and passes the shared collectCallback. The callback posts EventBus events and shows a
 * toast. The activity field, set from the row context on each bind, is used both by toggleCollect
 * and by onClick to open the combo or product detail screen.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import de.greenrobot.event.EventBus;

public class DiaryProductProvider extends BaseItemProvider<ProductBase, WeddingBaseViewHolder> {

    /**
     * Set from the row context on every bind. CollectApi calls and detail launches use it.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ProductBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, final ProductBase product, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Status 1 shows the offline background and any other status hides it, so recycled rows
        // are always reset.
        if(product.status == 1){
            helper.setVisibleOrGone(R.id.offline_bg,true);
        }else {
            helper.setVisibleOrGone(R.id.offline_bg,false);
        }
        ImageView coverIv = helper.getView(R.id.cover_img);
        ViewGroup.LayoutParams params = coverIv.getLayoutParams();
        if (!CommonUtils.isListEmpty(product.coverImageListNew)) {
            // The layout width is passed for both dimensions, which requests a square image. With
            // no cover, the drawable is cleared so a recycled row does not show an older image.
            ImageLoader.getInstance().load(ImageUrlBuilder.build(product.coverImageListNew.get(0).url, params.width, params.width)).into(coverIv);
        } else {
            coverIv.setImageDrawable(null);
        }
        helper.setText(R.id.name_tv,product.getTitle());
        TextView descTv = helper.getView(R.id.desc_tv);
        // The text is the city, then " | " plus the second category only when the city is present.
        // For example, city A with category B gives "A | B", and an empty city gives "B". The
        // append("") calls add nothing.
        StringBuilder sb = new StringBuilder();
        if (product.getSeller() != null) {
            descTv.setVisibility(View.VISIBLE);
            if (!CommonUtils.isEmpty(product.getSeller().cityName)) {
                sb.append(product.getSeller().cityName);
            }else {
                sb.append("");
            }
            if(!CommonUtils.isEmpty(product.getSeller().sellerCategorySecondName)) {
                if(!CommonUtils.isEmpty(sb.toString().trim())){
                    sb.append(" | ").append(product.getSeller().sellerCategorySecondName);
                }else {
                    sb.append(product.getSeller().sellerCategorySecondName);
                }
            }else {
                sb.append("");
            }
        }else {
            descTv.setVisibility(View.GONE);
        }
        // When the seller is null the builder is still empty, so the hidden view also has its old
        // text cleared.
        descTv.setText(sb.toString());

        FontSsTextView priceTypeTv = helper.getView(R.id.price_type_tv);
        FontSsTextView firstPriceTv = helper.getView(R.id.first_price_tv);
        FontSsTextView secondPriceTv = helper.getView(R.id.second_price_tv);
        // The first price is made visible on every bind because the branches below may hide it for
        // a given item.
        firstPriceTv.setVisibility(View.VISIBLE);
        // Category 1 shows the current price and a struck-through old price with no price-type
        // label. Each view is hidden when its value is not positive.
        if (product.getCategory() == 1) {
            priceTypeTv.setVisibility(View.GONE);
            secondPriceTv.setVisibility(View.VISIBLE);
            if (product.getPrice() > 0) {
                firstPriceTv.setText("\u00A5" + CommonUtils.formatPrice(product.getPrice()));
            } else {
                firstPriceTv.setVisibility(View.GONE);
            }

            if (product.getOldPrice() > 0) {
                secondPriceTv.setPaintFlags(secondPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                secondPriceTv.setText("\u00A5" + CommonUtils.formatPrice(product.getOldPrice()));
            } else {
                secondPriceTv.setVisibility(View.GONE);
            }
        } else {
            // Other categories show one labelled price, picked in order: rentPrice, then
            // buyingPrice, then price. The last two use the same label text, and the raw value is
            // appended without formatPrice.
            priceTypeTv.setVisibility(View.VISIBLE);
            secondPriceTv.setVisibility(View.GONE);
            if (product.getRentPrice() > 0) {
                priceTypeTv.setText("\u79DF\u8D41\u4EF7\uFF1A");
                firstPriceTv.setText("\u00A5" + product.getRentPrice());
            } else if (product.getBuyingPrice() > 0) {
                priceTypeTv.setText("\u552E\u5356\u4EF7\uFF1A");
                firstPriceTv.setText("\u00A5" + product.getBuyingPrice());
            } else if (product.getPrice() > 0) {
                priceTypeTv.setText("\u552E\u5356\u4EF7\uFF1A");
                firstPriceTv.setText("\u00A5 " + product.getPrice());
            } else {
                priceTypeTv.setVisibility(View.GONE);
                // With no positive price, the label is hidden, the text is cleared, and the color
                // is switched to b2.
                firstPriceTv.setTextColor(mContext.getResources().getColor(R.color.b2));
                firstPriceTv.setText("");
            }
        }
        ImageButton collectIbtn = helper.getView(R.id.collect_ibtn);
        collectIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCollect(product);
            }
        });
        // The button's selected state mirrors isCollected, where only the value 1 counts as
        // collected.
        collectIbtn.setSelected(product.isCollected == 1);
    }

    /**
     * One callback instance is shared by every row. On success it posts a combo PublicCollectEvent
     * and a CollectEvent carrying 1 for collect or 0 for cancel together with userId. On failure
     * it only shows a toast.
     */
    private CollectApi.CollectCallback collectCallback = new CollectApi.CollectCallback() {
        @Override
        public void onCollectResult(boolean succeed, long userId) {
            if (succeed) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(1, userId));
                ToastUtils.show("收藏成功");
            }else {
                ToastUtils.show("收藏失败，请重试");
            }
        }

        @Override
        public void onCancelCollectResult(boolean succeed, long userId) {
            if (succeed) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(0, userId));
                ToastUtils.show("已取消收藏");
            }else {
                ToastUtils.show("取消收藏失败，请重试");
            }
        }
    };

    @Override
    public void onClick(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        super.onClick(helper, productBase, position);
        // Category 1 opens the combo detail screen and any other category opens the product detail
        // screen, using the activity from the last bind.
        if (productBase.category == 1) {
            ComboDetailActivity.start(activity, activity.getPageInfo(), productBase.productId);
        } else {
            ProductDetailActivity.launch(activity, activity.getPageInfo(), productBase.productId);
        }
    }

    private void toggleCollect(ProductBase currentProduct) {
        // A null product is ignored. An isCollected of 0 collects, and any other value cancels.
        // The type code sent is 101 for category 2 and 100 otherwise.
        if (currentProduct == null) return;
        int isCollected = currentProduct.getIsCollected();
        if (isCollected == 0) {
            CollectApi.collect(activity,currentProduct.getProductId(), currentProduct.category == 2 ? 101 : 100, collectCallback);

        } else {
            CollectApi.cancelCollect(activity,currentProduct.getProductId(), currentProduct.category == 2 ? 101 : 100, collectCallback);

        }
    }

    @Override
    public int layout() {
        return R.layout.product_in_diary_detail_item;
    }

    @Override
    public int viewType() {
        // The adapter uses this key to send items to this provider and its layout.
        return 1;
    }
}
