/*
 * Binds each diary entry as a summary card. The card shows a stage icon and a title built from the
 * phase topic and city, a year-month date, a price, the share of the budget, and a nested list of
 * related sellers. The price follows one rule for topic 43, which shows the meal fee per table or
 * per person, and another for every other topic, which shows the plain price. A click on a seller
 * is reported, then opens either the place detail or the seller detail screen, chosen by the
 * seller's first category id.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import unnamed.EventReporter;
import unnamed.CommonUtils;
import unnamed.TopicIconUtils;
import unnamed.StringHelper;
import unnamed.DateFormatUtils;

public class DiaryShowRoomFormAdapter extends BaseQuickAdapter {

    /**
     * Read again from each row's context on bind. It is used for the seller list, the page source
     * and starting the detail screens.
     */
    private BaseFragmentActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDiary((WeddingBaseViewHolder) helper, (DiaryDetail) item);
    }

    public DiaryShowRoomFormAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindDiary(WeddingBaseViewHolder holder, final DiaryDetail diaryDetail) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        TextView titleTV = (TextView) holder.getView(R.id.title_tv);
        ImageView stageiconIV = (ImageView) holder.getView(R.id.stage_icon_iv);

        // Without a phase topic, the title is empty and the icon comes from TopicIconUtils for id
        // -1.
        if (StringHelper.isEmpty(diaryDetail.phaseTopic)) {
            titleTV.setText("");
            stageiconIV.setImageResource(TopicIconUtils.getIconRes(-1));
        } else {
            // The topic id is narrowed to int for the icon lookup.
            stageiconIV.setImageResource(TopicIconUtils.getIconRes((int) diaryDetail.phaseTopic.topicId));

            StringBuilder titleStringBuilder = new StringBuilder();

            if (StringHelper.isEmpty(diaryDetail.phaseTopic.name)) {
                titleStringBuilder.append("");
            } else {
                titleStringBuilder.append(diaryDetail.phaseTopic.name);
            }

            // The city is added only after a non-empty topic name. The name "Venue" with the city
            // "Hangzhou" gives "Venue | Hangzhou", while an empty name gives an empty title even
            // when a city is known.
            if (titleStringBuilder.length() > 0 && diaryDetail.cityLocation != null && !StringHelper.isEmpty(diaryDetail.cityLocation.locationName)) {
                titleStringBuilder.append(" | ");
                titleStringBuilder.append(diaryDetail.cityLocation.locationName);
            }

            titleTV.setText(titleStringBuilder.toString());

        }

        TextView dateTV = (TextView) holder.getView(R.id.date_tv);
        // A diaryTime of zero or below leaves the date blank. Otherwise it is formatted with a
        // year-month pattern.
        if (diaryDetail.diaryTime > 0) {
            dateTV.setText(DateFormatUtils.format(diaryDetail.diaryTime, new SimpleDateFormat("yyyy年MM月")));
        } else {
            dateTV.setText("");
        }

        final FontSsTextView priceTV = (FontSsTextView) holder.getView(R.id.price_tv);

        final StringBuilder priceStringBuilder = new StringBuilder();
        // Topic 43 is marked in the code as the wedding banquet. It is priced by meal fee instead
        // of by price.
        if (diaryDetail.phaseTopic != null && diaryDetail.phaseTopic.topicId == 43L)//婚宴
        {
            if (diaryDetail.mealFees > 0)//餐费的单价
            {
                priceStringBuilder.append("¥");
                // intValue truncates the fee rather than rounding it, so 1999.9 shows as ¥1999.
                priceStringBuilder.append(new Double(diaryDetail.mealFees).intValue());
                // A mealFeesType of 0 means per table. Any other value is shown as per person.
                if (diaryDetail.mealFeesType == 0)//桌
                {
                    priceStringBuilder.append("/桌");
                } else//人
                {
                    priceStringBuilder.append("/人");
                }
            } else {
                priceStringBuilder.append("");
            }
        } else {
            if (diaryDetail.price > 0) {
                priceStringBuilder.append("¥");
                priceStringBuilder.append(new Double(diaryDetail.price).intValue());
            } else {
                priceStringBuilder.append("");
            }
        }

        //如果没有设置价格,直接让它隐藏
        if (CommonUtils.isEmpty(priceStringBuilder.toString().trim())) {
            // INVISIBLE, not GONE, keeps the price view's space, so the row layout does not shift
            // when an entry has no price.
            priceTV.setVisibility(View.INVISIBLE);
        } else {
            priceTV.setVisibility(View.VISIBLE);
            priceTV.setText(priceStringBuilder.toString());
        }

        TextView percentTV = (TextView) holder.getView(R.id.percent_tv);
        // The value is a fraction of one, and at most one decimal is kept: 0.125 shows as 12.5%
        // and 0.1234 as 12.3%. Zero or below leaves the text blank.
        if (diaryDetail.totalUsePercent > 0) {
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(1);
            percentTV.setText("占预算 " + percentFormat.format(diaryDetail.totalUsePercent));
        } else {
            percentTV.setText("");
        }

        RecyclerView sellerRV = (RecyclerView) holder.getView(R.id.seller_recycler_view);
        sellerRV.setHasFixedSize(true);
        sellerRV.setNestedScrollingEnabled(false);
        sellerRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A new seller adapter is built on every bind and replaces any adapter from an earlier
        // bind.
        SellerBaseAdapter sellerAdapter = new SellerBaseAdapter.Builder(activity.getPageSource()).setType(4).build();
        sellerRV.setAdapter(sellerAdapter);
        // The tag keeps a recycled list from gaining another divider decoration on each rebind.
        if (sellerRV.getTag(R.id.seller_recycler_view) == null) {
            sellerRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.b5).size(1).build());
            sellerRV.setTag(R.id.seller_recycler_view, Boolean.TRUE);
        }

        sellerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventReporter.newEvent()
                        .addEvent("diaryDetailAllseller")
                        .onClick();
                // The seller is read from the clicked adapter's data at click time, so it matches
                // what the list shows at that moment.
                SellerBase item = (SellerBase) adapter.getData().get(position);
                // A first category id of 2 opens the place detail screen. Every other id opens the
                // seller detail screen.
                if (item.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(activity, activity.getPageSource(), item.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getPageSource(), item.sellerId);
                }
            }
        });
        // relatedMerchant supplies the seller rows, and the click handler above reads its sellers
        // from this same data.
        sellerAdapter.setNewData(diaryDetail.relatedMerchant);

    }


}
