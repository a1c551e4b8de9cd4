/*
 * Base for list pages that show a banner-and-category header over items of type T and filter the
 * items by a chosen category. A subclass's load fetches the data and passes it to show, which
 * stores the full list in items and clears the choice. select toggles the category id in
 * selectedTag, and filter rebuilds the visible list from items each time. Subclasses supply the
 * request, the item layout, the item binding and the tag each item belongs to.
 */
package com.dream.wedding.module.sugarbeans;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.WeddingRec;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerHeaderHolder;
import unnamed.PageInfo;
import unnamed.RetryDataListener;
import unnamed.StatusBarUtils;

/**
 * The wedding dress and photo pages: banners and a strip of categories (BannerHeaderHolder) over
 * a list. Tapping a category shows only its items, with the category as the title; tapping it
 * again shows all.
 */
public abstract class CategoryRecActivity<T> extends BaseFragmentActivity {
    protected TitleView titleView;
    protected EmptyView emptyView;
    private BannerHeaderHolder headerHolder;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private final List<T> items = new ArrayList<>();
    /**
     * Category id currently filtered on; 0 means show all, so a category whose id is 0 can never
     * be singled out.
     */
    private int selectedTag;

    /**
     * Shared launcher; it carries the page info under the same intent_page_jump key that the other
     * launchers use.
     */
    protected static void open(BaseFragmentActivity activity, Class<?> page, PageInfo pageInfo) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TitleView) findViewById(R.id.title_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setTitle(getTitleText());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(itemLayout()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindItem(helper, item);
            }
        };
        // The header is inflated against the RecyclerView without attaching, because the adapter
        // places it as its first row.
        View header = LayoutInflater.from(this).inflate(R.layout.banner_header_layout, recyclerView, false);
        headerHolder = new BannerHeaderHolder(header, pageInfo);
        headerHolder.setListener(this::select);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                load();
            }
        });
        // Loading shows before the first request; show hides it again.
        emptyView.showLoading();
        load();
    }

    /**
     * Called with the page's data; a failed request shows the error view (with retry).
     */
    protected void show(List<Banner> banners, List<WeddingRec> recs, List<T> list, int headerType) {
        emptyView.hide();
        headerHolder.bindData(banners, recs, headerType);
        // items takes a copy of the list's elements, so later filtering never depends on the
        // caller's list; a null list leaves it empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedTag = 0;
        filter();
    }

    private void select(WeddingRec rec) {
        // Toggle: with nothing selected, tapping tag 7 selects 7; tapping 7 again returns to 0
        // (all); tapping 3 while 7 is selected switches to 3.
        selectedTag = selectedTag == rec.tagId ? 0 : rec.tagId;
        titleView.setTitle(selectedTag == 0 ? getTitleText() : rec.title);
        filter();
    }

    private void filter() {
        List<T> shown = new ArrayList<>();
        for (T item : items) {
            // A new list is built each time, so items keeps the full set whatever is shown.
            if (selectedTag == 0 || tagOf(item) == selectedTag) {
                shown.add(item);
            }
        }
        adapter.setNewData(shown);
    }

    protected abstract void load();

    protected abstract int itemLayout();

    protected abstract int tagOf(T item);

    protected abstract void bindItem(BaseViewHolder helper, T item);

    @Override
    protected abstract String getTitleText();
}
