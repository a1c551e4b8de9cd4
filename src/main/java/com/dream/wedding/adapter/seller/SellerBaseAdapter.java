package com.dream.wedding.adapter.seller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.PageInfo;

/**
 * Seller rows: cover, name, category, score, price, address and counts. The Builder picks what a
 * list shows; the host sets the click listener, which opens the seller or place page.
 */
public class SellerBaseAdapter extends BaseQuickAdapter<SellerBase, WeddingBaseViewHolder> {
    /**
     * Row of a list holding one category, which therefore shows no category tag.
     */
    public static final int TYPE_CATEGORY_LIST = 1;
    /**
     * Small row of the sellers a diary names: small cover, no address or count line.
     */
    public static final int TYPE_DIARY = 4;

    /**
     * The page the list is on. Rows open nothing themselves: the host's click listener opens the
     * seller or place page with its own page info.
     */
    private final PageInfo pageInfo;
    private final int type;
    private final boolean simpleStyle;
    private final boolean searchMode;
    private final boolean topicMode;
    private final boolean showDivider;

    private SellerBaseAdapter(Builder builder) {
        super(R.layout.seller_base_item);
        this.pageInfo = builder.pageInfo;
        this.type = builder.type;
        this.simpleStyle = builder.simpleStyle;
        this.searchMode = builder.searchMode;
        this.topicMode = builder.topicMode;
        this.showDivider = builder.showDivider;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, SellerBase item) {
        if (item == null) {
            return;
        }
        boolean smallRow = type == TYPE_DIARY;
        ImageView cover = helper.getView(R.id.seller_cover_iv);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        int size = CommonUtils.dp2px(smallRow ? 48f : 72f);
        if (params.width != size) {
            params.width = size;
            params.height = size;
            cover.setLayoutParams(params);
        }
        String coverUrl = !CommonUtils.isEmpty(item.headImage) ? item.headImage : item.coverImg;
        ImageLoader.getInstance().placeholder(R.drawable.default_logo_grey)
                .load(ImageUrlBuilder.build(coverUrl, size, size))
                .into(cover);

        // Falls back from sellerName to nickName, then to empty text.
        if (!CommonUtils.isEmpty(item.sellerName)) {
            helper.setText(R.id.seller_name_tv, item.sellerName);
        } else {
            helper.setText(R.id.seller_name_tv, item.nickName == null ? "" : item.nickName);
        }

        String category = !CommonUtils.isEmpty(item.sellerCategorySecondName)
                ? item.sellerCategorySecondName : item.sellerCategoryFirstName;
        boolean showCategory = type != TYPE_CATEGORY_LIST && !CommonUtils.isEmpty(category);
        helper.setVisibleOrGone(R.id.seller_category_tv, showCategory);
        if (showCategory) {
            helper.setText(R.id.seller_category_tv, category);
        }

        helper.setVisibleOrGone(R.id.seller_score_tv, item.appraiseScore > 0);
        if (item.appraiseScore > 0) {
            helper.setText(R.id.seller_score_tv, CommonUtils.formatPrice(item.appraiseScore) + "分");
        }

        String price = priceText(item);
        helper.setVisibleOrGone(R.id.seller_price_tv, !CommonUtils.isEmpty(price));
        helper.setText(R.id.seller_price_tv, price);

        bindAddress(helper, item, !smallRow && !simpleStyle);
        bindCounts(helper, item, !smallRow && !simpleStyle);
        helper.setVisibleOrGone(R.id.seller_divider, showDivider);
    }

    /**
     * Places (category 2) show a per-table range, "¥min-¥max/桌" or "¥price/桌" with one price;
     * other sellers show their average price. No price gives empty text.
     */
    private static String priceText(SellerBase item) {
        if (item.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE) {
            StringBuilder builder = new StringBuilder();
            if (item.priceMin > 0) {
                builder.append("¥").append(CommonUtils.formatPrice(item.priceMin));
            }
            if (item.priceMax > 0) {
                if (builder.length() > 0) {
                    builder.append("-");
                }
                builder.append("¥").append(CommonUtils.formatPrice(item.priceMax));
            }
            if (builder.length() > 0) {
                builder.append("/桌");
            }
            return builder.toString();
        }
        if (item.averagePrice > 0) {
            return "均价 ¥" + CommonUtils.formatPrice(item.averagePrice);
        }
        return "";
    }

    /**
     * City and district (or the detailed address); search results add the distance.
     */
    private void bindAddress(WeddingBaseViewHolder helper, SellerBase item, boolean show) {
        StringBuilder address = new StringBuilder();
        if (!CommonUtils.isEmpty(item.cityName)) {
            address.append(item.cityName);
        }
        if (!CommonUtils.isEmpty(item.districtName)) {
            address.append(address.length() > 0 ? " " : "").append(item.districtName);
        }
        if (address.length() == 0 && !CommonUtils.isEmpty(item.address)) {
            address.append(item.address);
        }
        helper.setVisibleOrGone(R.id.seller_address_tv, show && address.length() > 0);
        helper.setText(R.id.seller_address_tv, address.toString());
        boolean showDistance = show && searchMode && !CommonUtils.isEmpty(item.distances);
        helper.setVisibleOrGone(R.id.seller_distance_tv, showDistance);
        helper.setText(R.id.seller_distance_tv, showDistance ? item.distances : "");
    }

    /**
     * Topic lists count the diaries that name the seller; other lists its cases and diaries.
     */
    private void bindCounts(WeddingBaseViewHolder helper, SellerBase item, boolean show) {
        String counts;
        if (topicMode) {
            counts = item.sellerMentionDiaryCount > 0 ? item.sellerMentionDiaryCount + "篇日记提及" : "";
        } else {
            StringBuilder builder = new StringBuilder();
            if (item.caseCount > 0) {
                builder.append("案例 ").append(item.caseCount);
            }
            if (item.diaryCount > 0) {
                builder.append(builder.length() > 0 ? "  " : "").append("日记 ").append(item.diaryCount);
            }
            counts = builder.toString();
        }
        helper.setVisibleOrGone(R.id.seller_count_tv, show && !CommonUtils.isEmpty(counts));
        helper.setText(R.id.seller_count_tv, counts);
    }

    /**
     * Drops the rows and the click listener when the host is done with the list.
     */
    public void release() {
        setOnItemClickListener(null);
        setNewData(null);
    }

    public static class Builder {
        private PageInfo pageInfo;
        private int type;
        private boolean simpleStyle;
        private boolean searchMode;
        private boolean topicMode;
        private boolean showDivider;

        public Builder(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        /**
         * TYPE_CATEGORY_LIST or TYPE_DIARY; 0 is the plain row.
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Compact rows without the address and count lines, as in the combined search result.
         */
        public Builder setSimpleStyle(boolean simpleStyle) {
            this.simpleStyle = simpleStyle;
            return this;
        }

        /**
         * Search results show the distance of each seller.
         */
        public Builder setSearchMode(boolean searchMode) {
            this.searchMode = searchMode;
            return this;
        }

        /**
         * Topic lists show how many diaries name each seller.
         */
        public Builder setTopicMode(boolean topicMode) {
            this.topicMode = topicMode;
            return this;
        }

        /**
         * A thin line under each row.
         */
        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public SellerBaseAdapter build() {
            return new SellerBaseAdapter(this);
        }
    }
}
