package com.dream.wedding.ui.candy.fragment;

import com.dream.wedding.base.BaseTabScrollFragment;

import java.util.List;

/**
 * 商城的品类页: a category page as CandyFragment shows it, its first list being the category's
 * products, then its sellers and diaries. 100 is the page of all categories.
 */
public class MallCandyFragment extends CandyFragment {

    public static MallCandyFragment newInstance(int viewType) {
        MallCandyFragment fragment = new MallCandyFragment();
        fragment.setArguments(args(0, viewType));
        return fragment;
    }

    @Override
    protected String getPageName() {
        return "mailBean";
    }

    @Override
    protected void addPages(List<BaseTabScrollFragment> pages, List<String> titles) {
        if (viewType == 2) {
            super.addPages(pages, titles);
            return;
        }
        pages.add(MallCandyTabComboFragment.newInstance(viewType));
        titles.add("商品");
        pages.add(MallCandyTabSellerFragment.newInstance(viewType));
        titles.add("商家");
        pages.add(MallCandyTabDiaryFragment.newInstance(viewType));
        titles.add("日记");
    }
}
