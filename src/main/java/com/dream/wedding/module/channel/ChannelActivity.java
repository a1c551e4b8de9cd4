package com.dream.wedding.module.channel;

import android.view.LayoutInflater;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ChannelBaseResponse;

import unnamed.ChannelRecViewHolder;
import unnamed.PageInfo;

/**
 * A wedding channel (style, colour, destination, theme, view, place, price): its picture and
 * description over three related items (攻略, 日记, 找场地), then its recommendations.
 */
public class ChannelActivity extends ChannelBaseActivity {

    public static void start(BaseFragmentActivity activity, long channelId, String name, PageInfo pageInfo) {
        open(activity, ChannelActivity.class, channelId, name, pageInfo, true);
    }

    @Override
    protected View bindHeader(ChannelBaseResponse.ChannelCommonBean bean) {
        View header = LayoutInflater.from(this).inflate(R.layout.channel_rec_header, recyclerView, false);
        ChannelRecViewHolder holder = new ChannelRecViewHolder(header, pageInfo);
        holder.bindChannel(bean.channel);
        if (bean.recChannelRelated == null || bean.recChannelRelated.size() < 3) {
            holder.hideRelateLayout();
        } else {
            holder.bindRecItems(bean.recChannelRelated);
        }
        return header;
    }
}
