/*
 * Binds a product into a list row with its cover, an optional seller and distance bar, a title
 * with an optional flash-sale tag, a booking count and prices, and opens a detail screen when the
 * row is clicked. convert and onClick cast the library's generic arguments and forward to typed
 * methods. bindProduct stores the row's activity, and onClick later uses it, so clicks depend on
 * an earlier bind. Prices start with both layouts hidden. They are then shown from the chosen
 * activity's price type or the plain rent and buying prices. Finally showPriceType can force one
 * of them.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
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

public class ProductItemProvider extends BaseItemProvider {

    private int selectedIndex = -1;

    private BaseFragmentActivity activity;

    /**
     * Fixed per provider; true hides the seller and distance bar on every row.
     */
    private final boolean hideAddress;

    public ProductItemProvider(boolean hideAddress) {
        this.hideAddress = hideAddress;
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.view_wedding_dress_list;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindProduct((WeddingBaseViewHolder) helper, (ProductBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (ProductBase) data, position);
    }


    public void bindProduct(WeddingBaseViewHolder holder, final ProductBase product, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        if (product.status == 1) {
            holder.setVisibleOrGone(R.id.ll_root_mc, true);
        } else {
            holder.setVisibleOrGone(R.id.ll_root_mc, false);
        }

        RelativeLayout rl_address = holder.getView(R.id.rl_address);
        if (hideAddress) {
            rl_address.setVisibility(View.GONE);
        } else {
            rl_address.setVisibility(View.VISIBLE);
            TextView tv_nickname = holder.getView(R.id.tv_nickname);
            if (product.user != null) {
                tv_nickname.setVisibility(View.VISIBLE);
                tv_nickname.setText(product.user.nickName);
            } else {
                tv_nickname.setVisibility(View.GONE);
            }
            // Reads getUser at click time, so taps on the bar do nothing for a product without a
            // user.
            rl_address.setOnClickListener(view -> {
                if (product.getUser() != null) {
                    SellerDetailActivity.start(activity, activity.getPageInfo(), product.getUser().sellerId);
                }
            });

            TextView tv_distance = holder.getView(R.id.tv_distance);
            if (!CommonUtils.isEmpty(product.distances)) {
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(product.distances);
            } else {
                tv_distance.setVisibility(View.GONE);
            }
        }


        final ImageView iv_cover = holder.getView(R.id.iv_icon);
        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        // The cover is forced to a 150dp square before the URL is built, so the requested image
        // matches that size. With no cover list, the default logo placeholder is shown instead.
        layoutParams.width = CommonUtils.dp2px(150.0F);
        layoutParams.height = CommonUtils.dp2px(150.0F);
        if (product.coverImageListNew != null && product.coverImageListNew.size() > 0) {
            ImageLoader.getInstance().load(ImageUrlBuilder.build(product.coverImageListNew.get(0).url, layoutParams.width, layoutParams.height)).into(iv_cover);
        } else {
            ImageLoader.getInstance().placeholder(R.drawable.defaut_logo).into(iv_cover);
        }
        TextView tvDesc = holder.getView(R.id.tv_desc);
        if (!CommonUtils.isEmpty(product.title)) {
            // Any non-empty active list shows iv_hbh, whether or not a flash sale is present.
            if (product.actives != null && product.actives.size() > 0) {
                holder.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                // A flash-sale entry sets the tagged title and ends the loop; otherwise the
                // title stays plain text.
                for (int i = 0; i < product.actives.size(); i++) {
                    if (product.actives.get(i).type == 2) {
                        DrawableSpan imageSpan;
                        String str;
                        // 活动类型为秒杀的时候要在名字前面加第一个标签
                        str = "  " + product.title;
                        // 秒杀标签
                        SpannableString spannableString = new SpannableString(str);
                        // The two leading spaces reserve room. The span on character 0 draws the
                        // tag in place of the first space, and the second space separates it from
                        // the title.
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_tag_ms);
                        // The bounds start 2dp in from the left and stop 2dp short of the
                        // drawable's height.
                        drawable.setBounds(CommonUtils.dp2px(2.0F), 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() - CommonUtils.dp2px(2.0F));
                        imageSpan = new DrawableSpan(drawable);
                        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvDesc.setText(spannableString);
                        break;
                    } else {
                        tvDesc.setText(product.title);
                    }
                }

            } else {
                holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
                tvDesc.setText(product.title);
            }
        } else {
            tvDesc.setText("");
        }
        holder.setText(R.id.tv_person, product.getAppointCount() + "人预约");

        TextView view_product_price = holder.getView(R.id.tv_product_price);
        TextView view_product_old_price = holder.getView(R.id.tv_product_old_price);
        LinearLayout ll_product_sale = holder.getView(R.id.product_sale_ll);
        LinearLayout ll_product_rent = holder.getView(R.id.product_rent_ll);
        // Both price layouts start hidden, so a recycled row never keeps the previous product's
        // visibility.
        hideAll(ll_product_sale, ll_product_rent);
        if (!CommonUtils.isEmptyList(product.actives)) {
            PlatformActive active;
            // Uses the first entry of the filtered list, and falls back to findActive on the full
            // list when filtering leaves nothing.
            List<PlatformActive> actives = ProductBaseAdapter.filterActives(product.actives);

            if (CommonUtils.isEmptyList(actives)) {
                active = ProductBaseAdapter.findActive(product.actives);
            } else {
                active = actives.get(0);
            }

            // With no activity found the method returns here. Both price layouts stay hidden and
            // the showPriceType override below is skipped.
            if (active == null) {
                return;
            }
            // Price type 0 shows the product's own prices. Type 1 puts the activity price in
            // tv_product_price, with the buying price beside it. Type 2 puts the activity price in
            // tv_product_old_price, with the rent price beside it. Any other value leaves both
            // layouts hidden.
            switch (active.priceType) {
                case 0:
                    if (product.rentPrice > 0) {
                        ll_product_rent.setVisibility(View.VISIBLE);
                        view_product_price.setText(String.format("¥%s", CommonUtils.formatPrice(product.rentPrice)));
                    } else {
                        ll_product_rent.setVisibility(View.GONE);
                    }
                    if (product.buyingPrice > 0) {
                        ll_product_sale.setVisibility(View.VISIBLE);
                        view_product_old_price.setText(String.format("¥%s", CommonUtils.formatPrice(product.buyingPrice)));
                    } else {
                        ll_product_sale.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Type 1 shows this layout even when active.price is zero, while the
                    // plain-price branches need a positive value.
                    ll_product_rent.setVisibility(View.VISIBLE);
                    view_product_price.setText(String.format("¥%s", CommonUtils.formatActivePrice(active.price)));

                    if (product.buyingPrice > 0) {
                        ll_product_sale.setVisibility(View.VISIBLE);
                        view_product_old_price.setText(String.format("¥%s", CommonUtils.formatPrice(product.buyingPrice)));
                    } else {
                        ll_product_sale.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    ll_product_sale.setVisibility(View.VISIBLE);
                    view_product_old_price.setText(String.format("¥%s", CommonUtils.formatActivePrice(active.price)));
                    if (product.rentPrice > 0) {
                        ll_product_rent.setVisibility(View.VISIBLE);
                        view_product_price.setText(String.format("¥%s", CommonUtils.formatPrice(product.rentPrice)));
                    } else {
                        ll_product_rent.setVisibility(View.GONE);
                    }

                    break;
            }
        } else {
            // Without activities, each layout appears only for a positive price. For example, rent
            // 0 and buying 300 show only the sale layout.
            if (product.rentPrice > 0) {
                ll_product_rent.setVisibility(View.VISIBLE);
                view_product_price.setText(String.format("¥%s", CommonUtils.formatPrice(product.rentPrice)));
            } else {
                ll_product_rent.setVisibility(View.GONE);
            }
            if (product.buyingPrice > 0) {
                ll_product_sale.setVisibility(View.VISIBLE);
                view_product_old_price.setText(String.format("¥%s", CommonUtils.formatPrice(product.buyingPrice)));
            } else {
                ll_product_sale.setVisibility(View.GONE);
            }
        }

        // showPriceType 1 keeps only the rent layout and 2 keeps only the sale layout, whichever
        // prices were positive. Other values keep the visibility set above.
        switch (product.showPriceType) {
            case 1:
                ll_product_sale.setVisibility(View.GONE);
                ll_product_rent.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_product_rent.setVisibility(View.GONE);
                ll_product_sale.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAll(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Calls the library's onClick first, then routes by category: 1 opens the combo detail screen,
     * and any other value opens the product detail screen. activity comes from the last
     * bindProduct call.
     */
    public void onClick(WeddingBaseViewHolder holder, final ProductBase mProduct, int position) {
        super.onClick(holder, mProduct, position);

        if (mProduct.category == 1) {
            ComboDetailActivity.start(activity, activity.getPageInfo(), mProduct.productId);
        } else {
            ProductDetailActivity.launch(activity, activity.getPageInfo(), mProduct.productId);
        }
    }


}
