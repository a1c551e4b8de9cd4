package com.dream.wedding.ui.publish.diary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.PublishDiaryEvent;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.PublishDiarySuccess;
import com.dream.wedding.bean.response.DiaryInfoResponse;
import com.dream.wedding.ui.publish.tool.DiaryCacheTool;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.CommonUtils;
import unnamed.DraftManager;
import unnamed.HttpClient;
import unnamed.PageInfo;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * Writing a diary (日记) of the stage picked in SelectStageActivity: its title and text. It is
 * published (isPublish 1) or saved as a draft on the server (isPublish 0) through the shared
 * DraftManager params; leaving unsent keeps the text as a local draft (DiaryCacheTool). Opened
 * with a draft's articleId, it loads that draft (getDraftNote) and publishing sends it.
 */
public class PublishDiaryActivity extends BaseFragmentActivity {

    private DiaryTag stage;
    private int secondPosition;
    private long articleId;
    private EditText titleEt;
    private EditText contentEt;
    private boolean sending;

    public static void start(BaseFragmentActivity ac, PageInfo pageInfo, DiaryTag select, int firstPosition, int secondPosition) {
        Intent intent = new Intent(ac, PublishDiaryActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("diary_tag", select);
        intent.putExtra("first_position", firstPosition);
        intent.putExtra("second_position", secondPosition);
        ac.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stage = (DiaryTag) getIntent().getSerializableExtra("diary_tag");
        secondPosition = getIntent().getIntExtra("second_position", -1);
        articleId = getIntent().getLongExtra("articleId", 0);
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_RIGHT_TEXT).setTitle("写日记")
                .showBackButton().setRightText("发布").setRightClickListener(v -> send(1));
        titleEt = findViewById(R.id.diary_title_et);
        contentEt = findViewById(R.id.diary_content_et);
        findViewById(R.id.diary_save_tv).setOnClickListener(v -> send(0));
        TextView stageTv = findViewById(R.id.diary_stage_tv);
        DiaryTag second = secondStage();
        stageTv.setText(stage == null ? "" : second == null ? stage.getName() : stage.getName() + " · " + second.getName());
        fill(DiaryCacheTool.getCache(articleId));
        if (articleId > 0) {
            WeddingApi.getDraftNote(articleId, new ApiCallback<DiaryInfoResponse>(requestTag) {
                @Override
                public void onResponse(DiaryInfoResponse response, String message, int code) {
                    fill(response == null ? null : response.resp);
                }
            });
        }
    }

    private DiaryTag secondStage() {
        if (stage == null || CommonUtils.isEmpty(stage.getSecondDiaryStage())
                || secondPosition < 0 || secondPosition >= stage.getSecondDiaryStage().size()) {
            return null;
        }
        return stage.getSecondDiaryStage().get(secondPosition);
    }

    private void fill(DiaryDetail draft) {
        if (draft != null) {
            titleEt.setText(draft.title);
            contentEt.setText(draft.content);
        }
    }

    /**
     * Publishes (isPublish 1: title and text needed) or saves a draft (0: either is enough).
     */
    private void send(int isPublish) {
        String title = titleEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();
        if (isPublish == 1 && CommonUtils.isEmpty(title)) {
            ToastUtils.show("请输入日记标题");
            return;
        }
        if (isPublish == 1 ? CommonUtils.isEmpty(content) : CommonUtils.isEmpty(title + content)) {
            ToastUtils.show("请输入日记内容");
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        DraftManager.getInstance().getParams().put("isPublish", isPublish);
        DraftManager.getInstance().getParams().put("title", title);
        DraftManager.getInstance().getParams().put("content", content);
        if (stage != null) {
            DraftManager.getInstance().getParams().put("weddingStage", stage.getTagId());
        }
        if (secondStage() != null) {
            DraftManager.getInstance().getParams().put("weddingSecondStage", secondStage().getTagId());
        }
        if (articleId > 0) {
            DraftManager.getInstance().getParams().put("articleId", articleId);
        }
        showLoading("", false, true);
        HttpClient.request(new ApiRequest("/app/api/article/ArticleAction_diaryPublish"))
                .params(DraftManager.getInstance().getParams())
                .enqueue(new ResponseCallback<PublishDiarySuccess>() {
                    @Override
                    public void onSuccess(PublishDiarySuccess data) {
                        hideLoading();
                        DraftManager.getInstance().getParams().clear();
                        DiaryCacheTool.clearCache(articleId);
                        EventBus.getDefault().post(new PublishDiaryEvent(2));
                        EventBus.getDefault().post(new RefreshEvent(true));
                        ToastUtils.show(isPublish == 1 ? "发布成功" : "保存成功，请到我的-我的草稿箱中查看");
                        finish();
                    }

                    @Override
                    public void onFailure(int errCode, String errorMsg) {
                        sending = false;
                        hideLoading();
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    /**
     * Leaving unsent keeps what was written as the local draft of this diary.
     */
    @Override
    public void finish() {
        if (!sending && titleEt != null) {
            DiaryDetail draft = new DiaryDetail();
            draft.title = titleEt.getText().toString().trim();
            draft.content = contentEt.getText().toString().trim();
            if (!CommonUtils.isEmpty(draft.title + draft.content)) {
                DiaryCacheTool.saveToCache(draft, articleId);
            }
        }
        super.finish();
    }

    @Override
    protected String getPageName() {
        return "publishDiary";
    }
}
