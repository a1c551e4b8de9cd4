/*
 * Shows one tab of channel groups: a vertical list in which each row holds a group name and a
 * three-column grid of that group's channels. newInstance stores the groups, the tab position and
 * the page info in the arguments. onViewCreated reads them back and binds each group through an
 * inline adapter. The tab position decides which item type every grid uses.
 */
package com.dream.wedding.module.discovery.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.channel.ChannelAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.ChannelGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageInfo;

/**
 * One page of AllChannelActivity: the channel groups of one channel index of the app config, each
 * a title over a three-column grid of its channels. A tap opens the channel (see
 * ChannelGridProvider). The 婚纱礼服 and 全球旅拍 pages (positions 4 and 5) show wide pictures,
 * the others square ones.
 */
public class TabWeddingContentFragment extends BaseFragment {
    /**
     * Argument keys; newInstance writes them and onViewCreated reads them back.
     */
    private static final String ARG_GROUPS = "channel_groups";
    private static final String ARG_POSITION = "position";
    private static final String ARG_PAGE = "page_info";

    public static TabWeddingContentFragment newInstance(List<ChannelGroup> groups, int position, PageInfo pageInfo) {
        TabWeddingContentFragment fragment = new TabWeddingContentFragment();
        Bundle args = new Bundle();
        // A null list becomes an empty one, and the groups are copied into an ArrayList so the
        // Bundle can serialize them.
        args.putSerializable(ARG_GROUPS, groups == null ? new ArrayList<ChannelGroup>() : new ArrayList<>(groups));
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_PAGE, pageInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_wedding_content;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int position = getArguments().getInt(ARG_POSITION);
        final PageInfo pageInfo = (PageInfo) getArguments().getSerializable(ARG_PAGE);
        Serializable groups = getArguments().getSerializable(ARG_GROUPS);
        RecyclerView groupList = (RecyclerView) view.findViewById(R.id.recycler_view);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<ChannelGroup, BaseViewHolder> adapter =
                new BaseQuickAdapter<ChannelGroup, BaseViewHolder>(R.layout.channel_group_item, (List<ChannelGroup>) groups) {
                    @Override
                    protected void convert(BaseViewHolder helper, ChannelGroup group) {
                        helper.setText(R.id.group_name_tv, group.groupName);
                        RecyclerView grid = helper.getView(R.id.channel_grid);
                        // Each bind gives the nested grid a new three-column layout manager and a
                        // new ChannelAdapter, so nothing carries over from a recycled row.
                        grid.setLayoutManager(new GridLayoutManager(mContext, 3));
                        // Tabs at position 4 and above use TYPE_CHANNEL_GRID, lower ones
                        // TYPE_CHANNEL_LIST; for example position 5 gets TYPE_CHANNEL_GRID.
                        ChannelAdapter channelAdapter = new ChannelAdapter.ChannelAdapterBuilder(pageInfo)
                                .setItemType(position >= 4 ? ChannelAdapter.TYPE_CHANNEL_GRID : ChannelAdapter.TYPE_CHANNEL_LIST)
                                .setColumns(3)
                                .build();
                        grid.setAdapter(channelAdapter);
                        channelAdapter.setNewData(group.members);
                    }
                };
        groupList.setAdapter(adapter);
    }
}
