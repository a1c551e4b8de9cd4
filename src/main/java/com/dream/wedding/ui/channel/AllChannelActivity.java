/*
 * Shows six wedding content channels as a single-choice list of labels beside a vertical pager
 * with one content fragment per channel, and keeps the two in step. launch passes the starting
 * channel as an intent extra. onCreate reads that index and the app config in loadArguments, then
 * builds the views in setupViews. That order matters because setupViews reads both tabIndex and
 * appConfig. Choosing a list row scrolls the pager, and a page change checks the matching row. If
 * the config is null, the list and pager are left empty and only the search bar and back button
 * respond.
 */
package com.dream.wedding.ui.channel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.VerticalViewPager;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.module.discovery.fragment.ContentFragmentAdapter;
import com.dream.wedding.module.discovery.fragment.TabWeddingContentFragment;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.PageInfo;
import unnamed.AppConfigManager;
import unnamed.StatusBarUtils;

public class AllChannelActivity extends BaseFragmentActivity {
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.seller_search_bar)
    RelativeLayout sellerSearchBar;
    @BindView(R.id.search_bg)
    LinearLayout searchBg;
    @BindView(R.id.channel_root_lv)
    ListView channelRootLv;
    @BindView(R.id.view_pager)
    VerticalViewPager viewPager;
    /**
     * Filled in loadArguments from AppConfigManager; null skips the list and pager setup, and list
     * clicks then return early.
     */
    AppConfigResponse.AppConfigBean appConfig;

    /**
     * Index in this array is the channel position: it sets the adapter's row count and must line
     * up with the fragment order built in setupViews and the pages selected in
     * ChannelItemClickListener.
     */
    private String[] channelNames = new String[]{"室内婚礼", "户外婚礼", "海外婚礼", "个性主题", "婚纱礼服", "全球旅拍"};

    /**
     * Starting channel, 0 when the extra is absent; used both as the checked list row and as the
     * first pager page.
     */
    private int tabIndex;

    /**
     * The tab index key must match the one read in loadArguments, or the screen opens on channel
     * 0.
     */
    public static void launch(BaseFragmentActivity activity, PageInfo pageInfo, int tabIndex) {
        Intent it = new Intent(activity, AllChannelActivity.class);
        it.putExtra("intent_page_jump", pageInfo);
        it.putExtra("intent_tab_index", tabIndex);
        activity.startActivity(it);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // The view binding for this activity requires every bound id to exist in this layout, so
        // the layout must keep them all.
        return R.layout.main_tab_discovery_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, searchBg);
        // Runs before setupViews, which depends on tabIndex and appConfig being set.
        loadArguments();
        setupViews();
    }

    private void loadArguments() {
        tabIndex = getIntent().getIntExtra("intent_tab_index", 0);
        appConfig = AppConfigManager.getAppConfig();
    }

    private void setupViews() {
        if (appConfig != null) {
            // Single-choice mode makes setItemChecked highlight exactly one row and clear the
            // previous one.
            channelRootLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            channelRootLv.setAdapter(new ChannelAdapter());
            channelRootLv.setItemChecked(tabIndex, true);
            channelRootLv.setOnItemClickListener(new ChannelItemClickListener());
            // Fragments are added in the same order as channelNames, and each gets its config
            // value plus its own position, so page N always shows the channel labelled
            // channelNames[N].
            ContentFragmentAdapter contentFragmentAdapter = new ContentFragmentAdapter.Builder(getSupportFragmentManager())
                    .addFragment(TabWeddingContentFragment.newInstance(appConfig.indoorIndex, 0, pageInfo))
                    .addFragment(TabWeddingContentFragment.newInstance(appConfig.outdoorIndex, 1, pageInfo))
                    .addFragment(TabWeddingContentFragment.newInstance(appConfig.overseasIndex, 2, pageInfo))
                    .addFragment(TabWeddingContentFragment.newInstance(appConfig.themeIndex, 3, pageInfo))
                    .addFragment(TabWeddingContentFragment.newInstance(appConfig.weddingDressIndex, 4, pageInfo))
                    .addFragment(TabWeddingContentFragment.newInstance(appConfig.globalShootIndex, 5, pageInfo))
                    .build();
            viewPager.setAdapter(contentFragmentAdapter);
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Jumps straight to the starting page without animation, e.g. tabIndex 2 opens on the
            // third fragment while row 2 is already checked.
            viewPager.setCurrentItem(tabIndex, false);
            // Keeps the list in step when the user swipes the pager; the other two callbacks are
            // intentionally empty.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    channelRootLv.setItemChecked(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Set even when appConfig is null, so search still works on an empty screen.
        sellerSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(AllChannelActivity.this, pageInfo, 103, 2);
            }
        });
    }

    @OnClick(R.id.back_icon)
    public void onViewClicked() {
        finish();
    }

    /**
     * Maps a tapped row to the pager page at the same position with a smooth scroll; the pager's
     * onPageSelected then checks that row again.
     */
    class ChannelItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (appConfig == null) {
                return;
            }
            // Only positions 0 to 5 move the pager; any other position is ignored.
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0, true);
                    break;
                case 1:
                    viewPager.setCurrentItem(1, true);
                    break;
                case 2:
                    viewPager.setCurrentItem(2, true);
                    break;
                case 3:
                    viewPager.setCurrentItem(3, true);
                    break;
                case 4:
                    viewPager.setCurrentItem(4, true);
                    break;
                case 5:
                    viewPager.setCurrentItem(5, true);
                    break;
            }
        }
    }

    /**
     * Supplies one row per entry in channelNames; clicks use only the position, so getItem and
     * getItemId are never consulted here.
     */
    class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return channelNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelViewHolder channelViewHolder;
            // Inflates only when there is no recycled row; the inflated root is itself the
            // FontSsTextView, so it is cast directly and stored in the holder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(AllChannelActivity.this).inflate(R.layout.channel_root_item, null);
                channelViewHolder = new ChannelViewHolder();
                channelViewHolder.titleView = (FontSsTextView) convertView;
                convertView.setTag(channelViewHolder);
            } else {
                channelViewHolder = (ChannelViewHolder) convertView.getTag();
            }
            // The text is set on every call because a recycled row still shows the label of its
            // previous position.
            channelViewHolder.titleView.setText(channelNames[position]);
            return convertView;
        }

        public class ChannelViewHolder {
            FontSsTextView titleView;
        }
    }
}
