/*
 * Binds each diary entry of a show-room stage: a title with an icon prefix for featured entries,
 * an optional summary, tips and related sellers, a nested article list collapsed to two items
 * until expanded, and comment and praise counters. Clicks on expand, comment and praise are
 * reported through EventReporter with the article id and the diary-book id. A praise goes out
 * through WeddingApi, and the shown count changes only when a PriseEvent arrives on EventBus and
 * onEvent updates the matching entries. Each instance registers on EventBus when it is built and
 * stays registered until unregisterEvents is called, so whoever discards it must call that.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.diary.DiaryMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.login.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.DigestIconSpan;
import unnamed.WeddingApi;
import unnamed.EventReporter;
import unnamed.CommonUtils;
import unnamed.LoginState;
import unnamed.RelatedSellerView;

public class DiaryContentInShowRoomAdapter extends BaseQuickAdapter {

    //进入展厅用的评论和点赞时统计规则
    private long diaryBookId;
    /**
     * Supplied by the owner, not read from the row view. It is used for resources, the page source
     * and starting the comment and login screens.
     */
    private BaseFragmentActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The data list must hold only DiaryDetail items, or this cast fails.
        bindDetail((WeddingBaseViewHolder) helper, (DiaryDetail) item);
    }

    public DiaryContentInShowRoomAdapter(long diaryBookId, BaseFragmentActivity activity, int layoutResId) {
        super(layoutResId);
        this.diaryBookId = diaryBookId;
        this.activity = activity;
        // Because registration happens here, every new instance starts receiving PriseEvent.
        // Without a matching unregisterEvents call it keeps receiving events and stays referenced
        // by the bus.
        EventBus.getDefault().register(this);

    }

    protected void bindDetail(final WeddingBaseViewHolder holder, final DiaryDetail detail) {
        final FontSsTextView titleTv = (FontSsTextView) holder.getView(R.id.title_tv);

        Drawable d = activity.getResources().getDrawable(R.drawable.digest_icon);
        // A drawable with empty bounds draws nothing, so the bounds are set to the drawable's own
        // minimum size and the icon draws at its natural size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());//设置边界
        DigestIconSpan gifSpan = new DigestIconSpan(d);

        if (CommonUtils.isEmpty(detail.title)) {
            titleTv.setText("");
        } else {
            String title = CommonUtils.formatText(detail.title);
            SpannableString spanString;
            // When essenceStatus is 2, the title gets the prefix "A ". The span covers only the
            // "A", so the icon takes the letter's place and the space separates it from the title.
            // For example, "Day one" shows as the icon followed by " Day one".
            if (detail.essenceStatus == 2) {//读取精华状态
                spanString = new SpannableString("A " + title);
                spanString.setSpan(gifSpan, 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spanString = new SpannableString(title);
            }
            titleTv.setText(spanString);
        }

        FontSsTextView summaryTv = (FontSsTextView) holder.getView(R.id.summarize_tv);
        if (!CommonUtils.isEmpty(detail.summarize)) {
            summaryTv.setVisibility(View.VISIBLE);
            summaryTv.setText(detail.summarize);
        } else {
            summaryTv.setVisibility(View.GONE);
        }

        LinearLayout tipsLayout = (LinearLayout) holder.getView(R.id.tips_layout);
        FontSsTextView tipsTv = (FontSsTextView) holder.getView(R.id.tips_tv);
        if (!CommonUtils.isEmpty(detail.diaryTips)) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsTv.setText(detail.diaryTips);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        //关联的商家
        LinearLayout relateSellerLayout = (LinearLayout) holder.getView(R.id.relate_seller_layout);
        // A new RelatedSellerView is built over the layout on every bind, even when the layout
        // ends up hidden.
        RelatedSellerView mRelatedSellerView = new RelatedSellerView(relateSellerLayout, activity.getPageSource());
        if (CommonUtils.isEmpty(detail.relatedMerchant)) {
            relateSellerLayout.setVisibility(View.GONE);
        } else {
            relateSellerLayout.setVisibility(View.VISIBLE);
            mRelatedSellerView.bindSellers(detail.relatedMerchant);
        }

        final TextView expandBtn = (TextView) holder.getView(R.id.expand_btn);

        //内容列表
        final RecyclerView articleList = (RecyclerView) holder.getView(R.id.article_list);
        articleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The inner adapter receives this entry's articleId and shrink flag. A new one replaces
        // the previous adapter on each bind, so the article list always belongs to this entry.
        final DiaryMultiAdapter multiAdapter = new DiaryMultiAdapter(null, detail.articleId, activity, detail.shrink);
        articleList.setAdapter(multiAdapter);
        // The untagged check keeps a recycled list from collecting another 10dp padding decoration
        // on each rebind.
        if (articleList.getTag() == null) {
            articleList.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dip2px(10.0F)));
            articleList.setTag(Boolean.TRUE);
        }

        if (detail.body != null && detail.body.content != null) {
            articleList.setVisibility(View.VISIBLE);
            //如果含有内容,并且内容条数超过2
            if (detail.body.content.size() > 2 && detail.shrink) {
                // subList is a view over the entry's own content list, not a copy.
                multiAdapter.setNewData(detail.body.content.subList(0, 2));
                expandBtn.setVisibility(View.VISIBLE);
            }
            else//不超过2条或则已经被展开了
            {
                multiAdapter.setNewData(detail.body.content);
                expandBtn.setVisibility(View.GONE);
            }

        } else {//没有内容
            expandBtn.setVisibility(View.GONE);
            articleList.setVisibility(View.GONE);
        }

        expandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.newEvent()
                        .addEvent("diaryDetailClick")
                        .addInfo("articleId", detail.articleId)
                        .addInfo("diaryBookId", diaryBookId)
                        .onClick();

                expandBtn.setVisibility(View.GONE);

                // The flag is stored on the data item, so a rebind or a recycled row keeps this
                // entry expanded instead of collapsing it again.
                detail.shrink = false;//标记为已经展开

                multiAdapter.setEditable(false);
                // The button is visible only when body and content are present, so the full list
                // read here exists whenever the click can happen.
                multiAdapter.setNewData(detail.body.content);
            }
        });


        //评论数
        final FontSsTextView commentTv = (FontSsTextView) holder.getView(R.id.comment_tv);
        //点赞数
        final FontSsTextView appraiseTv = (FontSsTextView) holder.getView(R.id.appraise_tv);

        // Concatenating with "" turns the counts into text. An int passed straight to setText
        // would be read as a string resource id.
        commentTv.setText("" + detail.commentCount);
        appraiseTv.setText("" + detail.praisedCount);

        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.newEvent()
                        .addEvent("AssessDiaryDetailClick")
                        .addInfo("articleId", detail.articleId)
                        .addInfo("diaryBookId", diaryBookId)
                        .onClick();
                // Opens the comment list for this article, using the entry's category and the
                // activity's page source.
                CommentListActivity.start(activity, detail.category, detail.articleId, activity.getPageSource());
            }
        });

        appraiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseDiary(detail);
            }
        });


    }

    /**
     * The click is reported before any check, so it is logged even when the user is sent to log in
     * or the tap is ignored as a fast click.
     */
    private void praiseDiary(DiaryDetail diary) {
        EventReporter.newEvent()
                .addEvent("laudDiaryDetailClick")
                .addInfo("articleId", diary.articleId)
                .addInfo("diaryBookId", diaryBookId)
                .onClick();

        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(activity);
        } else {
            // Taps that isFastClick flags are ignored, which keeps a burst of taps from sending
            // several praise requests.
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (diary != null)
            {
                // The praise carries the author's guid, or 0 when the entry has no user. The local
                // count is not changed here; it waits for PriseEvent.
                long userId = 0;
                if (diary.user != null)
                {
                    userId = diary.user.guid;
                }
                WeddingApi.addPraise(diary.articleId, userId);
            }
        }
    }

    //监听点赞成功自动修改点赞数量
    public void onEvent(final PriseEvent event) {
        List<DiaryDetail> diaryDetails = getData();
        if (event == null) {
            return;
        }
        // Every entry with the event's articleId is updated, so two copies of one article each
        // gain one praise, for example 7 becomes 8 with isPraised set to 1. A single full refresh
        // follows, and only if something matched.
        boolean isDiff = false;
        int size = diaryDetails.size();
        for (int i = 0; i < size; i++) {
            DiaryDetail diary = diaryDetails.get(i);
            if (diary != null && diary.articleId == event.articleId) {
                diary.praisedCount += 1;
                diary.isPraised = 1;
                isDiff = true;
            }
        }
        if (isDiff) {
            // notifyDataSetChanged rebinds every row, which also rebuilds each row's title span
            // and inner adapters.
            notifyDataSetChanged();
        }
    }


    /**
     * DiaryShowRoomContentAdapter calls this when a row gets a new inner adapter and again from
     * its own release.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }


}
