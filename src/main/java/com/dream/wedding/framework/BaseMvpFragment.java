package com.dream.wedding.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dream.wedding.base.BaseFragment;

import unnamed.BaseView;
import unnamed.MvpPresenter;

/**
 * A fragment driven by a presenter: providePresenter() is created in onCreate and given
 * provideView(); the view is detached in onDestroy.
 */
public abstract class BaseMvpFragment extends BaseFragment {
    private MvpPresenter presenter;

    /**
     * The view the presenter drives; null for none.
     */
    public BaseView provideView() {
        return null;
    }

    /**
     * The fragment's presenter; null for none.
     */
    public MvpPresenter providePresenter() {
        return null;
    }

    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView(provideView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
