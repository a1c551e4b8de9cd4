/*
 * Lists a user's diary stages, each drawn as a nested vertical RecyclerView of diary entries
 * backed by a DiaryAdapter. The adapter registers itself with EventBus when it is built and stays
 * registered until unregisterEventBus is called. While registered, every PriseEvent updates the
 * praise state of matching diary entries across all stages and then redraws the list.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryBook;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.DiaryAdapter;

public class UserDiaryAdapter extends BaseQuickAdapter{
    /**
     * Replaced on every bindStage call, so it only ever refers to the adapter of the stage bound
     * most recently.
     */
    private DiaryAdapter diaryAdapter;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindStage(baseViewHolder, (DiaryBook.StageList) o);
    }

    /**
     * Matches event.articleId against every diary in every stage, so a duplicate entry is counted
     * once per copy. Each stage must return a non-null diary list from getDiaryList. Only one
     * notifyDataSetChanged is sent, and only when something matched.
     */
    public void onEvent(PriseEvent event) {
        List<DiaryBook.StageList> data = getData();
        if (event != null) {
            int stageSize = data.size();
            boolean isDiffrence=false;
            for (int i = 0;i<stageSize ; i++) {
                int diarySize = data.get(i).getDiaryList().size();
                for (int k = 0 ; k<diarySize ; k++){
                    ArticleBase articleBase = data.get(i).getDiaryList().get(k);
                    if(articleBase!=null && articleBase.articleId==event.articleId) {
                        articleBase.praisedCount++;
                        articleBase.isPraised=1;
                        isDiffrence=true;
                    }
                 }
            }
            if(isDiffrence){
                notifyDataSetChanged();
            }
        }
    }



    public UserDiaryAdapter(int layoutResId) {
        super(layoutResId);

        // Registration happens here, so the owner must call unregisterEventBus when done, or
        // EventBus keeps this adapter alive and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    protected void bindStage(BaseViewHolder holder, DiaryBook.StageList stage) {

        RecyclerView diarysView = (RecyclerView) holder.getView(R.id.recycler_add);

        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        diarysView.setLayoutManager(linearLayoutManager);
        holder.setNestView(R.id.recycler_add);

        // Caps the nested list's shared pool at 10 recycled views for view type -255.
        diarysView.getRecycledViewPool().setMaxRecycledViews(-255, 10);

        // A new DiaryAdapter is created for each bound stage. The stage's diary list is passed to
        // it both in the constructor and again through setNewData.
        diaryAdapter = new DiaryAdapter(R.layout.user_diary_sub_item,stage.getDiaryList());
        diarysView.setAdapter(diaryAdapter);
        diaryAdapter.setNewData(stage.getDiaryList());
    }
}
