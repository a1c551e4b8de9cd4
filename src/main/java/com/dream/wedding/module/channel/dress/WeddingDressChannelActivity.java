/*
 * Opens a dress channel through the shared ChannelBaseActivity flow. Its header is the channel's
 * banner, bound by ChannelBannerViewHolder.
 */
package com.dream.wedding.module.channel.dress;

import android.view.LayoutInflater;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.module.channel.ChannelBaseActivity;

import unnamed.ChannelBannerViewHolder;
import unnamed.PageInfo;

/**
 * A wedding dress channel (婚纱礼服, 伴娘装, 定制): its banner over its dress recommendations.
 */
public class WeddingDressChannelActivity extends ChannelBaseActivity {

    /**
     * The caller decides whether the banner is shown, through the showHeader argument.
     */
    public static void start(BaseFragmentActivity activity, long channelId, String name, PageInfo pageInfo, boolean showHeader) {
        open(activity, WeddingDressChannelActivity.class, channelId, name, pageInfo, showHeader);
    }

    @Override
    protected View bindHeader(ChannelBaseResponse.ChannelCommonBean bean) {
        // The header is inflated against recyclerView without being attached, so its layout params
        // resolve against the list.
        View header = LayoutInflater.from(this).inflate(R.layout.channel_banner_header, recyclerView, false);
        new ChannelBannerViewHolder(header, pageInfo).bindChannel(bean.channel);
        return header;
    }
}
