/*
 * Pop-up screen for changing a diary's stage: it opens with the current stage and sub-stage
 * indexes from its intent and shows the same stage grid highlighted to match. On a pick it posts a
 * StageSelectEvent on EventBus and closes. Tapping the areas above or below the grid closes it
 * without posting anything.
 */
package com.dream.wedding.ui.publish.diary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.eventbus.StageSelectEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryTag;

import de.greenrobot.event.EventBus;

import unnamed.AppConfigManager;
import unnamed.CommonUtils;

/**
 * Description: 弹出选择阶段
 */
public class SelectStagePopActivity extends Activity implements View.OnClickListener, StageSelectAdapter.StageSelectListener {


    /**
     * Intent extra keys that callers use to pass the current selection in.
     */
    public static final String FIRST_SELECT_POSITION = "first_select_position";
    public static final String SECOND_SELECT_POSITION = "second_select_position";
    public static final String STAGE_SELECT = "stage_select";

    StageSelectAdapter stageAdapter;
    private AppConfigResponse.AppConfigBean appConfig;
    private int firstPosition;
    private int secondPosition;
    private DiaryTag stageSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_stage_pop_activity);
        initData();
        loadConfig();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        firstPosition = intent.getIntExtra(FIRST_SELECT_POSITION, 0);
        // Missing extras fall back to the first stage and to no sub-stage (-1).
        secondPosition = intent.getIntExtra(SECOND_SELECT_POSITION, -1);
        stageSelect = (DiaryTag) intent.getSerializableExtra(STAGE_SELECT);
    }

    private void loadConfig() {
        appConfig = AppConfigManager.getAppConfig();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.stage_recyclerview);
        findViewById(R.id.top_layout).setOnClickListener(this);
        findViewById(R.id.bottom_layout).setOnClickListener(this);
        stageAdapter = new StageSelectAdapter(this, R.layout.stage_select_item);
        stageAdapter.setListener(this);
        // Config is read before the grid is built; without configured stages the grid stays empty.
        if (appConfig != null && !CommonUtils.isEmpty(appConfig.weddingStageConfig)) {
            stageAdapter.setNewData(appConfig.weddingStageConfig);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(stageAdapter);
        recyclerView.addItemDecoration(new GridCommonItemDecoration(CommonUtils.dip2px(15.0F), getResources().getColor(R.color.transparent)));
        // The selection is applied after the data so the highlight lands on a loaded item, and
        // each setter triggers a full rebind.
        stageAdapter.setSelectedPosition(firstPosition);
        stageAdapter.setSelectedSecondPosition(secondPosition);
    }


    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so every close path, picks included, plays the pop-up exit
        // animation.
        overridePendingTransition(R.anim.pop_ac_in, R.anim.pop_ac_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_layout) {
            finish();

        } else if (id == R.id.top_layout) {
            finish();

        }

    }

    @Override
    public void onStageSelected(DiaryTag select, int firstPosition, int secondPosition) {
        // select is the sub-stage tag when it was picked from the sub-stage popup, and the stage
        // tag otherwise; in that second case secondPosition is -1.
        EventBus.getDefault().post(new StageSelectEvent(firstPosition, secondPosition, select));
        finish();
    }
}
