package com.dream.wedding.ui.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;

/**
 * The page of one topic, opened from a topic tag or the topic strip with the topic's id and name.
 * For now it shows the topic's name; its lists come with the topic issue.
 */
public class HotTopicDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_TOPIC_ID = "topicId";
    private static final String EXTRA_TOPIC_NAME = "topicName";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_IS_HOT = "isHot";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long topicId;
    private String topicName;
    /**
     * The articleType of the article the page was opened from, or the topic's type; 0 when not
     * given.
     */
    private int type;
    /**
     * True when opened from the feeds and the topic strip, false from the all-diaries list.
     */
    private boolean isHot;
    private AppBarLayout appBarLayout;

    public static void start(Context context, long topicId, String topicName, int type, PageInfo pageInfo, boolean isHot) {
        Intent intent = new Intent(context, HotTopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_NAME, topicName);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_IS_HOT, isHot);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    public static void start(Context context, long topicId, String topicName, PageInfo pageInfo, boolean isHot) {
        start(context, topicId, topicName, 0, pageInfo, isHot);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, long topicId, String topicName, int type, PageInfo pageInfo, boolean isHot) {
        start(context, topicId, topicName, type, pageInfo, isHot);
    }

    public static void launch(Context context, long topicId, String topicName, PageInfo pageInfo, boolean isHot) {
        start(context, topicId, topicName, 0, pageInfo, isHot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_topic_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        topicId = intent.getLongExtra(EXTRA_TOPIC_ID, 0);
        topicName = intent.getStringExtra(EXTRA_TOPIC_NAME);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        isHot = intent.getBooleanExtra(EXTRA_IS_HOT, false);
        appBarLayout = findViewById(R.id.app_bar_layout);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(topicName == null ? "话题" : "#" + topicName);
    }

    public long getTopicId() {
        return topicId;
    }

    /**
     * The bar above the topic's lists; its child pages follow how far it is collapsed.
     */
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }
}
