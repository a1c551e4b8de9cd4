/*
 * Binds each diary-book stage to a row holding a nested vertical list of that stage's diaries.
 * Every bind builds a fresh ArticleBaseAdapter with top display enabled and attaches it to the
 * inner list. It wires item taps to an event report and the diary detail page, and finally gives
 * the adapter the stage's diary list.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

import unnamed.EventReporter;
import unnamed.CommonUtils;

public class DiaryBookStickAdapter extends BaseQuickAdapter<DiaryBook.StageList, BaseViewHolder> {
    private BaseFragmentActivity activity;

    public DiaryBookStickAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiaryBook.StageList stageList) {
        bindStageList((WeddingBaseViewHolder) baseViewHolder,stageList);

    }

    protected void bindStageList(WeddingBaseViewHolder weddingRVBaseViewHolder, DiaryBook.StageList stageList){
        RecyclerView subRecyclerView =  weddingRVBaseViewHolder.getView(R.id.sub_recyclerview);
        weddingRVBaseViewHolder.setNestView(R.id.sub_recyclerview);

        subRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        subRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // one.
        subRecyclerView.setNestedScrollingEnabled(false);

        // A new inner adapter is made on each bind, so a recycled row drops the previous stage's
        // adapter and listener.
        ArticleBaseAdapter feedAdapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo())
                .setTopEnabled(true)
                .build();
        subRecyclerView.setAdapter(feedAdapter);
        // The view tag marks a RecyclerView that already has the padding decoration. Recycled rows
        // keep their decorations, so adding one on every bind would stack the spacing.
        if (subRecyclerView.getTag(R.id.sub_recyclerview) == null) {
            subRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10)));
            subRecyclerView.setTag(R.id.sub_recyclerview, Boolean.TRUE);
        }


        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ArticleBase item = (ArticleBase) adapter.getData().get(position);
                EventReporter.newEvent().addEvent("diaryDetailAlldiary").onClick();
                // Every tap is reported, but the detail page opens only for items that have a
                // user.
                if (item.user != null) {
                    DiaryDetailActivity.start(activity, item.articleId, activity.getPageInfo());
                }
            }
        });

        // The data is given last, after the adapter and the listener are in place.
        feedAdapter.setNewData(stageList.getDiaryList());
    }
}
