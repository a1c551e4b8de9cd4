/*
 * Reads the topic id, name, type and isHot flag from the intent, builds a three-page pager, and
 * asks TopicPresenter to load the topic. The presenter answers through showTopic or showError from
 * TopicView. The child pages depend on this activity: they read the topic id through getTopicId,
 * and the bar is exposed through getAppBarLayout. One fragments list feeds the adapter, the
 * offscreen limit and the sort popup, so all three work on the same three instances.
 */
package com.dream.wedding.ui.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.childfragment.TopicArticleFragment;
import com.dream.wedding.ui.topic.childfragment.TopicSellerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.TopicPresenter;
import unnamed.TopicSortPopup;
import unnamed.TopicTagAdapter;
import unnamed.TopicView;

/**
 * The page of one topic, opened from a topic tag or the topic strip with the topic's id and name.
 * Its head (cover, description, counts and related topics) comes from TopicPresenter; below it
 * three pages list the topic's diaries, posts and sellers. The sort label (热门 / 最新) opens
 * TopicSortPopup, which re-sorts every page.
 */
public class HotTopicDetailActivity extends BaseFragmentActivity implements TopicView {
    /**
     * Tab titles by pager position. getPageTitle indexes this array directly, so it must keep the
     * same order and length as fragments.
     */
    private static final String[] TITLES = {"日记", "帖子", "商家"};

    /**
     * Extra keys written by start and read back in onCreate.
     */
    private static final String EXTRA_TOPIC_ID = "topicId";
    private static final String EXTRA_TOPIC_NAME = "topicName";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_IS_HOT = "isHot";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    /**
     * 0 when the intent carries no id; loadTopic is then asked for topic 0.
     */
    private long topicId;
    /**
     * Null when no name was passed, until showTopic sets the loaded name.
     */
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
    private TitleView titleView;
    private final List<BaseLazyFragment> fragments = new ArrayList<>();

    /**
     * Writes every extra that onCreate reads; pageInfo goes under the page-jump key.
     */
    public static void start(Context context, long topicId, String topicName, int type, PageInfo pageInfo, boolean isHot) {
        Intent intent = new Intent(context, HotTopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_NAME, topicName);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_IS_HOT, isHot);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    /**
     * Overload without a type; it passes 0, the same value onCreate falls back to.
     */
    public static void start(Context context, long topicId, String topicName, PageInfo pageInfo, boolean isHot) {
        start(context, topicId, topicName, 0, pageInfo, isHot);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, long topicId, String topicName, int type, PageInfo pageInfo, boolean isHot) {
        start(context, topicId, topicName, type, pageInfo, isHot);
    }

    /**
     * launch without a type, which also passes type 0.
     */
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
        titleView = findViewById(R.id.title_view);
        // With no name, the title shows a generic label until showTopic sets the real one;
        // otherwise it shows the name after a # sign.
        titleView.setTitle(topicName == null ? "话题" : "#" + topicName);
        // Order is diaries, posts, then sellers, matching TITLES position by position.
        fragments.addAll(Arrays.asList(TopicArticleFragment.newInstance(TopicArticleFragment.KIND_DIARY),
                TopicArticleFragment.newInstance(TopicArticleFragment.KIND_CARD), new TopicSellerFragment()));
        ViewPager pager = findViewById(R.id.topic_pager);
        // The adapter returns the instances already in the list rather than making new ones, so
        // the references the sort popup holds are the pages on screen.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Every page keeps its view, so a sort chosen on one page reaches them all.
        pager.setOffscreenPageLimit(fragments.size() - 1);
        ((TabLayout) findViewById(R.id.topic_tabs)).setupWithViewPager(pager);
        TextView sortLabel = findViewById(R.id.topic_sort);
        // The popup gets the tapped view, this activity, the label and all three pages.
        sortLabel.setOnClickListener(v -> new TopicSortPopup().show(v, this, sortLabel, fragments));
        // The head is loaded once per creation; the answer arrives in showTopic or showError.
        new TopicPresenter(this, this).loadTopic(topicId);
    }

    @Override
    public void showTopic(Topic topic) {
        // Keeps the loaded name, which replaces the one from the intent.
        topicName = topic.name;
        titleView.setTitle("#" + topic.name);
        ((TextView) findViewById(R.id.topic_name)).setText("#" + topic.name);
        ((TextView) findViewById(R.id.topic_desc)).setText(topic.desc);
        ((TextView) findViewById(R.id.topic_count)).setText(topic.participantCount + "人参与 · "
                + topic.contentCount + "篇内容 · " + topic.sellerCount + "家商家");
        ImageLoader.getInstance().load(topic.imgUrl).into((ImageView) findViewById(R.id.topic_cover));
        RecyclerView tags = findViewById(R.id.topic_tags);
        tags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A null list of related entries becomes an empty one, so the adapter always gets a list.
        tags.setAdapter(new TopicTagAdapter(topic.articleList == null ? new ArrayList<>() : topic.articleList,
                R.layout.topic_tag_item));
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * Read by the child pages at each load to know which topic to ask for.
     */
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
