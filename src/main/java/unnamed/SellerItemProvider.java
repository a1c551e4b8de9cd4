/*
 * Binds a venue or vendor record into a feed card. The card shows a badge, the first feature, the
 * first discount, the cover, name, distance, rating, diary and booking counts, district, and a
 * summary line of category, table count and price. It also shows up to two recommendation tags.
 * bindSeller saves the row's activity. onClick uses it to open the place detail screen for
 * category 2 sellers and the seller detail screen otherwise, passing the activity's own PageInfo.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

public class SellerItemProvider extends BaseItemProvider {
    private PageInfo callback;
    private BaseFragmentActivity activity;

    public SellerItemProvider(PageInfo callback) {
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindSeller((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.tab_feed_place_item;
    }

    public void bindSeller(WeddingBaseViewHolder holder, final SellerBase seller, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        // Only isExpro 0 hides the iv_hbh badge; any other value shows it.
        if (seller.isExpro == 0) {
            holder.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            holder.setVisibleOrGone(R.id.iv_hbh, true);
        }

        // 特色信息
        if (seller.features != null && seller.features.size() > 0) {
            // Only the first feature and the first discount description are shown. Each layout is
            // removed when its list is null or empty.
            holder.setVisibleOrGone(R.id.place_feature_layout, true);
            holder.setText(R.id.tv_combo_info, seller.features.get(0));
        } else {
            holder.setVisibleOrGone(R.id.place_feature_layout, false);
        }

        // 折扣信息
        if (seller.sellerActiveList != null && seller.sellerActiveList.size() > 0) {
            holder.setVisibleOrGone(R.id.place_discount_layout, true);
            holder.setText(R.id.tv_discount_info, seller.sellerActiveList.get(0).desc);
        } else {
            holder.setVisibleOrGone(R.id.place_discount_layout, false);
        }

        ImageView iv_cover = holder.getView(R.id.iv_cover);
        // Without a head image the drawable is cleared, so a recycled card does not keep the
        // previous cover. Otherwise the URL uses the view's layout size.
        if (!CommonUtils.isEmpty(seller.headImage)) {
            ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
            ImageLoader.getInstance().load(ImageUrlBuilder.build(seller.headImage, layoutParams.width, layoutParams.height)).into(iv_cover);
        } else {
            iv_cover.setImageDrawable(null);
        }

        if (!CommonUtils.isEmpty(seller.sellerName)) {
            holder.setText(R.id.name_tv, seller.sellerName);
        } else {
            holder.setText(R.id.name_tv, "");
        }

        TextView tvDistance = holder.getView(R.id.tv_distance);
        if (!CommonUtils.isEmpty(seller.distances)) {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(seller.distances);
        } else {
            tvDistance.setVisibility(View.GONE);
        }

        RatingBar ratingBar = holder.getView(R.id.rating_star);
        // The diary and booking counts are written as plain numbers, including 0.
        ratingBar.setStar(seller.appraiseScore);
        ((TextView) holder.getView(R.id.tv_diary_count)).setText(String.valueOf(seller.sellerMentionDiaryCount));
        ((TextView) holder.getView(R.id.tv_order_count)).setText(String.valueOf(seller.appointTotalCount));

        if (!CommonUtils.isEmpty(seller.districtName)) {
            holder.setText(R.id.tv_address, seller.districtName);
        } else {
            holder.setText(R.id.tv_address, "");
        }

        // Builds the summary line: category name, then table count, then a starting price, each
        // with spacing after it.
        StringBuilder builder = new StringBuilder();
        if (seller.sellerCategorySecondName != null && !CommonUtils.isEmpty(seller.sellerCategorySecondName)) {
            builder.append(seller.sellerCategorySecondName + "  ");
        }
        // Equal non-zero bounds give one count, so 10 and 10 give 10桌. A zero tableMax adds
        // nothing. Any other pair gives a range, such as 10-20桌 or 0-20桌.
        if (seller.tableMin == seller.tableMax && seller.tableMax != 0) {
            builder.append(seller.tableMin + "桌" + "  ");
        } else if (seller.tableMin == seller.tableMin && seller.tableMax == 0) {
            builder.append("");
        } else {
            builder.append(seller.tableMin + "-" + seller.tableMax + "桌" + "  ");
        }
        // The starting price is priceMin when positive, otherwise priceMax when positive, and it
        // is appended unformatted. With neither positive, no price is added. For min 0 and max
        // 5000 the line ends with ¥5000/桌起.
        if (seller.priceMin > 0 && seller.priceMax > 0) {
            builder.append("  ¥");
            builder.append(seller.priceMin);
            builder.append("/桌起");
        } else if (seller.priceMin > 0 && seller.priceMax <= 0) {
            builder.append("  ¥");
            builder.append(seller.priceMin);
            builder.append("/桌起");
        } else if (seller.priceMax > 0 && seller.priceMin <= 0) {
            builder.append("  ¥");
            builder.append(seller.priceMax);
            builder.append("/桌起");
        }
        holder.setText(R.id.tv_info, builder.toString());

        AutoLineLayout recLayout = holder.getView(R.id.rec_layout);
        // Tags are rebuilt on every bind after removeAllViews and capped at two. A list of five
        // adds two items, and a list of one adds one.
        if (!CommonUtils.isEmptyList(seller.recommendWords)) {
            recLayout.setVisibility(View.VISIBLE);
            recLayout.setOneLine(true);
            recLayout.removeAllViews();
            int count = seller.recommendWords.size() > 2 ? 2 : seller.recommendWords.size();
            for (int i = 0; i < count; i++) {
                View item = CommonUtils.getLayoutInflater(activity).inflate(R.layout.place_rec_text_item, recLayout, false);
                TextView tvItem = (TextView) item.findViewById(R.id.tv_rec_one);
                tvItem.setText(seller.recommendWords.get(i));
                recLayout.addView(item);
            }
        } else {
            recLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other providers' onClick, this does not call super.onClick. It takes the PageInfo
     * from the activity stored by the last bind.
     */
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, activity.getPageInfo(), data.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getPageInfo(), data.sellerId);
        }
    }
}
