/*
 * Binds one ProductBase into a commodity list row and opens the matching detail screen when the
 * row is tapped. convert hands off to bindItem, which fills the offline overlay, cover image,
 * title with an optional tag drawable, nickname, seller button, distance, type tag, appointment
 * count and price views. Prices take one of two paths. Category 2 items use separate rent and sale
 * rows chosen by the picked active's priceType. Every other category gets a combo price plus a
 * struck-through old price. The activity field is captured from the row's context during each
 * bind, and the seller listener and onClick both use it, so a click depends on a prior bind.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

public class CommodityItemProvider extends BaseItemProvider<ProductBase, WeddingBaseViewHolder> {
    /**
     * Reassigned on every bind from the item view's context. Both the seller button listener and
     * onClick read it to start screens and to get the page info.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ProductBase data, int position) {
        bindItem(helper,data,position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        // The cast throws ClassCastException if the row is hosted by a context that is not a
        // BaseFragmentActivity.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Status 1 shows the ll_root_mc overlay and any other status hides it. Both branches set
        // visibility explicitly because a recycled holder keeps whatever state the previous item
        // left.
        if (productBase.status == 1){
            helper.setVisibleOrGone(R.id.ll_root_mc,true);
        }else {
            helper.setVisibleOrGone(R.id.ll_root_mc,false);
        }
        // 图片
        ImageView imageView = helper.getView(R.id.iv_icon);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // The cover is forced to 150dp square. The same pixel sizes are passed to ImageUrlBuilder,
        // so the requested image matches the displayed size.
        layoutParams.width = CommonUtils.dp2px(150.0F);
        layoutParams.height = CommonUtils.dp2px(150.0F);
        
        // Only the first cover image is used. A null or empty list falls back to the bundled
        // default logo.
        if(productBase.coverImageListNew != null && productBase.coverImageListNew.size() > 0){
            ImageLoader.getInstance().load(ImageUrlBuilder.build(productBase.coverImageListNew.get(0).url, layoutParams.width,layoutParams.height)).into(imageView);
        }else {
            ImageLoader.getInstance().loadResource(R.drawable.defaut_logo).into(imageView);
        }

        // 标题
        TextView titleTv = helper.getView(R.id.tv_desc);
        if (!CommonUtils.isEmpty(productBase.title)){
            // iv_hbh appears whenever actives is non-empty. A type-2 active draws the tag and ends
            // the loop, so later actives do not overwrite the title.
            if (productBase.actives != null && productBase.actives.size() > 0) {
                helper.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                for (int i = 0; i < productBase.actives.size(); i++) {
                    if (productBase.actives.get(i).type == 2) {
                        // The two leading spaces are placeholders. The DrawableSpan over index 0
                        // to 1 replaces the first space with the tag, and the second space stays
                        // as a gap before the title.
                        SpannableString spannableString = new SpannableString("  " + productBase.title);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_tag_ms);
                        // The bounds shrink the tag by 2dp on the left and 2dp at the bottom. For
                        // example, a 40x20px drawable with 2dp equal to 6px gets bounds (6, 0, 40,
                        // 14).
                        drawable.setBounds(CommonUtils.dp2px(2.0f), 0, drawable.getMinimumWidth(),drawable.getMinimumHeight() - CommonUtils.dp2px(2.0f));
                        spannableString.setSpan(new DrawableSpan(drawable), 0, 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                        titleTv.setText(spannableString);
                        break;
                    } else {
                        // A non-type-2 active sets the plain title on each pass. If no active is
                        // type 2, the title ends up plain.
                        titleTv.setText(productBase.title);
                    }
                }
            } else {
                helper.getView(R.id.iv_hbh).setVisibility(View.GONE);
                titleTv.setText(productBase.title);
            }
        } else {
            titleTv.setText("");
        }

        // 昵称
        TextView textView = helper.getView(R.id.tv_nickname);
        if (null != productBase.user) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(productBase.user.nickName);
        } else {
            textView.setVisibility(View.GONE);
        }

        // 商家详情
        View shopbtn = helper.getView(R.id.rl_address);
        // The listener is replaced on every bind so it captures the current productBase. A product
        // with a null user ignores the tap.
        shopbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productBase.getUser() != null) {
                    SellerDetailActivity.start(activity, activity.getPageInfo(), productBase.getUser().sellerId);
                }
            }
        });

        // 距离
        TextView distanceTv = helper.getView(R.id.tv_distance);
        // A null or empty distance string hides the view, so an empty label never takes up space.
        if (CommonUtils.isEmpty(productBase.distances)) {
            distanceTv.setVisibility(View.GONE);
        } else {
            distanceTv.setVisibility(View.VISIBLE);
            distanceTv.setText(productBase.distances);
        }
        // 类别
        if (productBase.getTypeName() != null && !CommonUtils.isEmpty(productBase.getTypeName())) {
            helper.setText(R.id.tv_tag,productBase.getTypeName());
        } else {
            helper.setText(R.id.tv_tag, "");
        }
        //预约人数
        helper.setText(R.id.tv_person,productBase.getAppointCount() + "人预约");

        TextView tvProductPrice = helper.getView(R.id.tv_product_price);
        TextView tvProductOldPrice = helper.getView(R.id.tv_product_old_price);
        LinearLayout productSaleLl = helper.getView(R.id.product_sale_ll);
        LinearLayout productRentLl = helper.getView(R.id.product_rent_ll);

        TextView tvComboPrice = helper.getView(R.id.tv_combo_price);
        TextView tvComboOldPrice = helper.getView(R.id.tv_combo_old_price);

        // All four price views are hidden first, and each branch below turns on only what it
        // fills. Without this, a recycled row could keep price rows from an earlier item.
        hideViews(productSaleLl, productRentLl, tvComboPrice, tvComboOldPrice);
        if (productBase.category == 2) {
            if (!CommonUtils.isListEmpty(productBase.actives)) {
                // Filtered actives are preferred. When filtering leaves nothing, pickActive
                // chooses from the full list, and that result may be null, which the switch treats
                // as type 0.
                List<PlatformActive> actives = ProductBaseAdapter.filterActives(productBase.actives);
                PlatformActive activeBean;
                if (CommonUtils.isListEmpty(actives)) {
                    activeBean = ProductBaseAdapter.pickActive(productBase.actives);
                } else {
                    activeBean = actives.get(0);
                }
                // tvProductPrice sits in the rent row and tvProductOldPrice in the sale row. Type
                // 0 shows both regular prices. Type 1 puts the activity price in the rent row, and
                // type 2 puts it in the sale row. An unknown type shows nothing. A null pick is
                // treated as type 0.
                switch (activeBean == null ? 0 : activeBean.priceType) {
                    case 0:
                        // Each regular price row appears only when its price is positive. If both
                        // prices are zero, neither row shows.
                        if (productBase.rentPrice > 0) {
                            productRentLl.setVisibility(View.VISIBLE);
                            tvProductPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.rentPrice)));
                        }
                        if (productBase.buyingPrice > 0) {
                            productSaleLl.setVisibility(View.VISIBLE);
                            tvProductOldPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.buyingPrice)));
                        }
                        break;
                    case 1:
                        // 租赁活动
                        productRentLl.setVisibility(View.VISIBLE);
                        tvProductPrice.setText(String.format("¥%s", CommonUtils.formatActivePrice(activeBean.price)));
                        if (productBase.buyingPrice > 0) {
                            productSaleLl.setVisibility(View.VISIBLE);
                            tvProductOldPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.buyingPrice)));
                        }
                        break;
                    case 2:
                        //销售活动
                        productSaleLl.setVisibility(View.VISIBLE);
                        tvProductOldPrice.setText(String.format("¥%s", CommonUtils.formatActivePrice(activeBean.price)));
                        if (productBase.rentPrice > 0) {
                            productRentLl.setVisibility(View.VISIBLE);
                            tvProductPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.rentPrice)));
                        }
                        break;
                }
            } else {//没有活动价
                // Without actives, the rows follow the same rules as priceType 0.
                if (productBase.rentPrice > 0) {
                    productRentLl.setVisibility(View.VISIBLE);
                    tvProductPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.rentPrice)));
                }
                if (productBase.buyingPrice > 0) {
                    productSaleLl.setVisibility(View.VISIBLE);
                    tvProductOldPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.buyingPrice)));
                }
            }
        } else {
            // Non-category-2 items show prices only when price or oldPrice is positive. When both
            // are zero, the combo views stay hidden from the reset above.
            if ((productBase.price > 0 || productBase.oldPrice > 0)) {
                if (!CommonUtils.isListEmpty(productBase.actives)) {
                    // 如果有活动价
                    List<PlatformActive> actives = ProductBaseAdapter.filterActives(productBase.actives);
                    PlatformActive activeBean;
                    if (CommonUtils.isListEmpty(actives)) {
                        activeBean = ProductBaseAdapter.pickActive(productBase.actives);
                    } else {
                        activeBean = actives.get(0);
                    }
                    // A picked active shows its price only for priceType 0, and other types leave
                    // tvComboPrice hidden. When no active is picked, productBase.price is shown
                    // instead.
                    if (activeBean != null) {
                        if (activeBean.priceType == 0) {
                            tvComboPrice.setVisibility(View.VISIBLE);
                            tvComboPrice.setText(String.format("¥%s", CommonUtils.formatActivePrice(activeBean.price)));
                        }
                    } else {
                        tvComboPrice.setVisibility(View.VISIBLE);
                        tvComboPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.price)));
                    }
                } else {
                    if (productBase.price > 0) {
                        tvComboPrice.setVisibility(View.VISIBLE);
                        tvComboPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.price)));
                    }
                }
                // The old price shows whenever it is positive, whichever active path ran. The
                // strike-through flag is ORed onto the paint so other paint flags are kept.
                if (productBase.oldPrice > 0) {
                    tvComboOldPrice.setVisibility(View.VISIBLE);
                    tvComboOldPrice.setText(String.format("¥%s", CommonUtils.formatPrice(productBase.oldPrice)));
                    tvComboOldPrice.getPaint().setFlags(tvComboOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
    }

    /**
     * Takes any number of views and sets each one to GONE.
     */
    private void hideViews(View... views) {
        for (View item : views) {
            item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        super.onClick(helper, productBase, position);
        // Category 1 opens the combo detail screen and any other category opens the product detail
        // screen. Both use the activity captured in the latest bind.
        if (productBase.category == 1) {
            ComboDetailActivity.start(activity, activity.getPageInfo(), productBase.productId);
        } else {
            ProductDetailActivity.launch(activity, activity.getPageInfo(), productBase.productId);
        }
    }

    @Override
    public int viewType() {
        // The adapter uses this key to route items to this provider and its row layout.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.fragment_item_commodity;
    }
}
