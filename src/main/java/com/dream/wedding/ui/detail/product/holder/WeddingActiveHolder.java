/*
 * Builds the platform activity block in two steps: the constructor empties the container, inflates
 * the layout into it and finds the banner, title and description views, and each later bind call
 * fills those views from one PlatformActive and sets the tap handler on the holder's item view.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.WebViewActivity;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * 主会场: the platform activity a product takes part in, its banner, name and description. A tap
 * opens the activity's page. The block is inflated into the given container, replacing what an
 * earlier holder put there.
 */
public class WeddingActiveHolder extends BaseHolder<PlatformActive> {

    private final BaseFragmentActivity activity;
    private final ImageView imageIv;
    private final TextView titleTv;
    private final TextView descTv;

    public WeddingActiveHolder(View container, BaseFragmentActivity activity) {
        super(container);
        this.activity = activity;
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.wedding_active_holder, group, true);
        imageIv = (ImageView) container.findViewById(R.id.active_img_iv);
        titleTv = (TextView) container.findViewById(R.id.active_title_tv);
        descTv = (TextView) container.findViewById(R.id.active_desc_tv);
    }

    @Override
    public void bind(final PlatformActive active) {
        // A null activity leaves every view, and any tap handler from an earlier bind, as it was.
        if (active == null) {
            return;
        }
        // imgUrl is preferred and activityIcon is the fallback; when both are empty nothing is
        // loaded, so the banner keeps whatever image it showed before.
        String image = !CommonUtils.isEmpty(active.imgUrl) ? active.imgUrl : active.activityIcon;
        if (!CommonUtils.isEmpty(image)) {
            ImageLoader.getInstance().load(image).into(imageIv);
        }
        titleTv.setText(active.name);
        descTv.setText(active.desc);
        descTv.setVisibility(CommonUtils.isEmpty(active.desc) ? View.GONE : View.VISIBLE);
        // Each bind replaces the listener, which holds the activity it was bound with; a tap does
        // nothing when that activity has no URL.
        itemView.setOnClickListener(v -> {
            if (!CommonUtils.isEmpty(active.activityUrl)) {
                WebViewActivity.start(activity, active.activityUrl, active.name);
            }
        });
    }
}
