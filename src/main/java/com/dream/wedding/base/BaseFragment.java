package com.dream.wedding.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId() and binds its views with
 * ButterKnife; they are unbound in onDestroyView. The host BaseFragmentActivity is kept under the
 * names subclasses use, and the loading dialog is the host's. The fragment also follows whether
 * the user can see it (resumed, selected in its pager and not hidden), for the lazy-loading
 * fragments built on it.
 */
public abstract class BaseFragment extends Fragment {
    /*
     * The host activity, under each name subclasses use for it. Set in onAttach; null while the
     * host is not a BaseFragmentActivity.
     */
    protected BaseFragmentActivity activity;
    protected BaseFragmentActivity mActivity;
    protected BaseFragmentActivity baseActivity;
    protected BaseFragmentActivity hostActivity;
    protected BaseFragmentActivity pageInfo;
    protected BaseFragmentActivity pageContext;
    protected BaseFragmentActivity context;
    /*
     * The owner given to this fragment's ApiCallbacks: the fragment itself, so answers that arrive
     * once it has left its activity are dropped.
     */
    protected final BaseFragment requestTag = this;
    protected final BaseFragment requestOwner = this;

    private Unbinder unbinder;
    private boolean userVisible;
    private boolean shownOnce;

    /**
     * The layout of the fragment; 0 for none.
     */
    protected abstract int getLayoutId();

    /**
     * The name of the fragment's page.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity host = (BaseFragmentActivity) context;
            activity = host;
            mActivity = host;
            baseActivity = host;
            hostActivity = host;
            pageInfo = host;
            pageContext = host;
            this.context = host;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container, savedInstanceState);
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * The fragment's view before binding: getLayoutId() inflated, or null when it is 0.
     */
    protected View inflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    /**
     * A view of the fragment's layout by id; null before the view exists.
     */
    public View findView(int id) {
        View root = getView();
        return root != null ? root.findViewById(id) : null;
    }

    /**
     * Reloads the fragment's content; calls onRefresh().
     */
    public void refresh() {
        onRefresh();
    }

    /**
     * What refresh() does; nothing unless a subclass reloads here.
     */
    public void onRefresh() {
    }

    /*
     * The host's loading dialog (see BaseFragmentActivity.showLoading); nothing without a host.
     */
    public void showLoading(String message, boolean cancelable, boolean dimBehind) {
        if (activity != null) {
            activity.showLoading(message, cancelable, dimBehind);
        }
    }

    public void showLoading(boolean cancelable) {
        if (activity != null) {
            activity.showLoading(cancelable);
        }
    }

    public void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    public void dismissLoading() {
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateUserVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userVisible) {
            userVisible = false;
            onInvisible();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void updateUserVisible() {
        boolean visible = isResumed() && getView() != null && getUserVisibleHint() && !isHidden();
        if (visible == userVisible) {
            return;
        }
        userVisible = visible;
        if (visible) {
            if (!shownOnce) {
                shownOnce = true;
                onFirstVisible();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * The first time the user sees the fragment, before onVisible().
     */
    protected void onFirstVisible() {
    }

    /**
     * Each time the user comes to see the fragment.
     */
    protected void onVisible() {
    }

    /**
     * Each time the fragment stops being seen: paused, another page selected, hidden or its view
     * destroyed.
     */
    protected void onInvisible() {
    }
}
