/*
 * Binds combo products (ProductBase) into view_candy_combo_list rows for list view type 2. convert
 * passes each item to bindProduct. bindProduct sets visibility, loads a cover sized to the view,
 * draws the title with an optional tag drawable, and chooses the shown price from the item's
 * actives. The host activity is captured during binding and reused by onClick, which opens
 * ComboDetailActivity for the tapped product.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import java.util.List;

/**
 * Item provider for combo products, view type 2. In compact mode the address, seller and distance
 * row is hidden and gets no click listener.
 */
public class ComboProductProvider extends BaseItemProvider<ProductBase, BaseViewHolder> {
    /**
     * Overwritten on every bind and read by onClick; it is null until the first bind.
     */
    private BaseFragmentActivity activity;
    /**
     * Set only by the constructor, so a provider instance stays compact or full for its whole
     * life.
     */
    private boolean compact = false;


    public ComboProductProvider(boolean compact) {
        this.compact = compact;
    }

    public void bindProduct(WeddingBaseViewHolder holder, final ProductBase data, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // The root content is shown only for status 1.
        if (data.status == 1) {
            holder.setVisibleOrGone(R.id.ll_root_mc, true);
        } else {
            holder.setVisibleOrGone(R.id.ll_root_mc, false);
        }
        // The rec_title header shows only on the item flagged as the first "guess you like" entry.
        if (data.isFirstGuessLike) {
            holder.setVisibleOrGone(R.id.rec_title, true);
        } else {
            holder.setVisibleOrGone(R.id.rec_title, false);
        }
        ImageView cover = (ImageView) holder.getView(R.id.iv_cover);
        FontSsTextView name = (FontSsTextView) holder.getView(R.id.tv_title);
        FontSsTextView seller = (FontSsTextView) holder.getView(R.id.tv_seller_name);
        FontSsTextView orderCount = (FontSsTextView) holder.getView(R.id.tv_order_count);
        FontSsTextView nowPrice = (FontSsTextView) holder.getView(R.id.tv_now_price);
        FontSsTextView oldPrice = (FontSsTextView) holder.getView(R.id.tv_old_price);
        LinearLayout iv_address = (LinearLayout) holder.getView(R.id.ll_address);

        // The 160 by 120 dp size is also passed to ImageUrlBuilder, so the requested image matches
        // the view.
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        params.height = CommonUtils.dp2px(120);
        params.width = CommonUtils.dp2px(160);
        if (compact) {
            iv_address.setVisibility(View.GONE);
        } else {
            iv_address.setVisibility(View.VISIBLE);
            TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
            // A null or empty distance hides the distance text.
            if (!CommonUtils.isEmpty(data.distances)) {
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(data.distances);
            } else {
                tv_distance.setVisibility(View.GONE);
            }
            if (data.user != null) {
                seller.setVisibility(View.VISIBLE);
                seller.setText(data.user.nickName);
            } else {
                seller.setVisibility(View.GONE);
            }
            // A new listener is set on each bind; a product with no user makes the tap do nothing.
            holder.getView(R.id.ll_address).setOnClickListener(v -> {
                if (data.getUser() != null) {
                    SellerDetailActivity.launch(activity, activity.getPageInfo(), data.getUser().sellerId);
                }
            });
        }

        // Only the first cover image is used; with none, the default logo is loaded instead.
        if (data.coverImageListNew != null && data.coverImageListNew.size() > 0) {
            ImageLoader.getInstance().load(ImageUrlBuilder.build(data.coverImageListNew.get(0).url, params.width, params.height))
                    .into(cover);
        } else {
            ImageLoader.getInstance().loadRes(R.drawable.defaut_logo)
                    .into(cover);
        }
        if (!CommonUtils.isEmpty(data.title)) {
            if (data.actives != null && data.actives.size() > 0) {
                // iv_hbh is shown whenever there is any active, whatever its type.
                holder.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                // A type-2 active draws the tag and ends the loop, so later actives do not
                // overwrite the title.
                for (int i = 0; i < data.actives.size(); i++) {
                    if (data.actives.get(i).type == 2) {
                        // The two leading spaces make room for the drawable, whose span replaces
                        // the first one.
                        SpannableString temp1 = new SpannableString("  " + data.title);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_tag_ms);
                        // Insets the drawable 2 dp on the left and makes it 2 dp shorter.
                        drawable.setBounds(CommonUtils.dp2px(2), 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() - CommonUtils.dp2px(2));
                        DrawableSpan span1 = new DrawableSpan(drawable);
                        // The span covers only index 0, the first of the two spaces, which the
                        // drawable replaces.
                        temp1.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        name.setText(temp1);
                        break;
                    } else {
                        // A non-type-2 active sets the plain title and the loop goes on. For types
                        // [1, 2], the plain title is set first and then replaced by the tagged
                        // one. With no type 2 at all, the plain title stays.
                        name.setText(data.title);
                    }
                }
            } else {
                holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
                name.setText(data.title);
            }
        } else {
            name.setText("");
        }

        // %s prints appointCount as it is: 12 gives "12人预约".
        orderCount.setText(String.format("%s人预约", data.appointCount));
        if (!CommonUtils.isEmptyList(data.actives)) {
            // Filtered platform actives take priority. Otherwise pickActive chooses from all
            // actives.
            List<PlatformActive> platformActiveList = ProductBaseAdapter.filterActives(data.actives);
            PlatformActive obj;
            // For example, if filterActives returns nothing, pickActive chooses from the full
            // list; otherwise the first filtered active is used.
            if (CommonUtils.isEmptyList(platformActiveList)) {
                obj = ProductBaseAdapter.pickActive(data.actives);
            } else {
                obj = platformActiveList.get(0);
            }
            if (obj != null) {
                // When priceType is not 0, nowPrice is hidden.
                if (obj.priceType == 0) {
                    nowPrice.setVisibility(View.VISIBLE);
                    nowPrice.setText(String.format("¥%s", CommonUtils.formatNumber(obj.price)));
                } else {
                    nowPrice.setVisibility(View.GONE);
                }
            } else {
                // With actives present but none chosen, the product's own price is shown, even
                // when it is 0.
                nowPrice.setVisibility(View.VISIBLE);
                nowPrice.setText(String.format("¥%s", CommonUtils.formatPrice(data.price)));
            }
        } else {
            // With no actives, a price of 0 or less hides the price.
            if (data.price > 0) {
                nowPrice.setVisibility(View.VISIBLE);
                nowPrice.setText(String.format("¥%s", CommonUtils.formatPrice(data.price)));
            } else {
                nowPrice.setVisibility(View.GONE);
            }
        }

        if (data.oldPrice > 0) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(String.format("¥%s", CommonUtils.formatPrice(data.oldPrice)));
            // Adds strike-through to the existing paint flags.
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPrice.setVisibility(View.GONE);
        }
    }

    public void onClick(WeddingBaseViewHolder holder, ProductBase data, int position) {
            // Uses the activity captured by the most recent bindProduct.
            ComboDetailActivity.start(activity, activity.getPageInfo(), data.productId);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductBase data, int position) {
        // Requires the adapter to create WeddingBaseViewHolder instances.
        bindProduct((WeddingBaseViewHolder) helper, data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, ProductBase data, int position) {
        // Same cast as in convert: the holder must be a WeddingBaseViewHolder.
        onClick((WeddingBaseViewHolder) helper, data, position);
    }

    @Override
    public int layout() {
        return R.layout.view_candy_combo_list;
    }

    @Override
    public int viewType() {
        // The multi-type adapter routes items of type 2 here; BusinessSellerHeaderProvider uses 1.
        return 2;
    }
}
