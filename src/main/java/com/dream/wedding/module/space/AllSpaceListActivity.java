/*
 * Shows an activity with a horizontally scrolling row of radio-button tabs above a ViewPager, with
 * one SpaceListFragment per tab. onCreate reads the intent and fills the static titles and
 * spaceTypes arrays before initViews builds the tabs, so that order must hold. come_from_flag
 * decides whether an extra leading type 0 tab is added and whether each fragment gets the channel
 * id. Tab clicks and page swipes both update currentIndex. A swipe also calls checkTab, which
 * keeps the checked tab and the scroll position in line with the page.
 */
package com.dream.wedding.module.space;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontPFRadioButton;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.space.adapter.SpacePagerAdapter;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.PageInfo;

public class AllSpaceListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

    SpacePagerAdapter pagerAdapter;
    @BindView(R.id.hv_tabs)
    HorizontalScrollView hvTabs;

    /**
     * True only when the caller used the start overload that takes a channel.
     */
    private boolean comeFromFlag ;
    /**
     * These arrays are static, so they are shared by every instance and rewritten by each
     * onCreate. Index i of spaceTypes matches tab title i and fragment i.
     */
    private static int[] spaceTypes;
    private static String[] titles;
    private ArrayList<SpaceListFragment> fragments;
    private ArrayList<RadioButton> tabButtons;
    long channelId ;
    private int currentIndex = 0;
    long spaceId;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rg_space_tabs)
    RadioGroup rgSpaceTabs;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    /**
     * The come_from_flag extra is not set here, so onCreate reads it as false and builds the list
     * without the leading type 0 tab.
     */
    public static void start(BaseFragmentActivity activity,long spaceId,  PageInfo pageInfo) {
        Intent starter = new Intent(activity, AllSpaceListActivity.class);
        starter.putExtra("intent_space_id", spaceId);
        starter.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(starter);
    }

    /**
     * 从灵感素材进来
     */
    public static void start(BaseFragmentActivity activity,long spaceId, long channelId,boolean comeFrom,String channelName, PageInfo pageInfo) {
        Intent starter = new Intent(activity, AllSpaceListActivity.class);
        starter.putExtra("intent_space_id", spaceId);
        starter.putExtra("intent_page_jump", pageInfo);
        starter.putExtra("come_from_flag", comeFrom);
        starter.putExtra("channelId",channelId);
        starter.putExtra("channelName",channelName);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_space_list;
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseViews();
        // With no extras, spaceId defaults to 1 and channelId defaults to 1.
        spaceId = getIntent().getLongExtra("intent_space_id", 1);
        comeFromFlag = getIntent().getBooleanExtra("come_from_flag",false);
        channelId = getIntent().getLongExtra("channelId",1);
        // Both lists end with the same five types. The flagged list adds type 0 at index 0, which
        // shifts every other tab one place to the right.
        if (comeFromFlag){
            titles = new String[]{ "全部" , "仪式区" , "宴会区"  , "迎宾区" , "婚礼花艺" , "婚礼甜品" };
            spaceTypes = new int[]{ 0,1 ,2,3,5,6 };
        }else{
            titles = new String[]{ "仪式区" , "宴会区"  , "迎宾区" , "婚礼花艺" , "婚礼甜品" };
            spaceTypes = new int[]{ 1 ,2,3,5,6 };
        }
        initViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void initViews() {
        if (comeFromFlag){
            // The channel name is put in front of the fixed suffix. If the extra is missing,
            // getStringExtra returns null and the title starts with "null".
            titleView.setStyle(TitleView.STYLE_NORMAL)
                    .setTitle((CharSequence) (getIntent().getStringExtra("channelName") + "灵感素材")).apply();
        }else{
            titleView.setStyle(TitleView.STYLE_NORMAL)
                    .setTitle((CharSequence) "灵感素材").apply();
        }
        fragments = new ArrayList<>();
        tabButtons = new ArrayList<>();
        initTabs();
    }


    /**
     * Builds the tabs and fragments together and selects the tab whose type equals spaceId.
     * Example: with spaceId 3 and no flag, spaceTypes[2] is 3, so currentIndex becomes 2. If no
     * type matches, index 0 stays selected.
     */
    private void initTabs() {
        // This is a fallback lookup in case the ButterKnife-bound field is still null.
        if (rgSpaceTabs == null) {
            rgSpaceTabs = (RadioGroup)
                    ButterKnife.findById(this, R.id.rg_space_tabs);
        }

        int size = titles.length;
        for (int i = 0; i < size; i++) {
            FontPFRadioButton tab = (FontPFRadioButton)
                    CommonUtils.getInflater(this).inflate(R.layout.item_space_tab, rgSpaceTabs, false);
            // The view id is set to the tab index, and tabClickListener relies on it to know which
            // page to show.
            tab.setId(i);
            tab.setText(titles[i]);
            tab.setOnClickListener(tabClickListener);
            rgSpaceTabs.addView(tab);
            tabButtons.add(tab);

            if (comeFromFlag){
                fragments.add(SpaceListFragment.newInstance(spaceTypes[i] , channelId));
            }else{
                fragments.add(SpaceListFragment.newInstance(spaceTypes[i]));
            }

            if (spaceTypes[i] == spaceId){
                currentIndex = i;
            }
        }

        pagerAdapter = new SpacePagerAdapter(getSupportFragmentManager(), fragments);
        vpContainer.setAdapter(pagerAdapter);
        vpContainer.setOnPageChangeListener(this);
        setCurrentPage(currentIndex);
        checkTab(currentIndex);
    }

    private void setCurrentPage(int tab) {
        vpContainer.setCurrentItem(tab, true);
    }

    /**
     * Checks the radio button and scrolls the tab row. Indices 4 and above are scrolled to the end
     * so they are visible. Example: the fifth tab (index 4) scrolls right, while index 3 scrolls
     * back to the start.
     */
    private void checkTab(int tab) {
        tabButtons.get(tab).setChecked(true);
        if (tab > 3) {
            hvTabs.smoothScrollTo(hvTabs.getWidth(), 0);
        } else {
            hvTabs.smoothScrollTo(0, 0);
        }
    }


    /**
     * Runs on swipes and on programmatic page changes, so it is the single place that moves the
     * tab check mark.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        checkTab(position);

        try {
            fragments.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the page index back from the view id and moves the pager. The tab itself is checked
     * through onPageSelected.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentIndex = v.getId();
            setCurrentPage(currentIndex);
        }
    };
}
