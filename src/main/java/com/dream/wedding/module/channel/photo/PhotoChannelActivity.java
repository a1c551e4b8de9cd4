package com.dream.wedding.module.channel.photo;

import android.view.LayoutInflater;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.module.channel.ChannelBaseActivity;

import unnamed.ChannelBannerViewHolder;
import unnamed.PageInfo;

/**
 * A wedding photo channel (拍摄场景 or 目的地): its banner over its routes, rankings, combos and
 * 攻略. Channels of other types open without the banner.
 */
public class PhotoChannelActivity extends ChannelBaseActivity {

    public static void start(BaseFragmentActivity activity, long channelId, String name, PageInfo pageInfo, boolean showHeader) {
        open(activity, PhotoChannelActivity.class, channelId, name, pageInfo, showHeader);
    }

    @Override
    protected View bindHeader(ChannelBaseResponse.ChannelCommonBean bean) {
        View header = LayoutInflater.from(this).inflate(R.layout.channel_banner_header, recyclerView, false);
        new ChannelBannerViewHolder(header, pageInfo).bindChannel(bean.channel);
        return header;
    }
}
