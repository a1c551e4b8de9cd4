/*
 * Shows results for one keyword as five list pages in a ViewPager kept in step with a TabLayout.
 * The host must call setKeyword, setSearchType and setTabPosition before the view is created,
 * because onViewCreated builds the pages from those values and then selects the tab. Each page
 * gets the keyword and searchType, and the goods, seller and post pages take the type through
 * differently named setters.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.module.wedding.adapter.SearchResultPagerAdapter;

import java.util.ArrayList;

import unnamed.CommonUtils;

/**
 * 搜索结果页
 */
public class SearchResultFragment extends BaseFragment {
    /**
     * Copied into each child page only when that page is first created; later setter calls do not
     * reach pages already built.
     */
    private String keyword;
    private int searchType;
    private int checkedTabPosition;
    private AllSearchResultListFragment allResultFragment;
    private GoodsSearchResultListFragment goodsResultFragment;
    private SellerSearchResultListFragment sellerResultFragment;
    private DiarySearchResultListFragment diaryResultFragment;
    private PostSearchResultListFragment postResultFragment;

    @BindView(R.id.list_container)
    ViewPager vpContainer;
    @BindView(R.id.search_tabs)
    TabLayout searchTabs;

    private ArrayList<Fragment> pages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPages();
        addTabs();
        // Tabs must already be added for getTabAt to find this index, so addTabs runs first.
        searchTabs.getTabAt(checkedTabPosition).select();
    }

    private void setupPages() {
        // Pages are created once per fragment instance; if the view is rebuilt, the same page
        // objects are reused.
        if (allResultFragment == null) {//综合
            allResultFragment = AllSearchResultListFragment.newInstance();
            allResultFragment.setKeyword(keyword);
            allResultFragment.setSearchType(searchType);
        }
        if (goodsResultFragment == null) {//商品
            goodsResultFragment = GoodsSearchResultListFragment.newInstance();
            goodsResultFragment.setKeyword(keyword);
            goodsResultFragment.setFilterType(searchType);
        }
        if (sellerResultFragment == null) {//店铺
            sellerResultFragment = SellerSearchResultListFragment.newInstance();
            sellerResultFragment.setKeyword(keyword);
            sellerResultFragment.setCategoryId(searchType);
        }
        if (diaryResultFragment == null) {//日记
            diaryResultFragment = new DiarySearchResultListFragment();
            diaryResultFragment.setKeyword(keyword);
            diaryResultFragment.setSearchType(searchType);
        }
        if (postResultFragment == null) {//贴子
            postResultFragment = PostSearchResultListFragment.newInstance();
            postResultFragment.setKeyword(keyword);
            postResultFragment.setFilterType(searchType);
        }
        // Cleared so a repeated onViewCreated does not append a second set of pages.
        if (!CommonUtils.isEmpty(pages))
            pages.clear();
        // Page order is all, goods, diary, post, seller. Tab i switches to pages.get(i), so the
        // tab names array must follow this order.
        pages.add(allResultFragment);
        pages.add(goodsResultFragment);
        pages.add(diaryResultFragment);
        pages.add(postResultFragment);
        pages.add(sellerResultFragment);

        SearchResultPagerAdapter adapter = new SearchResultPagerAdapter(getChildFragmentManager(), pages);
        vpContainer.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every other page alive while one is shown.
        vpContainer.setOffscreenPageLimit(4);
        // The two listeners link both ways: swiping selects the matching tab, and tapping a tab
        // moves the pager.
        vpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(searchTabs));
        searchTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContainer));
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setTabPosition(int checkedTabPosition) {
        this.checkedTabPosition = checkedTabPosition;
    }


    private void addTabs() {
        // One tab is added per entry in the searchResult array, in array order.
        String[] tabNames = getResources().getStringArray(R.array.searchResult);
        for (String name : tabNames) {
            addTab(searchTabs, name, R.layout.home_tab_item_14);
        }

    }

    private void addTab(TabLayout parentTab, String name, int layoutId) {
        // Inflated with no parent; the layout must contain a TextView with id home_tab_name.
        View tabItem = LayoutInflater.from(getActivity()).inflate(layoutId, null, false);
        TextView tabText = (TextView) tabItem.findViewById(R.id.home_tab_name);
        tabText.setText(name);
        parentTab.addTab(parentTab.newTab().setCustomView(tabItem));
    }
}
