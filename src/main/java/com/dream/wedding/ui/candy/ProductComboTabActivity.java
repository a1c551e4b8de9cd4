/*
 * Hosts two tabs, a product list and a combo list, and switches between them by hiding and showing
 * fragments in one container. The starting tab comes from the launch intent and is shown after the
 * tab strip and its listener are set up. Later tab clicks go through the same showTab path. Back
 * first closes an open drop-down menu in the current tab's fragment before leaving.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.ui.all.AllComboFragment;
import com.dream.wedding.ui.all.AllProductFragment;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.PageInfo;
import unnamed.StatusBarUtils;

public class ProductComboTabActivity extends BaseFragmentActivity {

    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;
    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;

    /**
     * Tab positions, matching the order in which setupTabs adds the tabs.
     */
    public static final int TAB_PRODUCT = 0;
    public static final int TAB_COMBO = 1;

    /**
     * Index of the visible tab; onBackPressed uses it to pick which fragment's menu to check.
     */
    private int currentTab = 0;

    private FragmentManager fragmentManager;

    private AllProductFragment productFragment;
    private AllComboFragment comboFragment;


    @Override
    protected String getPageName() {
        return "findDressWorks";
    }

    /**
     * tabType should be TAB_PRODUCT or TAB_COMBO. Other values leave the container empty because
     * showTab has no case for them and getTabAt finds no tab to select.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, int tabType) {
        Intent intent = new Intent(activity, ProductComboTabActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_tab_index", tabType);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set while the base onCreate runs.
        readTabIndex();
        super.onCreate(savedInstanceState);
        initViews();
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, llTitleLayout);
        setupTabs();
    }

    private void readTabIndex() {
        currentTab = getIntent().getIntExtra("intent_tab_index", 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_combo_tab;
    }


    private void setupTabs() {

        fragmentManager = getSupportFragmentManager();

        String[] tabTitles = {"单品", "套餐"};

        for (String title : tabTitles) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tabName = (TextView) view.findViewById(R.id.home_tab_name);
            tabName.setText(title);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(view);
            topTabLayout.addTab(tab);
        }

        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The value from tab.getPosition() is used as both the showTab index and currentTab,
                // so it must follow the TAB_ constants.
                showTab(tab.getPosition());
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        showTab(currentTab);
        // The strip marks the tab shown (the first tab added is selected before the listener).
        if (topTabLayout.getTabAt(currentTab) != null) {
            topTabLayout.getTabAt(currentTab).select();
        }
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_search_btn:
                // Search opens with the same fixed arguments whichever tab is showing.
                SearchActivity.start(this, pageInfo, 9, 1);
                break;
        }
    }

    /**
     * Fragments are first looked up by tag, so after recreation the ones the fragment manager
     * restored are reused instead of added twice. Each call hides both, then shows the chosen one
     * or creates and adds it on first use. commitAllowingStateLoss keeps a commit made after state
     * saving from throwing.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (productFragment == null) {
            productFragment = (AllProductFragment) fragmentManager.findFragmentByTag("tab_product");
        }
        if (comboFragment == null) {
            comboFragment = (AllComboFragment) fragmentManager.findFragmentByTag("tab_combo");
        }
        hideFragments(transaction);
        switch (index) {
            case TAB_PRODUCT:
                if (productFragment == null) {
                    productFragment = AllProductFragment.newInstance();
                    transaction.add(R.id.fragment_container, productFragment, "tab_product");
                } else {
                    transaction.show(productFragment);
                }
                break;

            case TAB_COMBO:
                if (comboFragment == null) {
                    comboFragment = AllComboFragment.newInstance();
                    transaction.add(R.id.fragment_container, comboFragment, "tab_combo");
                } else {
                    transaction.show(comboFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Fragments not yet created are null and skipped.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (comboFragment != null) {
            transaction.hide(comboFragment);
        }
        if (productFragment != null) {
            transaction.hide(productFragment);
        }
    }

    /**
     * An open drop-down in the visible tab's fragment is closed first; the back press leaves the
     * activity only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (currentTab == TAB_PRODUCT && productFragment.getDropDownMenu() != null && productFragment.getDropDownMenu().isShowing()) {
            productFragment.getDropDownMenu().closeMenu();
        } else if (currentTab == TAB_COMBO && comboFragment.getDropDownMenu() != null && comboFragment.getDropDownMenu().isShowing()) {
            comboFragment.getDropDownMenu().closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
