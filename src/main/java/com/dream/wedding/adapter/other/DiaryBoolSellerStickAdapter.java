/*
 * Binds each diary article row with a stage label, a price line and a nested vertical list of
 * related sellers, and each seller row nests its own vertical list of products. Every bind builds
 * fresh inner adapters. A seller adapter registers with the default EventBus when it is built, so
 * bindArticle unregisters the adapter it replaces before installing the new one. Tapping a
 * seller's follow button goes through FocusManager, updates that SellerBase in place and posts a
 * FocusEvent. Each registered seller adapter receives it in onEvent, updates rows with the same
 * userId and refreshes. Taps on seller and product rows open detail screens chosen by category,
 * passing the hosting activity's page info.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.Analytics;
import unnamed.EventReporter;
import unnamed.FocusManager;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.LoginState;
import unnamed.CommonUtils;
import unnamed.RoundedCornersTransform;
import unnamed.ToastUtils;

public class DiaryBoolSellerStickAdapter extends BaseQuickAdapter {

    /**
     * Hosting activity. It is the Context for layout managers, dividers and colour lookups, the
     * launcher for detail and login screens, and the source of page info for those launches.
     */
    private BaseFragmentActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Data items must be ArticleBase and holders must be WeddingBaseViewHolder, or these casts
        // throw ClassCastException.
        bindArticle((WeddingBaseViewHolder) helper, (ArticleBase) item);
    }

    public DiaryBoolSellerStickAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    /**
     * Fills a recycled row in two stages. First the price text is assembled in priceBuilder, and
     * the price view is hidden when that text ends up blank. Then the nested seller list gets a
     * new adapter and this article's merchants.
     */
    protected void bindArticle(WeddingBaseViewHolder holder, ArticleBase item) {
        TextView mStageTv = (TextView) holder.getView(R.id.stage_tv);
        FontSsTextView mPriceTV = (FontSsTextView) holder.getView(R.id.wedding_price_tv);
        StringBuilder priceBuilder = new StringBuilder();
        if(item.phaseTopic!=null){
            mStageTv.setText(""+item.phaseTopic.name);
        } else {
            // Clears the label when there is no phase topic, so a recycled row never keeps the
            // previous article's stage.
            mStageTv.setText("");
        }
        // topic 43 shows the meal fee per table or per person instead of the price
        if (item.phaseTopic != null && item.phaseTopic.topicId == 43) {
            if (item.mealFees > 0) {
                priceBuilder.append("¥");
                // intValue truncates the fraction, so 1500.8 shows as "¥1500". A mealFeesType of 0
                // then adds "/桌" and any other value adds "/人", giving for example "¥1500/桌".
                priceBuilder.append(new Double(item.mealFees).intValue());
                if (item.mealFeesType == 0) {
                    priceBuilder.append("/桌");
                } else {
                    priceBuilder.append("/人");
                }
            } else {
                priceBuilder.append("");
            }
        } else {
            // For any other topic the plain price is shown with no unit, for example 8800.5
            // becomes "¥8800". A zero or negative price leaves the builder empty.
            if (item.price > 0) {
                priceBuilder.append("¥");
                priceBuilder.append(new Double(item.price).intValue());
            } else {
                priceBuilder.append("");
            }
        }
        // The builder stays empty only when no positive amount applied. The price view then
        // becomes GONE, so it takes no space, instead of showing blank.
        if (CommonUtils.isEmpty(priceBuilder.toString().toString().trim())) {
            mPriceTV.setVisibility(View.GONE);
        } else {
            mPriceTV.setVisibility(View.VISIBLE);
            mPriceTV.setText(priceBuilder.toString());
        }
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.sub_recyclerview);
        holder.setNestView(R.id.sub_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size and disabled nested scrolling leave all scrolling to the outer list. The
        // inner list only lays out its rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter left by an earlier bind of this recycled view is still subscribed to
        // EventBus. Unregistering it here, before it is replaced, keeps it from still receiving
        // FocusEvents for rows no longer on screen.
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        if (oldAdapter instanceof DiarySellerAdapter) {
            ((DiarySellerAdapter) oldAdapter).unregister2();
        }
        DiarySellerAdapter diarySellerAdapter = new DiarySellerAdapter(R.layout.seller_item_diary_book);
        recyclerView.setAdapter(diarySellerAdapter);
        // A null previous adapter means this RecyclerView is being bound for the first time. Item
        // decorations accumulate across calls, so adding the divider on every bind would stack one
        // more divider each time.
        if (oldAdapter == null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                    .colorResId(R.color.b5)
                    .size(1)
                    .build());
        }
        diarySellerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventReporter.newEvent().addEvent("diaryDetailAllseller").onClick();
                SellerBase sellerBase = (SellerBase) adapter.getData().get(position);
                // Sellers whose first category id is 2 open PlaceDetailActivity, and every other
                // value opens SellerDetailActivity. Both receive the seller id and the activity's
                // page info.
                if (sellerBase.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(activity, activity.getPageInfo(), sellerBase.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getPageInfo(), sellerBase.sellerId);
                }
            }
        });
        // relatedMerchant becomes this adapter's data list, and onEvent later casts and mutates
        // its elements.
        diarySellerAdapter.setNewData(item.relatedMerchant);
    }

    /**
     * Inner adapter for the sellers of one article. Each instance subscribes to the default
     * EventBus so follow changes made anywhere update its rows. It stays subscribed until
     * unregister2 is called on it. It is public so that EventBus may call it on any VM.
     */
    public class DiarySellerAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSeller((WeddingBaseViewHolder) helper, (SellerBase) item);
        }


        public DiarySellerAdapter(int layoutResId) {
            super(layoutResId);
            // The subscription lasts until unregister2 is called. bindArticle calls it when it
            // replaces this adapter on a recycled row.
            EventBus.getDefault().register(this);
        }


        /**
         * Loads the cover, picks a display name, styles the follow button from isFocused, builds a
         * city-plus-price description and nests the seller's product list.
         */
        protected void bindSeller(WeddingBaseViewHolder holder, SellerBase item) {
            ImageView mSellerCoverIv = (ImageView) holder.getView(R.id.seller_cover_iv);
            ViewGroup.LayoutParams layoutParams = mSellerCoverIv.getLayoutParams();
            // The image URL is built from the cover view's layout-param width and height. A
            // placeholder shows until the load finishes, and the image is drawn with rounded
            // corners.
            ImageLoader.getInstance()
                    .placeholder(R.drawable.default_logo_grey)
                    .load(ImageUrlBuilder.build(item.headImage, layoutParams.width, layoutParams.height))
                    .transform(new RoundedCornersTransform(mSellerCoverIv.getContext(), 4))
                    .into(mSellerCoverIv);

            // sellerName is preferred and nickName is the fallback. If both are empty the text is
            // cleared, so a recycled row shows no stale name.
            if (!CommonUtils.isEmpty(item.sellerName)) {
                holder.setText(R.id.seller_name_tv, item.sellerName);
            } else if (!CommonUtils.isEmpty(item.nickName)) {
                holder.setText(R.id.seller_name_tv, item.nickName);
            } else {
                holder.setText(R.id.seller_name_tv, "");
            }

            TextView mFocusBtn = (TextView) holder.getView(R.id.focus_btn);

            // Only an isFocused of 0 gets the unfollowed style. Any other value shows the followed
            // text and colours.
            if (item.isFocused == 0) {
                mFocusBtn.setText("关注");
                mFocusBtn.setBackgroundResource(R.drawable.bg_fff9f9_round20);
                mFocusBtn.setTextColor(activity.getResources().getColor(R.color.color_ED3943));

            } else {
                mFocusBtn.setText("已关注");
                mFocusBtn.setBackgroundResource(R.color.white);
                mFocusBtn.setTextColor(activity.getResources().getColor(R.color.b3));
            }
            // The listener is set again on every bind, so a recycled button always acts on the
            // seller now in this row.
            mFocusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusSeller(item);
                }
            });

            StringBuilder sb = new StringBuilder();
            if (!CommonUtils.isEmpty(item.cityName)) {
                // A non-empty city is followed by a space before the price part.
                sb.append(item.cityName).append(" ");
            } else {
                sb.append("");
            }

            // Category 2 shows a per-table price range built with formatPrice. A positive min and
            // max give "¥min-¥max/桌", only max gives "¥max/桌", and neither adds nothing after the
            // city.
            if (item.sellerCategoryFirstId == 2) {
                if (item.priceMin > 0) {
                    sb.append("¥").append(CommonUtils.formatPrice(item.priceMin));
                }
                if (item.priceMax > 0) {
                    if (item.priceMin > 0) {
                        sb.append("-").append("¥").append(CommonUtils.formatPrice(item.priceMax));
                    } else {
                        sb.append("¥").append(CommonUtils.formatPrice(item.priceMax));
                    }
                }
                if (item.priceMin > 0 || item.priceMax > 0) {
                    sb.append("/桌");
                } else {
                    sb.append("");
                }
            } else {
                // Other categories show the average price unformatted, for example 2000 gives "均价
                // ¥2000". A zero or negative average adds nothing.
                if (item.averagePrice > 0) {
                    sb.append("均价 ").append("¥").append(String.valueOf(item.averagePrice));
                } else {
                    sb.append("");
                }
            }
            holder.setText(R.id.desc_tv, sb.toString());

            RecyclerView mProductRecyclerView = (RecyclerView) holder.getView(R.id.product_recylerview);
            holder.setNestView(R.id.product_recylerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mProductRecyclerView.setLayoutManager(linearLayoutManager);
            mProductRecyclerView.setHasFixedSize(true);
            mProductRecyclerView.setNestedScrollingEnabled(false);
            // This is checked before setAdapter runs, because afterwards there is always an
            // adapter. As with the outer divider, the padding decoration is added only on the
            // first bind so it does not stack.
            boolean firstBind = mProductRecyclerView.getAdapter() == null;
            DiaryProductAdapter diaryProductAdapter = new DiaryProductAdapter(R.layout.product_item_in_diary_book);
            mProductRecyclerView.setAdapter(diaryProductAdapter);
            if (firstBind) {
                mProductRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(5.0F)));
            }
            diaryProductAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventReporter.newEvent().addEvent("diaryDetailAllcombo").onClick();
                    ProductBase productBase = (ProductBase) adapter.getItem(position);
                    // Product category 2 opens ProductDetailActivity, and any other category opens
                    // ComboDetailActivity, each with the product id.
                    if (productBase.getCategory() == 2) {
                        ProductDetailActivity.launch(activity, activity.getPageInfo(), productBase.getProductId());
                    } else {
                        ComboDetailActivity.start(activity, activity.getPageInfo(), productBase.getProductId());
                    }
                }
            });
            diaryProductAdapter.setNewData(item.productList);
        }

        /**
         * A logged-out user is sent to login for a result, and nothing is followed, so the tap
         * must be repeated after login. Otherwise FocusManager gets the seller's current
         * isFocused. Its callback changes state only when ret is true, and isFocused then decides
         * between the follow and unfollow branches.
         */
        private void focusSeller(final SellerBase sellerBase) {
            if (!LoginState.isLogin()) {
                LoginActivity.startLoginActivityForResult(activity, 110);
            } else {
                FocusManager.getInstance()
                        .focus(activity, sellerBase.sellerId, 2, sellerBase.isFocused, new FocusManager.FocusCallback() {
                            @Override
                            public void onResult(boolean ret, boolean isFocused) {
                                if (ret) {
                                    if (isFocused) {
                                        // The event carries the seller's userId. Every registered
                                        // seller adapter, this one included, matches its rows on
                                        // that id in onEvent. The direct assignment below also
                                        // covers this SellerBase object itself.
                                        EventBus.getDefault().post(new FocusEvent(true, sellerBase.userId, true));
                                        sellerBase.isFocused = 1;
                                        ToastUtils.show("关注成功");
                                        // The fan analytics event is recorded only when the
                                        // followed seller is not the logged-in user.
                                        if (!LoginState.isCurrentUser(sellerBase.userId)) {
                                            Analytics.onEvent(String.valueOf(sellerBase.userId), "mhl_fans");
                                        }
                                    } else {
                                        EventBus.getDefault().post(new FocusEvent(false, sellerBase.userId, true));
                                        ToastUtils.show("取消关注成功");
                                        sellerBase.isFocused = 0;
                                    }
                                }
                            }
                        });
            }
        }

        /**
         * EventBus calls this method for each posted FocusEvent. It returns early on a null event
         * or one whose getResult is false. It matches rows by userId, not sellerId, so every row
         * for that user is updated. notifyDataSetChanged runs once after the loop, and only if at
         * least one row matched.
         */
        public void onEvent(FocusEvent event) {
            Object list = getData();
            if (event == null || !event.getResult()) {
                return;
            }
            boolean isUpdate = false;
            // The list is the relatedMerchant data given to setNewData, so its elements are
            // SellerBase. Null entries are skipped.
            List<SellerBase> mList = (List<SellerBase>) list;
            final int size = mList.size();

            for (int i = 0; i < size; i++) {
                SellerBase item = mList.get(i);
                if (item == null) {
                    continue;
                }
                if (item.userId == event.getId()) {
                    if (event.isFocus()) {
                        item.isFocused = 1;
                    } else {
                        item.isFocused = 0;
                    }
                    isUpdate = true;
                }
            }
            if (isUpdate) {
                notifyDataSetChanged();
            }
        }

        /**
         * Removes this adapter from the default bus, after which it no longer receives
         * FocusEvents.
         */
        public void unregister2() {
            EventBus.getDefault().unregister(this);
        }


    }

    /**
     * Product rows hold no subscription, so an instance that is replaced needs no cleanup.
     */
    class DiaryProductAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindProduct((WeddingBaseViewHolder) helper, (ProductBase) item);
        }

        public DiaryProductAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindProduct(WeddingBaseViewHolder holder, ProductBase item) {
            FontSsTextView mProductPriceTv = (FontSsTextView) holder.getView(R.id.price_tv);
            TextView mProductNameTv = (TextView) holder.getView(R.id.product_name_tv);
            // A positive price is shown after "¥" with no formatting, and a zero or negative price
            // clears the text.
            if (item.price > 0) {
                mProductPriceTv.setText("¥" + item.price);
            } else {
                mProductPriceTv.setText("");
            }

            if (CommonUtils.isEmpty(item.title)) {
                mProductNameTv.setText("");
            } else {
                mProductNameTv.setText(item.title);
            }
        }
    }
}
