/*
 * Hosts a single detail fragment chosen by the open_from extra. OPEN_FROM_SPACE gives a
 * SpaceDetailFragment and OPEN_FROM_MODULE gives a ModuleDetailFragment. The intent is read before
 * super.onCreate. The chosen fragment then replaces the content of empty_container. Activity
 * results are passed on to ShareHelper after the default handling.
 */
package com.dream.wedding.module.space;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.space.fragment.BaseDetailFragment;
import com.dream.wedding.module.space.fragment.ModuleDetailFragment;
import com.dream.wedding.module.space.fragment.SpaceDetailFragment;

import unnamed.PageInfo;
import unnamed.ShareHelper;

/**
 * 空间详情
 */

public class SpaceDetailActivity extends BaseFragmentActivity {

    /**
     * Allowed values of the open_from extra. Any other value makes onCreate finish the activity
     * without showing content.
     */
    public static final int OPEN_FROM_SPACE = 1;
    public static final int OPEN_FROM_MODULE = 2;

    private long spaceId;
    private long articleId;
    private String title;
    private long moduleId;
    private String spaceName;
    private int openFrom;
    BaseDetailFragment detailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_container;
    }

    @Override
    protected String getPageName() {
        return "";
    }

    /**
     * 跳转详情页
     *
     * @param openFrom  打开来源
     * @param spaceId  空间id
     */
    public static void start(BaseFragmentActivity activity, int openFrom, long spaceId, long articleId, String title, PageInfo pageInfo) {
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("open_from", openFrom);
        intent.putExtra("articleId", articleId);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_space_id", spaceId);
        activity.startActivity(intent);
    }

    /**
     * No title or space id is put here, so readIntent leaves title null and spaceId at -1 for
     * module pages.
     */
    public static void startModule(BaseFragmentActivity activity, long moduleId, long articleId, PageInfo pageInfo) {
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("open_from", OPEN_FROM_MODULE);
        intent.putExtra("articleId", articleId);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_module_id", moduleId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are filled before the base onCreate runs, so they are already set during the
        // base class setup.
        readIntent();
        super.onCreate(savedInstanceState);
        if (openFrom == OPEN_FROM_SPACE) {
            detailFragment = SpaceDetailFragment.newInstance(spaceName, spaceId, articleId, title, pageInfo);
        } else if (openFrom == OPEN_FROM_MODULE) {
            detailFragment = ModuleDetailFragment.newInstance(spaceName, moduleId, articleId, pageInfo);
        }
        // Only an unknown open_from value leaves detailFragment null. In that case the activity
        // closes instead of showing an empty container.
        if (detailFragment == null) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.empty_container, detailFragment);
        // Allows the commit even after the activity state has been saved. In that case the
        // transaction may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Missing ids read as -1 and a missing open_from reads as OPEN_FROM_SPACE. Neither start
     * method puts intent_space_name, so spaceName is null when the activity is opened through
     * them.
     */
    private void readIntent() {
        openFrom = getIntent().getIntExtra("open_from", OPEN_FROM_SPACE);
        spaceName = getIntent().getStringExtra("intent_space_name");
        title = getIntent().getStringExtra("intent_title");
        articleId = getIntent().getLongExtra("articleId", -1);
        moduleId = getIntent().getLongExtra("intent_module_id", -1);
        spaceId = getIntent().getLongExtra("intent_space_id", -1);
    }

}
