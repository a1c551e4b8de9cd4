/*
 * Binds photo combos into cells showing a cover and a title, and opens a combo's detail page on
 * tap. It is built only through ComboAdapterBuilder, which carries the click listener for the
 * empty or error view. showEmptyView and showErrorView inflate one of two layouts into that state
 * view.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import unnamed.ImageLoader;

/**
 * Grid of wedding photo combos (套系): each cell shows the combo's cover and title, and a tap opens
 * the combo's detail page. The empty view's tap runs the builder's empty click listener.
 */
public class ComboListAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {

    private final View.OnClickListener emptyClickListener;

    /**
     * Private, so the builder is the only way to create one.
     */
    private ComboListAdapter(ComboAdapterBuilder builder) {
        super(R.layout.all_case_item);
        this.emptyClickListener = builder.emptyClickListener;
        setOnItemClickListener((adapter, view, position) -> {
            ProductBase item = getItem(position);
            // The detail page needs a BaseFragmentActivity and its page info; with a context of
            // any other kind the tap does nothing.
            if (item != null && mContext instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) mContext;
                ComboDetailActivity.start(activity, activity.getPageInfo(), item.productId);
            }
        });
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ProductBase item) {
        ImageView cover = helper.getView(R.id.case_cover_iv);
        // A missing cover image becomes a null url for the loader.
        String url = item.coverImage != null ? item.coverImage.url : null;
        ImageLoader.getInstance().load(url).placeholder(R.drawable.defaut_logo).into(cover);
        // A null title shows as empty text.
        helper.setText(R.id.case_title_tv, item.title == null ? "" : item.title);
    }

    public void showEmptyView() {
        showStateView(R.layout.feed_no_data_view);
    }

    public void showErrorView() {
        showStateView(R.layout.feed_error_data_view);
    }

    private void showStateView(int layoutId) {
        // Before the adapter is attached to a RecyclerView there is no parent to inflate against,
        // so the call is ignored.
        if (getRecyclerView() == null) {
            return;
        }
        View view = LayoutInflater.from(getRecyclerView().getContext())
                .inflate(layoutId, (ViewGroup) getRecyclerView().getParent(), false);
        // Both state layouts share the builder's listener, so tapping either one runs the same
        // action.
        view.setOnClickListener(emptyClickListener);
        setEmptyView(view);
    }

    public static class ComboAdapterBuilder {
        private View.OnClickListener emptyClickListener;

        public ComboAdapterBuilder setEmptyClickListener(View.OnClickListener listener) {
            this.emptyClickListener = listener;
            return this;
        }

        public ComboListAdapter build() {
            return new ComboListAdapter(this);
        }
    }
}
