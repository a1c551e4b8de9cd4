/*
 * Adapter that gives every ChannelIndex the same view type, the builder's itemType, and registers
 * a grid provider (which gets the column count) and a text provider to draw them.
 */
package com.dream.wedding.adapter.channel;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.ChannelIndex;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelGridProvider;
import unnamed.ChannelTextProvider;
import unnamed.PageInfo;

public class ChannelAdapter extends MultipleItemRvAdapter {

    private final PageInfo host;
    public int itemType;
    private int columns;

    @Override
    protected int getViewType(Object o) {
        return resolveItemType((ChannelIndex) o);
    }

    /**
     * When built through the builder, the columns argument is the builder's own columns value.
     */
    public ChannelAdapter(@Nullable List<ChannelIndex> channels, ChannelAdapterBuilder builder, int columns) {
        super(channels);
        this.host = builder.host;
        this.itemType = builder.itemType;
        this.columns = columns;
        finishInitialize();
    }

    /**
     * The item is ignored, so all items share one type. Because itemType is public, changing it
     * later affects items bound after the change.
     */
    protected int resolveItemType(ChannelIndex channelIndex) {
        return itemType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ChannelGridProvider(host, columns));
        mProviderDelegate.registerProvider(new ChannelTextProvider(host));
    }

    public static final int TYPE_CHANNEL_GRID = 1;
    public static final int TYPE_CHANNEL_LIST = 2;

    public static class ChannelAdapterBuilder {
        private PageInfo host;
        public int itemType;
        private int columns;

        public ChannelAdapterBuilder(PageInfo host) {
            this.host = host;
        }

        public ChannelAdapterBuilder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public ChannelAdapterBuilder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public ChannelAdapter build() {
            return new ChannelAdapter(new ArrayList<>(), this, columns);
        }
    }
}
