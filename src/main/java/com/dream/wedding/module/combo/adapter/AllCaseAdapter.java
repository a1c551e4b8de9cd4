package com.dream.wedding.module.combo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.detail.CaseDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.PageInfo;

/**
 * Grid of cases (案例): each cell shows the case's first picture and its title, and a tap opens
 * the case's detail page.
 */
public class AllCaseAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {

    private final PageInfo pageInfo;

    public AllCaseAdapter(Builder builder) {
        super(R.layout.all_case_item);
        this.pageInfo = builder.pageInfo;
        setOnItemClickListener((adapter, view, position) -> {
            ArticleBase item = getItem(position);
            if (item != null && mContext instanceof BaseFragmentActivity) {
                CaseDetailActivity.start((BaseFragmentActivity) mContext, item.articleId, pageInfo);
            }
        });
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ArticleBase item) {
        ImageView cover = helper.getView(R.id.case_cover_iv);
        if (!CommonUtils.isEmpty(item.pictures) && item.pictures.get(0) != null) {
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            ImageLoader.getInstance()
                    .load(ImageUrlBuilder.build(item.pictures.get(0).url, CommonUtils.getScreenWidth() / 2, params.height))
                    .placeholder(R.drawable.defaut_logo)
                    .into(cover);
        } else {
            ImageLoader.getInstance().loadRes(R.drawable.defaut_logo).into(cover);
        }
        helper.setText(R.id.case_title_tv, item.title == null ? "" : item.title);
    }

    /**
     * Shows the no-data view in place of the rows; the list must be attached to its RecyclerView.
     */
    public void showEmptyView() {
        showStateView(R.layout.feed_no_data_view);
    }

    /**
     * Shows the error view in place of the rows; the list must be attached to its RecyclerView.
     */
    public void showErrorView() {
        showStateView(R.layout.feed_error_data_view);
    }

    private void showStateView(int layoutId) {
        if (getRecyclerView() == null) {
            return;
        }
        View view = LayoutInflater.from(getRecyclerView().getContext())
                .inflate(layoutId, (ViewGroup) getRecyclerView().getParent(), false);
        setEmptyView(view);
    }

    public static class Builder {
        private final PageInfo pageInfo;

        public Builder(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        public AllCaseAdapter build() {
            return new AllCaseAdapter(this);
        }
    }
}
