package com.dream.wedding.ui.detail.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;

/**
 * A diary book (all diaries of one wedding), opened with its bookId. Partial: the launch method,
 * the title and the extras; its issue completes the catalogue and the contents.
 */
public class DiaryShowRoomActivity extends BaseFragmentActivity {
    private static final String EXTRA_BOOK_ID = "bookId";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long bookId;

    public static void start(Context context, PageInfo pageInfo, long bookId) {
        Intent intent = new Intent(context, DiaryShowRoomActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_show_room;
    }

    @Override
    protected String getPageName() {
        return "diaryShowRoom";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getLongExtra(EXTRA_BOOK_ID, 0);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftStyle(TitleView.BACK).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle("日记本");
    }
}
