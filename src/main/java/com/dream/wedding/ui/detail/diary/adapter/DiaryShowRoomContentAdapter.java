/*
 * Binds the show-room list of stages: each row shows a numbered stage name and a nested list of
 * that stage's diaries, drawn by a DiaryContentInShowRoomAdapter. Each of those inner adapters
 * listens on EventBus, so this adapter keeps track of the ones it creates in diaryAdapters. A
 * row's old inner adapter is unregistered when the row is rebound, and release unregisters the
 * rest. The owner should call release when the list is torn down.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.StageList;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import unnamed.CommonUtils;

public class DiaryShowRoomContentAdapter extends BaseQuickAdapter {

    private BaseFragmentActivity activity;

    /**
     * Passed to every inner adapter, which adds it to its click reports.
     */
    private long diaryBookId;

    // The inner adapters bound so far; each stays on EventBus until release.
    private final java.util.List<DiaryContentInShowRoomAdapter> diaryAdapters = new java.util.ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStage((WeddingBaseViewHolder) helper, (StageList) item);
    }

    public DiaryShowRoomContentAdapter(long diaryBookId, BaseFragmentActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
        this.diaryBookId = diaryBookId;
    }


    protected void bindStage(final WeddingBaseViewHolder holder, StageList stage) {

        // Numbers count from one with two-digit padding: position 0 shows 01, and position 9 shows
        // 10.
        holder.setText(R.id.num_tv, String.format("%02d", holder.getLayoutPosition() + 1));
        holder.setText(R.id.stage_tv, "" + stage.getName());

        RecyclerView dayRecyclerview = holder.getView(R.id.diary_recycler_view);

        dayRecyclerview.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dayRecyclerview.setHasFixedSize(true);
        dayRecyclerview.setNestedScrollingEnabled(false);
        // A new inner adapter is created on each bind, and each one registers itself on EventBus
        // in its constructor. The row's previous one is unregistered first, or a praise of a
        // diary would be counted once by each adapter that holds it.
        boolean firstBind = !(dayRecyclerview.getAdapter() instanceof DiaryContentInShowRoomAdapter);
        if (dayRecyclerview.getAdapter() instanceof DiaryContentInShowRoomAdapter) {
            ((DiaryContentInShowRoomAdapter) dayRecyclerview.getAdapter()).unregisterEvents();
            // Removed so that diaryAdapters holds only adapters still attached to a row, and
            // release does not unregister this one a second time.
            diaryAdapters.remove(dayRecyclerview.getAdapter());
        }
        final DiaryContentInShowRoomAdapter diaryAdapter = new DiaryContentInShowRoomAdapter(diaryBookId, activity, R.layout.diary_item_in_show_room);
        dayRecyclerview.setAdapter(diaryAdapter);
        if (firstBind) {
            // Added once per RecyclerView. Adding it on every rebind would stack another 10dp gap
            // each time.
            dayRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dip2px(10.0F)));
        }
        diaryAdapter.setNewData(stage.getDiaryList());
        diaryAdapters.add(diaryAdapter);

    }


    public void release() {
        for (DiaryContentInShowRoomAdapter diaryAdapter : diaryAdapters) {
            diaryAdapter.unregisterEvents();
        }
        // After clearing, any row bound later registers a new inner adapter that only a further
        // release will unregister.
        diaryAdapters.clear();
    }

}
