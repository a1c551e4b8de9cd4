package com.dream.wedding.base;

/**
 * A fragment shown as one page of a tab set, which loads its content the first time it is seen
 * rather than when it is created. A subclass loads in whichever of onLazyLoad(), lazyLoad() or
 * loadData() it overrides; updateViews() fills its views each time it is seen.
 */
public abstract class BaseTabFragment extends BaseFragment {

    @Override
    protected void onFirstVisible() {
        onLazyLoad();
        lazyLoad();
        loadData();
    }

    @Override
    protected void onVisible() {
        updateViews();
    }

    /**
     * The first time the page is seen, once its views are created.
     */
    protected void onLazyLoad() {
    }

    /**
     * The first time the page is seen, after onLazyLoad().
     */
    protected void lazyLoad() {
    }

    /**
     * The first time the page is seen, after lazyLoad().
     */
    protected void loadData() {
    }

    /**
     * Each time the page is seen, after the loads of the first time.
     */
    protected void updateViews() {
    }
}
