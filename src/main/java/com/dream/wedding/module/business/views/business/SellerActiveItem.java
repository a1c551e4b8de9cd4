/*
 * Shows one platform activity as a clickable card with its name and description. The constructor
 * inflates the layout and finds the views, and setData fills in the text. A click first reports an
 * event tagged with the seller id, then opens the activity page using the data from the latest
 * setData call.
 */
package com.dream.wedding.module.business.views.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import unnamed.EventReporter;

public class SellerActiveItem extends LinearLayout implements View.OnClickListener {

    /**
     * Fixed at construction and sent only with the click event, not with the page that is opened.
     */
    private final long sellerId;
    private ImageView bgImage;
    private TextView nameView, descView;

    private PlatformActive activeData;

    private BaseFragmentActivity activity;


    public SellerActiveItem(Context context, long sellerId) {
        super(context);
        // The context has to be a BaseFragmentActivity, or this cast throws.
        activity = ((BaseFragmentActivity) context);
        this.sellerId = sellerId;
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.seller_active_item, this);
        setOnClickListener(this);
        bgImage = (ImageView) findViewById(R.id.active_bg);
        nameView = (TextView) findViewById(R.id.active_name);
        descView = (TextView) findViewById(R.id.active_desc);
    }

    public void setData(PlatformActive activeData) {
        this.activeData = activeData;

        // A null name or desc is shown as empty text.
        nameView.setText(activeData.name == null ? "" : activeData.name);
        descView.setText(activeData.desc == null ? "" : activeData.desc);
    }

    @Override
    public void onClick(View v) {
        EventReporter.newEvent()
                .addEvent("sellerHomeSeller")
                .addInfo("sellerId", Long.valueOf(sellerId))
                .onClick();
        // setData must have run before the first click, because the URL, name and description are
        // read from activeData here.
        PlatformActiveActivity.start(activity, activeData.activityUrl, activeData.name, activeData.desc, null, activity.getSourcePage());
    }
}
