/*
 * Drives a multi-type RecyclerView list of SellerBase items on the MultipleItemRvAdapter base. The
 * builder gathers optional empty and error layouts, their click listeners and a ReferrerInfo; the
 * constructor copies them and then calls finishInitialize, which sets up the provider delegate.
 * Each item's view type comes from its first category id, and two item providers share the same
 * ReferrerInfo. showEmptyView and showErrorView inflate a placeholder into the adapter's single
 * empty-view slot, so whichever runs last is shown.
 */
package com.dream.wedding.feed.business;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusinessSellerHeaderProvider;
import unnamed.ReferrerInfo;
import unnamed.SellerItemProvider;

public class BusinessMainAdapter extends MultipleItemRvAdapter {
    public static final int VIEW_TYPE_FEATURED = 1;
    public static final int VIEW_TYPE_NORMAL = 2;

    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;
    private final ReferrerInfo callback;

    public BusinessMainAdapter(@Nullable final List<SellerBase> data, BusinessAdapterBuilder builder) {
        super(data);
        this.errorLayoutId = builder.errorLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
        this.callback = builder.callback;
        // Must run after every field is set, because it triggers registerItemProvider, which hands
        // callback to the providers; calling it earlier would pass a null callback.
        finishInitialize();
    }

    @Override
    protected int getViewType(Object o) {
        // Every item is cast to SellerBase, so the list must hold only SellerBase objects or a
        // ClassCastException follows.
        SellerBase sellerBase = (SellerBase) o;
        return getSellerViewType(sellerBase);
    }

    // Sellers of first category 2 use view type 2, all others view type 1
    protected int getSellerViewType(SellerBase sellerBase) {

        if (sellerBase.sellerCategoryFirstId == 2) {
            return VIEW_TYPE_NORMAL;
        }
        return VIEW_TYPE_FEATURED;
    }

    @Override
    public void registerItemProvider() {
        // Both providers receive the same ReferrerInfo; each provider's own view type decides
        // which items it renders.
        mProviderDelegate.registerProvider(new BusinessSellerHeaderProvider(callback));
        mProviderDelegate.registerProvider(new SellerItemProvider(callback));
    }

    /**
     * Uses the RecyclerView's context and inflates against it with attachToRoot false, so the
     * adapter must already have a RecyclerView; a zero emptyLayoutId, the builder's default, falls
     * back to feed_no_data_view.
     */
    public void showEmptyView() {
        View emptyView = null;
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }
        if (null != emptyView) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
        }
    }

    /**
     * Mirrors showEmptyView with feed_error_data_view as the fallback, and passes the result to
     * setEmptyView too, so it replaces any empty view shown before.
     */
    public void showErrorView() {
        View errorView = null;
        if (errorLayoutId != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (null != errorView) {
            errorView.setOnClickListener(errorClickListener);
            setEmptyView(errorView);
        }
    }

    /**
     * Unset layout ids stay 0 and select the default layouts; unset listeners stay null.
     */
    public static class BusinessAdapterBuilder {
        private int errorLayoutId;
        private int emptyLayoutId;
        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;
        private ReferrerInfo callback;


        public BusinessAdapterBuilder(ReferrerInfo callback) {
            this.callback = callback;
        }

        public BusinessAdapterBuilder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public BusinessAdapterBuilder setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public BusinessAdapterBuilder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public BusinessAdapterBuilder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        public BusinessMainAdapter build() {
            // Starts with a new empty list, so the adapter holds no sellers until data is added.
            return new BusinessMainAdapter(new ArrayList<SellerBase>(), this);
        }
    }
}
