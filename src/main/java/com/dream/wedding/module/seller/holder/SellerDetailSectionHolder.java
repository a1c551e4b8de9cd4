package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerDetail;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.BaseHolder;

/**
 * One list section of the seller detail home (layout seller_detail_home_section): a title with
 * the count, a "查看全部" link when the seller has more than the section shows, and the first
 * items in a list. Subclasses give the title, the items, the adapter and where the link leads.
 */
public abstract class SellerDetailSectionHolder<T> extends BaseHolder<SellerDetail> {

    protected final BaseFragmentActivity activity;
    protected final TextView titleTv;
    protected final TextView moreTv;
    protected final RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected SellerDetail detail;

    public SellerDetailSectionHolder(View view) {
        super(view);
        activity = (BaseFragmentActivity) view.getContext();
        titleTv = (TextView) view.findViewById(R.id.section_title_tv);
        moreTv = (TextView) view.findViewById(R.id.section_more_tv);
        recyclerView = (RecyclerView) view.findViewById(R.id.section_rv);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, horizontal()
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        moreTv.setOnClickListener(v -> {
            if (detail != null) {
                onMoreClick(detail);
            }
        });
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        detail = data;
        List<T> items = items(data);
        int count = Math.max(count(data), items == null ? 0 : items.size());
        titleTv.setText(count > 0 ? title() + "(" + count + ")" : title());
        moreTv.setVisibility(items != null && count > items.size() ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setNewData(items);
    }

    /** Whether the items run across (false: down). */
    protected boolean horizontal() {
        return false;
    }

    protected abstract String title();

    protected abstract List<T> items(SellerDetail data);

    /** How many the seller has in all; 0 when the detail does not say. */
    protected int count(SellerDetail data) {
        return 0;
    }

    protected abstract BaseQuickAdapter createAdapter();

    /** A list of articles; a tap opens the article. */
    protected BaseQuickAdapter articleAdapter() {
        ArticleBaseAdapter articles = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo()).setMaxLines(2).build();
        articles.setOnItemClickListener((a, view, position) ->
                ArticleNavigator.openArticle((ArticleBase) a.getData().get(position), activity, activity.getPageInfo()));
        return articles;
    }

    /** Opens the whole list. */
    protected void onMoreClick(SellerDetail data) {
    }
}
