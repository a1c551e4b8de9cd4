package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragment;

/**
 * A fragment that loads its content the first time it is seen (lazyLoad()) and is told each time
 * it is shown and hidden. Its view comes from inflateView() or inflateContentView(), or from
 * getLayoutId() when neither gives one. Pages of a topic also switch their kind of list through
 * changeSellerType / onSortChanged and report their list's scrolling to a ScrollListener.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Told which way the fragment's list scrolls.
     */
    public interface ScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrollIdle();
    }

    /** Receives the list's scrolling; may be null. */
    protected ScrollListener scrollCallback;

    public void setScrollCallback(ScrollListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * No layout id by default: the view comes from inflateView or inflateContentView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflateContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = super.inflateLayout(inflater, container, savedInstanceState);
        }
        return view;
    }

    /**
     * The fragment's view; null to try inflateContentView.
     */
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * The fragment's view; null to use getLayoutId().
     */
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * The view holding the fragment's content: its whole view by default.
     */
    public View getContentView() {
        return getView();
    }

    /**
     * The view that scrolls the content: getContentView() by default.
     */
    public View getScrollTarget() {
        return getContentView();
    }

    @Override
    protected void onFirstVisible() {
        lazyLoad();
    }

    @Override
    protected void onVisible() {
        onFragmentVisible();
        onLazyLoadStart();
    }

    @Override
    protected void onInvisible() {
        onFragmentInvisible();
        onLazyLoadPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLazyLoadStop();
    }

    /**
     * Loads the content, the first time the fragment is seen.
     */
    protected void lazyLoad() {
    }

    /**
     * Loads the content again: lazyLoad() unless a subclass reloads otherwise.
     */
    public void refreshData() {
        lazyLoad();
    }

    /*
     * Each time the fragment is shown (after lazyLoad the first time).
     */
    protected void onFragmentVisible() {
    }

    protected void onLazyLoadStart() {
    }

    /*
     * Each time the fragment is hidden.
     */
    protected void onFragmentInvisible() {
    }

    protected void onLazyLoadPause() {
    }

    /**
     * When the fragment's view is destroyed.
     */
    protected void onLazyLoadStop() {
    }

    /**
     * The retry button of the page's empty view: loads the content again.
     */
    public void onRetry() {
        refreshData();
    }

    /**
     * Switches the kind of seller the list shows; nothing unless the fragment lists sellers.
     */
    public void changeSellerType(int type) {
    }

    /**
     * A sort chosen for the topic's pages (2 for hot, 3 for latest): switches the list to it
     * through changeSellerType.
     */
    public void onSortChanged(int sort) {
        changeSellerType(sort);
    }
}
