/*
 * Shows two CandyFragment tabs for a pair of related numeric types: 8 and 3 form one pair, 4 and 5
 * the other. The intent type picks the pair and the starting tab, and each tab's fragment is built
 * on first show and then hidden or shown. The "type" entry of the shared CandyFilterParams and
 * CandyCacheParams singletons is kept in step with the visible tab. showTab writes it only when it
 * creates a fragment, so the tab listener writes it again on every selection. The listener also
 * moves tabType to the chosen type, which changes the page name and the search argument.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.ui.candy.fragment.CandyFragment;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.CandyCacheParams;
import unnamed.CandyFilterParams;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;

public class WeddingCandyTabActivity extends BaseFragmentActivity {

    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;
    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @BindView(R.id.iv_search_btn)
    ImageView ivSearchBtn;

    private int currentTab = 0;
    /**
     * Starts as the intent type; after a tab selection it holds that tab's type. Any value other
     * than 8 or 3 is treated as the 4/5 pair.
     */
    private int tabType;
    private CandyFragment firstTabFragment;
    private CandyFragment secondTabFragment;
    private FragmentManager fragmentManager;

    /**
     * Types 8 and 3 share one page name, and 4 and 5 another. Any other value, such as 0 from a
     * missing extra, gives an empty name.
     */
    @Override
    protected String getPageName() {
        if (tabType == 8 || tabType == 3) {
            return "emcee";
        }
        else if(tabType == 5 ||tabType == 4){
            return "followshot";
        } else {
            return "";
        }
    }

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, int viewType) {
        Intent intent = new Intent(activity, WeddingCandyTabActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("view_type", viewType);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        readTabType();
        super.onCreate(savedInstanceState);
        initViews();
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, llTitleLayout);
        setupTabs();
    }

    private void readTabType() {
        tabType = getIntent().getIntExtra("view_type", 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wedding_candy_tab;
    }


    private void setupTabs() {

        fragmentManager = getSupportFragmentManager();

        String[] tabTitles = null;

        // Picks the pair's titles and the starting tab. Example: type 3 gives the 8/3 titles with
        // tab 1 open; an unknown type falls back to the 4/5 titles with tab 0.
        switch (tabType) {
            case 8:
                tabTitles = new String[]{"跟妆", "主持"};
                currentTab = 0;
                break;
            case 3:
                tabTitles = new String[]{"跟妆", "主持"};
                currentTab = 1;
                break;
            case 4:
                tabTitles = new String[]{"摄影", "摄像"};
                currentTab = 0;
                break;
            case 5:
                tabTitles = new String[]{"摄影", "摄像"};
                currentTab = 1;
                break;
            default:
                tabTitles = new String[]{"摄影", "摄像"};
                currentTab = 0;
                break;
        }

        for (String title : tabTitles) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tabName = (TextView) view.findViewById(R.id.home_tab_name);
            tabName.setText(title);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(view);
            topTabLayout.addTab(tab);
        }
        // The strip marks the tab that opens, before any listener hears of it.
        topTabLayout.getTabAt(currentTab).select();

        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
                // Order matters: showTab runs with the old tabType, which is still in the same
                // pair, so a newly created fragment gets the right type. tabType is rewritten
                // below.
                currentTab = tab.getPosition();

                // Rewrites tabType and the shared type within the current pair. Example: started
                // with 5, selecting tab 0 sets tabType to 4 and writes 4 to both params, since 5
                // is neither 8 nor 3. The write is needed because showTab skips it when the
                // fragment already exists.
                switch (currentTab) {
                    case 0:
                        if (WeddingCandyTabActivity.this.tabType == 8 || WeddingCandyTabActivity.this.tabType == 3) {
                            WeddingCandyTabActivity.this.tabType = 8;
                            CandyFilterParams.getInstance().getParams().put("type", 8);
                            CandyCacheParams.getInstance().getParams().put("type", 8);
                        } else {
                            WeddingCandyTabActivity.this.tabType = 4;
                            CandyFilterParams.getInstance().getParams().put("type", 4);
                            CandyCacheParams.getInstance().getParams().put("type", 4);
                        }
                        break;
                    case 1:
                        if (WeddingCandyTabActivity.this.tabType == 8 || WeddingCandyTabActivity.this.tabType == 3) {
                            WeddingCandyTabActivity.this.tabType = 3;
                            CandyFilterParams.getInstance().getParams().put("type", 3);
                            CandyCacheParams.getInstance().getParams().put("type", 3);
                        } else {
                            WeddingCandyTabActivity.this.tabType = 5;
                            CandyFilterParams.getInstance().getParams().put("type", 5);
                            CandyCacheParams.getInstance().getParams().put("type", 5);
                        }
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Shows the starting tab. No fragment exists yet at this point, so its type is written to
        // both params.
        showTab(currentTab);
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_search_btn:
                // Search gets tabType, which follows the last selected tab.
                SearchActivity.start(this,pageInfo,tabType,0);
                break;
        }
    }

    /**
     * Hides both fragments, then shows the one for index or creates it on first use. Only creation
     * writes the type into the shared params, taking the type from the pair tabType is in. An
     * index other than 0 or 1 leaves both hidden.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (firstTabFragment == null) {
                    if (tabType == 8 || tabType == 3) {
                        firstTabFragment = CandyFragment.newTabInstance(0, 8);
                        CandyFilterParams.getInstance().getParams().put("type", 8);
                        CandyCacheParams.getInstance().getParams().put("type", 8);
                    } else  {
                        firstTabFragment = CandyFragment.newTabInstance(0, 4);
                        CandyFilterParams.getInstance().getParams().put("type", 4);
                        CandyCacheParams.getInstance().getParams().put("type", 4);
                    }
                    transaction.add(R.id.fragment_container, firstTabFragment);
                } else {
                    transaction.show(firstTabFragment);
                }
                break;

            case 1:
                if (secondTabFragment == null) {
                    if (tabType == 8 || tabType == 3) {
                        secondTabFragment = CandyFragment.newTabInstance(0, 3);
                        CandyFilterParams.getInstance().getParams().put("type", 3);
                        CandyCacheParams.getInstance().getParams().put("type", 3);
                    } else  {
                        secondTabFragment = CandyFragment.newTabInstance(0, 5);
                        CandyFilterParams.getInstance().getParams().put("type", 5);
                        CandyCacheParams.getInstance().getParams().put("type", 5);
                    }
                    transaction.add(R.id.fragment_container, secondTabFragment);
                } else {
                    transaction.show(secondTabFragment);
                }
                break;
        }
        // commitAllowingStateLoss keeps a commit made after state saving from throwing.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Fragments not yet created are null and skipped.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (firstTabFragment != null) {
            transaction.hide(firstTabFragment);
        }
        if (secondTabFragment != null) {
            transaction.hide(secondTabFragment);
        }
    }
}
