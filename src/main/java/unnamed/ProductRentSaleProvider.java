/*
 * Binds one ProductBase into a row that shows a struck-through regular price next to an activity
 * price. bindItem sets the offline overlay, cover and title, then calls resetPriceViews. That call
 * blanks the two price text fields and hides both price views. The category branch then fills the
 * fields from the picked active, and a final step shows each view only if its field is non-empty.
 * Because the fields are provider-wide state rewritten on every bind, the reset has to run before
 * the branch. onClick opens a detail screen using the activity captured during the bind.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

public class ProductRentSaleProvider extends BaseItemProvider<ProductBase, WeddingBaseViewHolder> {
    /**
     * Set from the row context on each bind and used by onClick to start detail screens.
     */
    private BaseFragmentActivity activity;
    /**
     * Formatted activity price for the row being bound. It is shown with the activity-price
     * prefix.
     */
    private String salePriceText;
    /**
     * Formatted reference price for the row being bound. It is shown struck through with the
     * daily-price prefix.
     */
    private String dailyPriceText;

    @Override
    public void convert(WeddingBaseViewHolder helper, ProductBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Status 1 shows the ll_root_mc overlay, and any other status hides it so recycled rows
        // are reset.
        if (productBase.status == 1){
            helper.setVisibleOrGone(R.id.ll_root_mc,true);
        }else {
            helper.setVisibleOrGone(R.id.ll_root_mc,false);
        }

        ImageView imageView = helper.getView(R.id.iv_icon);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The cover is fixed at 150dp square, and the same pixel sizes are sent to
        // ImageUrlBuilder. A null or empty cover list loads the default logo.
        layoutParams.width = CommonUtils.dp2px(150.0F);
        layoutParams.height = CommonUtils.dp2px(150.0F);
        if(productBase.coverImageListNew != null && productBase.coverImageListNew.size()>0){
            ImageLoader.getInstance().load(ImageUrlBuilder.build(productBase.coverImageListNew.get(0).url, layoutParams.width,layoutParams.height)).into(imageView);
        }else {
            ImageLoader.getInstance().loadResource(R.drawable.defaut_logo).into(imageView);
        }

        TextView titleTv = helper.getView(R.id.tv_desc);
        if (!CommonUtils.isEmpty(productBase.title)){
            titleTv.setText(productBase.title);
        } else {
            titleTv.setText("");
        }

        TextView normalPriceTv = helper.getView(R.id.tv_daily_price);
        TextView promotionPriceTv = helper.getView(R.id.tv_activity_price);
        // This must run before the branches below. Otherwise the text fields would still hold the
        // previous row's prices and show them on this row.
        resetPriceViews(normalPriceTv, promotionPriceTv);
        if (productBase.category == 2) {
            if (!CommonUtils.isListEmpty(productBase.actives)) {
                List<PlatformActive> actives = ProductBaseAdapter.filterActives(productBase.actives);
                PlatformActive activeBean;
                if (CommonUtils.isListEmpty(actives)) {
                    activeBean = ProductBaseAdapter.pickActive(productBase.actives);
                } else {
                    activeBean = actives.get(0);
                }
                // Type 1 pairs the activity price with rentPrice, and type 2 pairs it with
                // buyingPrice. Any other type leaves both fields empty, so neither price view
                // appears.
                switch (activeBean.priceType) {
                    case 1:
                        salePriceText = String.format("¥%s", CommonUtils.formatActivePrice(activeBean.price));
                        if (productBase.rentPrice > 0) {
                            dailyPriceText = String.format("¥%s", CommonUtils.formatPrice(productBase.rentPrice));
                        }
                        break;
                    case 2:
                        salePriceText = String.format("¥%s", CommonUtils.formatActivePrice(activeBean.price));
                        if (productBase.buyingPrice > 0) {
                            dailyPriceText = String.format("¥%s", CommonUtils.formatPrice(productBase.buyingPrice));
                        }
                        break;
                }
            }
        } else {
            // Non-category-2 items need a positive price or oldPrice and at least one active. Only
            // a picked active of priceType 0 fills both texts, and the daily text then uses
            // productBase.price.
            if ((productBase.price > 0 || productBase.oldPrice > 0) && !CommonUtils.isListEmpty(productBase.actives)) {
                List<PlatformActive> actives = ProductBaseAdapter.filterActives(productBase.actives);
                PlatformActive activeBean;
                if (CommonUtils.isListEmpty(actives)) {
                    activeBean = ProductBaseAdapter.pickActive(productBase.actives);
                } else {
                    activeBean = actives.get(0);
                }
                if (activeBean != null && activeBean.priceType == 0) {
                    salePriceText = String.format("¥%s", CommonUtils.formatActivePrice(activeBean.price));
                    dailyPriceText = String.format("¥%s", CommonUtils.formatPrice(productBase.price));
                }
            }
        }

        // For example, a dailyPriceText of "¥100" is shown after its prefix label and struck
        // through. An empty field hides the view.
        if (dailyPriceText != null && !CommonUtils.isEmpty(dailyPriceText)) {
            normalPriceTv.setVisibility(View.VISIBLE);
            normalPriceTv.setText("日常价 " + dailyPriceText);
            normalPriceTv.getPaint().setFlags(normalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            normalPriceTv.setVisibility(View.GONE);
        }

        // The activity price shows only when a branch above filled salePriceText. It is never
        // struck through.
        if (salePriceText != null && !CommonUtils.isEmpty(salePriceText)) {
            promotionPriceTv.setVisibility(View.VISIBLE);
            promotionPriceTv.setText("活动价 " + salePriceText);
        } else {
            promotionPriceTv.setVisibility(View.GONE);
        }
    }

    // Clears the cached price texts and hides the given views
    private void resetPriceViews(View... views) {
        salePriceText = "";
        dailyPriceText = "";
        for (View item : views) {
            item.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        super.onClick(helper, productBase, position);
        // Category 1 opens the combo detail screen and any other category opens the product detail
        // screen.
        if (productBase.category == 1) {
            ComboDetailActivity.start(activity, activity.getPageInfo(), productBase.productId);
        } else {
            ProductDetailActivity.launch(activity, activity.getPageInfo(), productBase.productId);
        }
    }

    @Override
    public int viewType() {
        // The adapter uses this key to route items to this provider.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.fragment_item_hbh;
    }
}
