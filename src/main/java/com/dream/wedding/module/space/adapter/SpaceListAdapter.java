package com.dream.wedding.module.space.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.RecommendSpace;

import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * Grid cells of the spaces of one space type: the space picture with its case title below. The
 * empty and error views replace the list; the error view retries through the builder's listener.
 */
public class SpaceListAdapter extends BaseQuickAdapter<RecommendSpace, WeddingBaseViewHolder> {

    private final PageInfo pageInfo;
    private final View.OnClickListener retryListener;

    private SpaceListAdapter(Builder builder) {
        super(R.layout.item_space_list);
        this.pageInfo = builder.pageInfo;
        this.retryListener = builder.retryListener;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, RecommendSpace item) {
        ImageLoader.getInstance().load(item.imgUrl).into((ImageView) helper.getView(R.id.iv_space_cover));
        helper.setText(R.id.tv_space_title, item.title == null ? "" : item.title);
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * 展示EmptyView. The adapter must already be attached to its RecyclerView.
     */
    public void showEmptyView() {
        View view = LayoutInflater.from(getRecyclerView().getContext())
                .inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        setEmptyView(view);
        notifyDataSetChanged();
    }

    /**
     * 展示ErrorView: the list is emptied and a tap on the view retries.
     */
    public void showErrorView() {
        View view = LayoutInflater.from(getRecyclerView().getContext())
                .inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        view.setOnClickListener(retryListener);
        setNewData(null);
        setEmptyView(view);
        notifyDataSetChanged();
    }

    public static class Builder {

        private final PageInfo pageInfo;
        private View.OnClickListener retryListener;

        public Builder(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        public Builder setRetryListener(View.OnClickListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        public SpaceListAdapter build() {
            return new SpaceListAdapter(this);
        }
    }
}
