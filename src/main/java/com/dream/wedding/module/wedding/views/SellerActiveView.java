/*
 * A tappable row that shows one seller promotion's type name and description. setData must run
 * before any click, since onClick reads the stored SellerActive and, when its activeUrl is
 * non-empty, opens PlatformActiveActivity with that URL, name and description.
 */
package com.dream.wedding.module.wedding.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import unnamed.CommonUtils;
import unnamed.PageInfo;

public class SellerActiveView extends LinearLayout implements View.OnClickListener {

    private TextView nameView;
    private TextView contentView;
    private SellerActive activeData;

    private BaseFragmentActivity activity;
    private PageInfo pageHelper;

    public SellerActiveView(Context context) {
        super(context);
        // The cast requires the hosting Context to be a BaseFragmentActivity; any other Context
        // throws ClassCastException here.
        activity = (BaseFragmentActivity) context;
        pageHelper = activity.getPageInfo();
        inflate(context, R.layout.seller_active_layout, this);
        setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.active_name_tv);
        contentView = (TextView) findViewById(R.id.active_content_tv);
    }

    public void setData(SellerActive data) {
        activeData = data;
        // Empty fields skip setText, so a reused view keeps whatever text it showed before.
        if (!CommonUtils.isEmpty(data.typeName)) {
            nameView.setText(data.typeName);
        }
        if (!CommonUtils.isEmpty(data.desc)) {
            contentView.setText(data.desc);
        }
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isEmpty(activeData.activeUrl)) {
            PlatformActiveActivity.start(activity, activeData.activeUrl, activeData.name, activeData.desc,
                    null, activity.getPageInfo());
        }
    }
}
