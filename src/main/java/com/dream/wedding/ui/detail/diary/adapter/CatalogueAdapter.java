/*
 * Binds a two-level catalogue: each outer row shows a numbered stage name and hosts a nested
 * vertical list of that stage's diaries, each showing its title. A click on a nested diary is
 * passed to SubItemClickListener with the stage's current position and the diary's position within
 * that stage. The listener is read only when a click happens, so it can be set before or after
 * rows are bound.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.StageList;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import unnamed.CommonUtils;

public class CatalogueAdapter extends BaseQuickAdapter {


    /**
     * Taken from the row view's context on every bind and used to build the nested list's layout
     * manager. It stays null until the first row is bound.
     */
    private BaseFragmentActivity activity;
    //在二级目录中点击具体日记回调
    private SubItemClickListener listener;

    public void setSubItemClickListener(SubItemClickListener listener) {
        this.listener = listener;
    }

    public CatalogueAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The data list must hold only StageList items and the holder must be a
        // WeddingBaseViewHolder, or these casts throw.
        bindStage((WeddingBaseViewHolder) helper, (StageList) item);
    }

    protected void bindStage(final WeddingBaseViewHolder holder, StageList stage) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        // Rows are numbered from one and padded to two digits: position 0 shows 01, and position
        // 11 shows 12.
        holder.setText(R.id.num_tv, String.format("%02d", holder.getLayoutPosition() + 1));
        holder.setText(R.id.stage_tv, "" + stage.getName());

        RecyclerView dayRecyclerview = holder.getView(R.id.diary_recycler_view);

        dayRecyclerview.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dayRecyclerview.setHasFixedSize(true);
        dayRecyclerview.setNestedScrollingEnabled(false);

        // A fresh inner adapter is built on every bind and replaces the one left on a recycled
        // row, so the nested list always shows this stage's diaries.
        final SubDiaryAdapter subDiaryAdapter = new SubDiaryAdapter(R.layout.catelogue_sub_item);
        dayRecyclerview.setAdapter(subDiaryAdapter);
        // The tag marks a RecyclerView that already has its 1dp padding decoration. Without it,
        // each rebind of a recycled row would stack another decoration and widen the gaps.
        if (dayRecyclerview.getTag(R.id.diary_recycler_view) == null) {
            dayRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dip2px(1.0F)));
            dayRecyclerview.setTag(R.id.diary_recycler_view, Boolean.TRUE);
        }
        subDiaryAdapter.setNewData(stage.getDiaryList());
        subDiaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != listener) {
                    // The outer position is read at click time, not at bind time, so it reflects
                    // the row's current place in the list. Nothing is sent while no listener is
                    // set.
                    listener.onSubItemClick(holder.getLayoutPosition(), position);
                }
            }
        });
    }

    class SubDiaryAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindDiary((WeddingBaseViewHolder) helper, (DiaryDetail) item);
        }

        public SubDiaryAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindDiary(final WeddingBaseViewHolder holder, DiaryDetail diaryDetail) {
            holder.setText(R.id.title_tv, "" + diaryDetail.title);


        }
    }

    public interface SubItemClickListener {

        /**
         * groupPosition indexes the stage in this adapter's data, and childPosition indexes the
         * diary in that stage's diary list.
         */
        void onSubItemClick(int groupPosition, int childPosition);

    }


}
