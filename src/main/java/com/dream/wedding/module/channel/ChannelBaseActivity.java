/*
 * Reads the channel id, name and header flag from the intent, sets up the title, list and empty
 * view, shows loading and asks WeddingApi for the channel. A response without a bean or channel
 * shows the empty state. Otherwise it hides the empty view, retitles the page with the server's
 * name when that name is not empty, and builds a new ChannelRecAdapter, headed by the subclass's
 * bindHeader view when showHeader is set. Errors and failures show the error view, whose retry
 * calls loadChannel again.
 */
package com.dream.wedding.module.channel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.response.ChannelBaseResponse;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.PageInfo;
import unnamed.RetryDataListener;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

/**
 * A channel page: the channel (getChannel) as a header over its recommendation sections. The
 * header's kind is the subclass's; showHeader false leaves it out.
 */
public abstract class ChannelBaseActivity extends BaseFragmentActivity {
    /**
     * These keys link open, which writes them, to onCreate, which reads them back.
     */
    static final String EXTRA_CHANNEL_ID = "intent_channel_id";
    static final String EXTRA_CHANNEL_NAME = "intent_channel_name";
    static final String EXTRA_SHOW_HEADER = "intent_show_header";

    protected TitleView titleView;
    protected RecyclerView recyclerView;
    protected EmptyView emptyView;
    protected long channelId;
    private boolean showHeader;

    protected static void open(BaseFragmentActivity activity, Class<?> page, long channelId, String name, PageInfo pageInfo,
                     boolean showHeader) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_CHANNEL_NAME, name);
        intent.putExtra(EXTRA_SHOW_HEADER, showHeader);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0L. A missing header flag reads as true, so the header shows by
        // default.
        channelId = getIntent().getLongExtra(EXTRA_CHANNEL_ID, 0L);
        showHeader = getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, true);
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        // The name from the intent stays in the title until a response brings a non-empty channel
        // name.
        titleView.setTitle(getIntent().getStringExtra(EXTRA_CHANNEL_NAME));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                loadChannel();
            }
        });
        emptyView.showLoading();
        loadChannel();
    }

    private void loadChannel() {
        WeddingApi.getChannel(channelId, new ApiCallback<ChannelBaseResponse>(this) {
            @Override
            public void onResponse(ChannelBaseResponse response, String message, int code) {
                // showChannel handles a null resp itself by showing the empty state.
                showChannel(response.resp);
            }

            @Override
            public void onError(ChannelBaseResponse response, String message, int code) {
                // onError lets the base callback run first and then shows the error view.
                // onFailure skips the base callback and only shows the error view.
                super.onError(response, message, code);
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable t) {
                emptyView.showError();
            }
        });
    }

    private void showChannel(ChannelBaseResponse.ChannelCommonBean bean) {
        if (bean == null || bean.channel == null) {
            emptyView.showEmpty();
            return;
        }
        emptyView.hide();
        if (!CommonUtils.isEmpty(bean.channel.name)) {
            titleView.setTitle(bean.channel.name);
        }
        // Each load builds a fresh adapter, so a retry replaces the earlier list instead of adding
        // to it.
        ChannelRecAdapter adapter = new ChannelRecAdapter(bean.jumpCity);
        if (showHeader) {
            // The header is added before the adapter is attached and filled, so it appears above
            // the first section.
            adapter.addHeaderView(bindHeader(bean));
        }
        recyclerView.setAdapter(adapter);
        adapter.setSections(bean.rec);
    }

    /**
     * The header view of the channel, bound to it.
     */
    protected abstract View bindHeader(ChannelBaseResponse.ChannelCommonBean bean);

    @Override
    protected String getPageName() {
        // The page name comes from the runtime class, so each subclass reports its own simple
        // name.
        return getClass().getSimpleName();
    }
}
