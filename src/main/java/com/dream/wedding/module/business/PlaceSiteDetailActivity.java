/*
 * Shows a place's details taken from the PlaceDetailInfo in its Intent: the name, an info block of
 * up to three lines (address, tables, price), a description, and two tag sections hidden when they
 * have no tags.
 */
package com.dream.wedding.module.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.Topic;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageInfo;

/**
 * 场地详情: a place's introduction, address, tables and price, with its features (场地特色) and
 * facilities (场地设施) as tags; a section without tags is hidden. Shows the PlaceDetailInfo it is
 * given; asks nothing of the server.
 */
public class PlaceSiteDetailActivity extends BaseFragmentActivity {

    private TitleView titleView;
    private TextView siteName;
    private TextView siteInfo;
    private TextView siteDesc;
    private View featureTitle;
    private AutoLineLayout featureLayout;
    private View configTitle;
    private AutoLineLayout configLayout;

    /**
     * Uses literal keys; onCreate reads "place_info" back, so the two must stay the same.
     */
    public static void start(Context context, PageInfo pageInfo, PlaceDetailInfo info) {
        Intent intent = new Intent(context, PlaceSiteDetailActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("place_info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.title_view);
        siteName = findViewById(R.id.site_name);
        siteInfo = findViewById(R.id.site_info);
        siteDesc = findViewById(R.id.site_desc);
        featureTitle = findViewById(R.id.site_feature_title);
        featureLayout = findViewById(R.id.site_feature_layout);
        configTitle = findViewById(R.id.site_config_title);
        configLayout = findViewById(R.id.site_config_layout);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("场地详情");
        PlaceDetailInfo info = (PlaceDetailInfo) getIntent().getSerializableExtra("place_info");
        // Without info there is nothing to show, so the screen closes before any text is set.
        if (info == null) {
            finish();
            return;
        }
        siteName.setText(info.sellerName);
        List<String> lines = new ArrayList<>();
        if (!CommonUtils.isEmpty(info.address)) {
            lines.add("地址：" + info.address);
        }
        if (info.tableMax > 0) {
            // Tables example: min 10 and max 20 give "桌数：10-20桌"; a min of 0 or equal to the max
            // gives "桌数：20桌"; a max of 0 drops the line whatever the min is.
            lines.add("桌数：" + (info.tableMin > 0 && info.tableMin != info.tableMax ? info.tableMin + "-" : "") + info.tableMax + "桌");
        }
        if (info.priceMin > 0 || info.priceMax > 0) {
            // Price example: 3000 and 5000 give "价格：¥3000-¥5000/桌"; when either one is 0, or max
            // is not above min, only the larger shows, so 5000 and 0 give "¥5000/桌".
            lines.add("价格：¥" + (info.priceMin > 0 && info.priceMax > info.priceMin ? info.priceMin + "-¥" + info.priceMax
                    : Math.max(info.priceMin, info.priceMax)) + "/桌");
        }
        // Lines are joined with newlines; when none qualify the text is empty.
        siteInfo.setText(TextUtils.join("\n", lines));
        // Items of sellerDesc go one per line; desc is the fallback, and an empty string is used
        // when both are missing.
        siteDesc.setText(!CommonUtils.isEmpty(info.sellerDesc) ? TextUtils.join("\n", info.sellerDesc)
                : info.desc == null ? "" : info.desc);
        showTags(featureTitle, featureLayout, info.sellerFeatures);
        showTags(configTitle, configLayout, info.sellerConfig);
    }

    /**
     * Adds one inflated tag view per Topic to what the layout already holds; onCreate calls it
     * once for each section.
     */
    private void showTags(View title, AutoLineLayout layout, List<Topic> tags) {
        // A null or empty tag list hides both the heading and the tag area.
        if (CommonUtils.isEmpty(tags)) {
            title.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            return;
        }
        for (Topic tag : tags) {
            // Inflates with the layout as parent but not attached, so layout params apply, then
            // addView attaches it.
            View view = CommonUtils.getInflater(this).inflate(R.layout.activity_sitedetail_text_one, layout, false);
            ((TextView) view.findViewById(R.id.tv_site_detail)).setText(tag.name);
            layout.addView(view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_site_detail;
    }

    @Override
    protected String getPageName() {
        return "placeSiteDetail";
    }
}
