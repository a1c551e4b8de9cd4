// Small replacement for the com.chad.library adapter library (BaseRecyclerViewAdapterHelper), which
// no registry serves. Written from this app's callers; it holds only what they use.
package com.chad.library.adapter.base;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Adapter whose rows are drawn by item providers, one per view type. Subclasses map items to view
 * types in getViewType, register providers in registerItemProvider and call finishInitialize() at
 * the end of their constructor.
 * <p>
 * A row tap goes to the adapter's OnItemClickListener when one is set, otherwise to the row's
 * provider (onClick). An item whose type has no provider gets an empty row.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Creates the provider registry and calls registerItemProvider(). */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    /** The view type of an item; it selects the provider that draws it. */
    protected abstract int getViewType(T t);

    /** Registers the providers with mProviderDelegate.registerProvider. */
    public abstract void registerItemProvider();

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        return mProviderDelegate == null ? null : mProviderDelegate.getItemProviders().get(viewType);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T, V> provider = provider(viewType);
        if (provider == null) {
            return createBaseViewHolder(new View(parent.getContext()));
        }
        provider.mContext = parent.getContext();
        return createBaseViewHolder(parent, provider.layout());
    }

    @Override
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        if (provider != null) {
            provider.mContext = helper.itemView.getContext();
            provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    void dispatchItemClick(BaseViewHolder holder, View view) {
        BaseItemProvider<T, V> provider = provider(holder.getItemViewType());
        if (getOnItemClickListener() != null || provider == null) {
            super.dispatchItemClick(holder, view);
            return;
        }
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (position >= 0 && position < mData.size()) {
            provider.onClick((V) holder, mData.get(position), position);
        }
    }
}
