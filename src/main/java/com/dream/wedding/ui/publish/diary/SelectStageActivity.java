/*
 * Lets the user pick a wedding stage for a new diary from a four-column grid filled from the
 * cached app config. From there the user either moves on to PublishDiaryActivity with the chosen
 * stage or leaves through an exit dialog. StageSelectAdapter owns the selected stage and sub-stage
 * indexes, and this screen reads them only when the user taps next or saves. Saving a draft writes
 * the stage into the shared DraftManager parameters, sets isPublish to 0 and posts them to the
 * diary publish endpoint, whose callback uses that flag to pick the toast. The back key and the
 * close icon both go through the same dialog.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.eventbus.PublishDiaryEvent;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.PublishDiarySuccess;

import de.greenrobot.event.EventBus;

import unnamed.AppointDialog;
import unnamed.CommonUtils;
import unnamed.DraftManager;
import unnamed.HttpClient;
import unnamed.ApiRequest;
import unnamed.PageInfo;
import unnamed.AppConfigManager;
import unnamed.ResponseCallback;
import unnamed.StatusBarUtils;
import unnamed.StringHelper;
import unnamed.ToastUtils;
import unnamed.TopicIconUtils;

/**
 * Description: 选择日记阶段
 */

public class SelectStageActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.stage_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.pc_tv)
    TextView pcTv;

    /**
     * Created in initView. Its selection indexes are never set in this screen, so both start at 0
     * and the first stage stays highlighted until the user picks another.
     */
    private StageSelectAdapter stageAdapter;

    /**
     * Static entry point that packs pageInfo under the "intent_page_jump" extra.
     */
    public static void start(BaseFragmentActivity ac, PageInfo pageInfo) {
        Intent intent = new Intent(ac, SelectStageActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        ac.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        // Called before initView, whose adapter looks up placeholder icons through TopicIconUtils
        // when it binds cells.
        TopicIconUtils.init();
        initView();
    }


    private void initView() {
        // The address shown in pcTv is the same text that the click and long-click handlers copy.
        pcTv.setText("http://diary.weddingapp.example");
        pcTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // Copies the fixed address as plain text; the toast is shown even when no
                    // clipboard service was returned.
                    cm.setPrimaryClip(ClipData.newPlainText("text", "http://diary.weddingapp.example"));
                }
                ToastUtils.showCenter("复制成功");
            }
        });
        titleView.setTitleType(TitleView.TYPE_LEFT_ICON_RIGHT_TEXT).hideDivider().setTitle("请选择日记阶段").setTitleColor(getResources().getColor(R.color.b1)).setLeftIcon(R.drawable.common_close).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        }).setRightText("下一步").setRightTextGravity(Gravity.CENTER).setRightTextColorRes(R.color.color_ED3943).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stages loaded there is nothing to pass on, so next does nothing instead
                // of indexing into an empty list.
                if (stageAdapter.getData().isEmpty()) {
                    return;
                }
                // Passes the adapter's stage and sub-stage indexes along with the tag. The
                // sub-stage index is -1 after a stage without sub-stages was tapped, or 0 if
                // nothing was tapped. Finishing removes this screen, so going back from the editor
                // does not return here.
                DiaryTag select = stageAdapter.getData().get(stageAdapter.getSelectedPosition());
                PublishDiaryActivity.start(SelectStageActivity.this, pageInfo, select, stageAdapter.getSelectedPosition(), stageAdapter.getSelectedSecondPosition());
                finish();
            }
        });
        // Binding ties the adapter to the grid, and the stage data is loaded from config right
        // after.
        stageAdapter = new StageSelectAdapter(this, R.layout.stage_select_item);
        stageAdapter.bindToRecyclerView(recyclerView);
        loadStageConfig();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(stageAdapter);
        // Adds 15dp of transparent spacing between grid cells.
        GridCommonItemDecoration itemDecoration = new GridCommonItemDecoration(CommonUtils.dip2px(15.0F), getResources().getColor(R.color.transparent));
        recyclerView.addItemDecoration(itemDecoration);

        pcTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever pcTv currently shows, trimmed. Returning false leaves the long
                // press unconsumed, so the click handler can also run on release.
                cmb.setText(pcTv.getText().toString().trim());
                ToastUtils.showCenter("复制成功");
                return false;
            }
        });

    }

    /**
     * The adapter stays empty when the config is missing or has no stages, which is the case that
     * next and save guard against.
     */
    private void loadStageConfig() {
        AppConfigResponse.AppConfigBean appConfig = AppConfigManager.getAppConfig();
        if (appConfig != null && !CommonUtils.isEmpty(appConfig.weddingStageConfig)) {
            stageAdapter.setNewData(appConfig.weddingStageConfig);
        }
    }

    /**
     * Created lazily and reused, so repeated back presses reconfigure one dialog instead of
     * stacking new ones.
     */
    private AppointDialog exitDialog;

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new AppointDialog(this);
        }
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setTitleText("");
        exitDialog.hideTitle();
        exitDialog.showConfirm("您将退出编辑,是否保存草稿?", "直接退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismissDialog();
                // Discarding clears every entry of the shared draft map, so nothing from this edit
                // is left in it.
                DraftManager.getInstance().getParams().clear();
                finish();
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismissDialog();
                // isPublish 0 marks the request as a draft; publishDiary's callbacks read it back
                // to pick the saved-draft message.
                DraftManager.getInstance().getParams().put("isPublish", 0);
                if (!stageAdapter.getData().isEmpty()) {
                    DiaryTag select = stageAdapter.getData().get(stageAdapter.getSelectedPosition());
                    DraftManager.getInstance().getParams().put("weddingStage", select.getTagId());
                    // A sub-stage id is added only when the chosen stage has sub-stages and the
                    // index is not negative. For example, stage 2 with sub-stage 1 writes the tag
                    // id of item 2 as weddingStage and the id of its second sub-stage as
                    // weddingSecondStage, while index -1 writes weddingStage only.
                    if (!StringHelper.isEmpty(select.getSecondDiaryStage()) && stageAdapter.getSelectedSecondPosition() >= 0) {
                        DraftManager.getInstance().getParams().put("weddingSecondStage", select.getSecondDiaryStage().get(stageAdapter.getSelectedSecondPosition()).getTagId());
                    }
                }
                publishDiary();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super, so the activity is not closed
        // directly and the exit dialog decides instead.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void publishDiary() {
        // Shown until one of the two callbacks dismisses it.
        showLoading("", false, false);
        // Sends the whole DraftManager map as request parameters, so every entry in it goes out,
        // not only the stage fields.
        HttpClient.request(new ApiRequest("/app/api/article/ArticleAction_diaryPublish"))
                .params(DraftManager.getInstance().getParams())
                .enqueue(new ResponseCallback<PublishDiarySuccess>() {
                    @Override
                    public void onSuccess(PublishDiarySuccess data) {
                        // Both events are posted before the toast, on draft and publish alike, and
                        // the screen closes in either branch.
                        EventBus.getDefault().post(new PublishDiaryEvent(2));
                        EventBus.getDefault().post(new RefreshEvent(true));
                        // When reached through this screen's save path the value is 0, which gives
                        // the draft-saved toast.
                        if ((Integer) DraftManager.getInstance().getParams().get("isPublish") == 1) {//发布成功
                            ToastUtils.show("发布成功");
                            dismissLoading();
                            finish();
                        } else {//保存成功
                            ToastUtils.showCenter("保存成功，请到我的-我的草稿箱中查看");
                            dismissLoading();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errorMsg) {
                        // On failure the indicator is removed and the server message shown. The
                        // screen stays open, so the exit dialog can be used again.
                        dismissLoading();
                        if ((Integer) DraftManager.getInstance().getParams().get("isPublish") == 1) {
                            ToastUtils.show(errorMsg);
                        } else {
                            ToastUtils.show(errorMsg);
                        }
                    }
                });
    }

    @Override
    protected String getPageName() {
        return "publishDiaryStageSelect";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_stage;
    }
}
