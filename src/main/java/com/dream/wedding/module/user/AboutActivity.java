/*
 * Shows the app's label and version name under a back-button title bar, and opens the server
 * environment screen once the version has been tapped five times.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.AppUpdater;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;

/**
 * 关于我们：应用名和版本号。连点版本号五次进入服务器环境设置（ServerSetActivity）。
 */
public class AboutActivity extends BaseFragmentActivity {
    /**
     * Counts the taps since the last trigger; time does not reset it, so five taps spread over the
     * whole visit also trigger.
     */
    private int versionClicks;

    public static void start(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setLeftStyle(TitleView.BACK).setTitle("关于我们").useDefaultBack();
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppUpdater.getAppLabel());
        TextView version = (TextView) findViewById(R.id.tv_version);
        version.setText("版本 " + AppUpdater.getVersionName());
        version.setOnClickListener(v -> {
            // Pre-increment: the fifth tap makes the count 5, resets it to 0 and opens
            // ServerSetActivity; the tenth does so again.
            if (++versionClicks == 5) {
                versionClicks = 0;
                ServerSetActivity.start(this);
            }
        });
    }
}
