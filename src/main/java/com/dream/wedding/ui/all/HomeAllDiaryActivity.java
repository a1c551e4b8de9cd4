package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;
import unnamed.StatusBarUtils;

/**
 * All diaries of the home location, opened on one diary stage (topicId; 0 for every stage). Its
 * list comes with the "all" lists; for now the screen shows its title.
 */
public class HomeAllDiaryActivity extends BaseFragmentActivity {
    private static final String EXTRA_TOPIC_ID = "intent_topic_id";

    private TitleView titleView;
    private long topicId;

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, long topicId) {
        Intent intent = new Intent(activity, HomeAllDiaryActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_all_diary;
    }

    @Override
    protected String getPageName() {
        return "HomeAllDiary";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getIntent().getLongExtra(EXTRA_TOPIC_ID, 0L);
        titleView = (TitleView) findViewById(R.id.title_view);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setTitle("全部日记");
    }
}
