/*
 * Writing and sending a diary runs through DraftManager's shared params map: this activity,
 * AddDiaryCoverActivity and the send code all read and write it, and a successful send clears it.
 * Local and server drafts are merged into the fields only where they are still empty, so the first
 * source to fill a field wins. send() validates the text, fills the params, and lists the picture
 * urls followed by the cover urls. Entries without "http" are uploaded one by one, and each
 * returned address is put back at its index. request() then splits the list at the picture count.
 * The sending flag blocks a second send and stops finish() from caching a draft once a send is
 * under way.
 */
package com.dream.wedding.ui.publish.diary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.PublishDiaryEvent;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.eventbus.StageSelectEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PublishDiarySuccess;
import com.dream.wedding.bean.response.DiaryInfoResponse;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.dream.wedding.ui.publish.SelectDiaryCoverActivity;
import com.dream.wedding.ui.publish.tool.DiaryCacheTool;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.DraftManager;
import unnamed.ExtraDataStore;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.ResponseCallback;
import unnamed.ResultParser;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * Writing a diary (日记) of the stage picked in SelectStageActivity (changed in
 * SelectStagePopActivity): its title, text and pictures (picked in PictureSelectorActivity). It is
 * published (isPublish 1) or saved as a draft on the server (isPublish 0) through the shared
 * DraftManager params; leaving unsent keeps the text, pictures and covers as a local draft
 * (DiaryCacheTool). Opened with a draft's articleId, it loads that draft (getDraftNote) and
 * publishing sends it. Three of the diary's pictures (the picked ones, "intent_media_list", and
 * the draft's) are chosen as its cover in SelectDiaryCoverActivity and AddDiaryCoverActivity;
 * sending uploads the local ones (OSS, by an STS token) and sends their addresses as
 * coverPictures, as it does the pictures. A reopened draft shows its saved covers.
 */
public class PublishDiaryActivity extends BaseFragmentActivity {
    /**
     * Request code for the picture selector, matched in onActivityResult.
     */
    private static final int REQUEST_PICTURES = 188;
    private DiaryTag stage;
    /**
     * firstPosition indexes the app config's weddingStageConfig; secondPosition indexes that
     * stage's sub-stages, with -1 meaning none.
     */
    private int firstPosition;
    private int secondPosition;
    /**
     * 0 means a new diary; it is also the key under which DiaryCacheTool keeps the local draft.
     */
    private long articleId;
    private EditText titleEt;
    private EditText contentEt;
    /**
     * Set once validation passes and reset only by failed(); a successful send finishes with it
     * still true.
     */
    private boolean sending;
    /** The diary's pictures, local paths or addresses, to choose the cover from. */
    private final ArrayList<Picture> pictures = new ArrayList<>();

    public static void start(BaseFragmentActivity ac, PageInfo pageInfo, DiaryTag select, int firstPosition, int secondPosition) {
        Intent intent = new Intent(ac, PublishDiaryActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("diary_tag", select);
        intent.putExtra("first_position", firstPosition);
        intent.putExtra("second_position", secondPosition);
        ac.startActivity(intent);
    }

    /**
     * Opens a saved draft to finish it; it keeps its stage.
     */
    public static void startDraft(Activity activity, long articleId, PageInfo pageInfo) {
        Intent intent = new Intent(activity, PublishDiaryActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("articleId", articleId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stage = (DiaryTag) getIntent().getSerializableExtra("diary_tag");
        firstPosition = getIntent().getIntExtra("first_position", 0);
        secondPosition = getIntent().getIntExtra("second_position", -1);
        // Without the extra the diary counts as new and no server draft is loaded.
        articleId = getIntent().getLongExtra("articleId", 0);
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_RIGHT_TEXT).setTitle("写日记")
                .showBackButton().setRightText("发布").setRightClickListener(v -> send(1));
        titleEt = findViewById(R.id.diary_title_et);
        contentEt = findViewById(R.id.diary_content_et);
        findViewById(R.id.diary_save_tv).setOnClickListener(v -> send(0));
        findViewById(R.id.diary_cover_tv).setOnClickListener(v -> chooseCover());
        findViewById(R.id.diary_pictures_tv).setOnClickListener(v ->
                PictureSelectorActivity.start(this, PictureSelectorActivity.TYPE_IMAGE, 9, REQUEST_PICTURES));
        findViewById(R.id.diary_stage_tv).setOnClickListener(v -> chooseStage());
        // Registered so that StageSelectEvent from SelectStagePopActivity reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // The picker's pictures are added before either draft, so the draft merge in fill skips
        // any that repeat them.
        addPictures(getIntent().getParcelableArrayListExtra("intent_media_list"));
        if (savedInstanceState == null) {
            // A cover chosen for a diary left unsent is not carried into this one.
            DraftManager.getInstance().getParams().remove("coverPictures");
        }
        showStage();
        // The local cache fills the fields first; the server draft arrives later and can only fill
        // what is still empty.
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

    private void addPictures(List<LocalMedia> media) {
        // A null list adds nothing and only refreshes the count label, which is how fill uses it.
        for (int i = 0; media != null && i < media.size(); i++) {
            Picture picture = new Picture();
            // The compressed file is preferred when the picker made one; otherwise the original
            // path is used.
            picture.url = CommonUtils.isEmpty(media.get(i).getCompressPath()) ? media.get(i).getPath() : media.get(i).getCompressPath();
            pictures.add(picture);
        }
        ((TextView) findViewById(R.id.diary_pictures_tv)).setText(pictures.isEmpty() ? "添加图片" : "已选" + pictures.size() + "张图片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK) {
            // Newly picked pictures are appended to those already held; this path does not skip
            // repeats.
            addPictures(ResultParser.parse(data));
        }
    }

    private void showStage() {
        DiaryTag second = secondStage();
        ((TextView) findViewById(R.id.diary_stage_tv)).setText(stage == null ? "" : second == null ? stage.getName() : stage.getName() + " · " + second.getName());
    }

    /**
     * Opens the stage grid on the stage shown; a stage with sub-stages opens on one of them.
     */
    private void chooseStage() {
        AppConfigResponse.AppConfigBean config = AppConfigManager.getAppConfig();
        if (config == null || CommonUtils.isEmpty(config.weddingStageConfig)) {
            return;
        }
        // Assumes firstPosition lies within the configured stage list.
        DiaryTag shown = config.weddingStageConfig.get(firstPosition);
        // For a stage with sub-stages a second position of -1 becomes 0, so the grid opens on its
        // first sub-stage.
        startActivity(new Intent(this, SelectStagePopActivity.class)
                .putExtra(SelectStagePopActivity.FIRST_SELECT_POSITION, firstPosition)
                .putExtra(SelectStagePopActivity.SECOND_SELECT_POSITION, CommonUtils.isEmpty(shown.getSecondDiaryStage()) ? -1 : Math.max(secondPosition, 0))
                .putExtra(SelectStagePopActivity.STAGE_SELECT, stage));
    }

    /**
     * The stage picked in SelectStagePopActivity.
     */
    public void onEventMainThread(StageSelectEvent event) {
        // The stage is re-read from the app config by index, so the config must still be loaded
        // when the event arrives.
        stage = AppConfigManager.getAppConfig().weddingStageConfig.get(event.firstPosition);
        firstPosition = event.firstPosition;
        secondPosition = event.secondPosition;
        showStage();
    }

    private DiaryTag secondStage() {
        // An out-of-range position yields null, e.g. -1, or 3 when the stage has three sub-stages.
        if (stage == null || CommonUtils.isEmpty(stage.getSecondDiaryStage())
                || secondPosition < 0 || secondPosition >= stage.getSecondDiaryStage().size()) {
            return null;
        }
        return stage.getSecondDiaryStage().get(secondPosition);
    }

    private void fill(DiaryDetail draft) {
        if (draft != null) {
            // Text already typed or filled by an earlier call is never overwritten.
            if (titleEt.length() == 0) {
                titleEt.setText(draft.title);
            }
            if (contentEt.length() == 0) {
                contentEt.setText(draft.content);
            }
            // Only the label is set, and stage stays null, so send() does not put a weddingStage
            // for such a draft.
            if (stage == null && draft.phaseTopic != null) {
                ((TextView) findViewById(R.id.diary_stage_tv)).setText(draft.phaseTopic.name);
            }
            if (draft.pictures != null) {
                // The local draft and the server's may both hold a picture; it is shown once.
                for (Picture picture : draft.pictures) {
                    boolean shown = false;
                    for (Picture other : pictures) {
                        // Duplicates are matched by exact url text.
                        shown |= other.url.equals(picture.url);
                    }
                    if (!shown) {
                        pictures.add(picture);
                    }
                }
                addPictures(null);
            }
            // Draft covers are taken only when the params hold none; onCreate removed any left
            // there, so the first draft that has covers supplies them.
            if (!CommonUtils.isEmpty(draft.diaryCoverImageList) && covers().isEmpty()) {
                List<String> covers = new ArrayList<>();
                for (Picture cover : draft.diaryCoverImageList) {
                    covers.add(cover.url);
                }
                DraftManager.getInstance().getParams().put("coverPictures", covers);
                showCovers();
            }
        }
    }

    private void chooseCover() {
        // A cover takes three pictures, so fewer than three are refused with a toast.
        if (pictures.size() < 3) {
            ToastUtils.show("日记至少需要3张图片才能设置封面");
            return;
        }
        ExtraDataStore.getInstance().getExtras().put("pictures", new ArrayList<>(pictures));
        SelectDiaryCoverActivity.start(this, pageInfo, pictures);
    }

    /**
     * The cover kept by AddDiaryCoverActivity, shown under the text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // AddDiaryCoverActivity writes the covers into the params while this activity is paused,
        // so they are re-read on every resume.
        showCovers();
    }

    private void showCovers() {
        LinearLayout row = findViewById(R.id.diary_cover_ll);
        // Cleared first so repeated calls do not stack images.
        row.removeAllViews();
        List<String> covers = covers();
        for (String url : covers) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(0, CommonUtils.dp2px(80.0F), 1));
            ImageLoader.getInstance().load(url).placeholder(R.drawable.image_placeholder).into(image);
        }
        ((TextView) findViewById(R.id.diary_cover_tv)).setText(covers.isEmpty() ? "选择封面" : "更换封面");
    }

    private static List<String> covers() {
        // Whatever list the params hold is read element by element with String.valueOf, so any
        // List type is accepted.
        Object covers = DraftManager.getInstance().getParams().get("coverPictures");
        List<String> out = new ArrayList<>();
        if (covers instanceof List) {
            for (Object url : (List<?>) covers) {
                out.add(String.valueOf(url));
            }
        }
        return out;
    }

    /**
     * Publishes (isPublish 1: title and text needed) or saves a draft (0: either is enough).
     */
    private void send(int isPublish) {
        String title = titleEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();
        // Publishing needs both title and text; a draft needs only one, e.g. a title "a" with
        // empty text saves.
        if (isPublish == 1 && CommonUtils.isEmpty(title)) {
            ToastUtils.show("请输入日记标题");
            return;
        }
        if (isPublish == 1 ? CommonUtils.isEmpty(content) : CommonUtils.isEmpty(title + content)) {
            ToastUtils.show("请输入日记内容");
            return;
        }
        // Checked after validation, so the toasts still appear while a send is running.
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
        } else {
            // Removed when there is no sub-stage, so a value from an earlier send is not sent
            // again.
            DraftManager.getInstance().getParams().remove("weddingSecondStage");
        }
        if (articleId > 0) {
            DraftManager.getInstance().getParams().put("articleId", articleId);
        } else {
            // Removed for a new diary so that an articleId left in the shared params is not sent.
            DraftManager.getInstance().getParams().remove("articleId");
        }
        showLoading("", false, true);
        // The pictures' addresses, then the covers'; the local ones are uploaded first.
        List<String> urls = new ArrayList<>();
        for (Picture picture : pictures) {
            urls.add(picture.url);
        }
        // count marks where the pictures end; with 4 pictures and 3 covers, urls has 7 entries and
        // count is 4.
        int count = urls.size();
        urls.addAll(covers());
        List<HashMap<Integer, String>> local = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Any entry not containing "http" is taken as a local path; each map holds one index
            // and its path.
            if (!urls.get(i).contains("http")) {
                HashMap<Integer, String> map = new HashMap<>();
                map.put(i, urls.get(i));
                local.add(map);
            }
        }
        // With nothing to upload no token is fetched and the request is sent directly.
        if (local.isEmpty()) {
            request(isPublish, urls, count);
            return;
        }
        WeddingApi.getToken(1, new ApiCallback<STSTokenResponse>(requestTag) {
            @Override
            public void onResponse(STSTokenResponse response, String message, int code) {
                DiaryUploadUtils.uploadPicsByOrder(local, response == null ? null : response.resp, new OrderUploadListener() {
                    @Override
                    public void eachPicUploadCompleted(int key, String url) {
                        // Each uploaded address replaces the local path at the same index, so the
                        // split in request() stays correct.
                        urls.set(key, url);
                    }

                    @Override
                    public void allPicsUploadComleted() {
                        request(isPublish, urls, count);
                    }

                    @Override
                    public void uploadFailture() {
                        failed("图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onError(STSTokenResponse response, String message, int code) {
                super.onError(response, message, code);
                // A null message makes failed() only reset the state, without a toast of its own.
                failed(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed("图片上传失败，请重试");
            }
        });
    }

    /**
     * Resetting sending allows another send and lets finish() cache the draft again.
     */
    private void failed(String message) {
        sending = false;
        hideLoading();
        if (message != null) {
            ToastUtils.show(message);
        }
    }

    private void request(int isPublish, List<String> urls, int count) {
        // The sublists are copied, so the params no longer depend on urls; with count 4 of 7,
        // entries 0–3 are pictures and 4–6 are covers.
        DraftManager.getInstance().getParams().put("pictures", new ArrayList<>(urls.subList(0, count)));
        // Without covers the coverPictures key is left as it was.
        if (urls.size() > count) {
            DraftManager.getInstance().getParams().put("coverPictures", new ArrayList<>(urls.subList(count, urls.size())));
        }
        HttpClient.request(new ApiRequest("/app/api/article/ArticleAction_diaryPublish"))
                .params(DraftManager.getInstance().getParams())
                .enqueue(new ResponseCallback<PublishDiarySuccess>() {
                    @Override
                    public void onSuccess(PublishDiarySuccess data) {
                        hideLoading();
                        // Cleared so the next diary starts from empty params; the local draft of
                        // this articleId is dropped as well.
                        DraftManager.getInstance().getParams().clear();
                        DiaryCacheTool.clearCache(articleId);
                        EventBus.getDefault().post(new PublishDiaryEvent(2));
                        EventBus.getDefault().post(new RefreshEvent(true));
                        ToastUtils.show(isPublish == 1 ? "发布成功" : "保存成功，请到我的-我的草稿箱中查看");
                        finish();
                    }

                    @Override
                    public void onFailure(int errCode, String errorMsg) {
                        failed(errorMsg);
                    }
                });
    }

    /**
     * Leaving unsent keeps what was written, the pictures and the covers as the local draft of
     * this diary.
     */
    @Override
    public void finish() {
        // titleEt is null when finish() runs before onCreate has bound the fields; after a send
        // starts, nothing is cached.
        if (!sending && titleEt != null) {
            DiaryDetail draft = new DiaryDetail();
            draft.title = titleEt.getText().toString().trim();
            draft.content = contentEt.getText().toString().trim();
            draft.pictures = new ArrayList<>(pictures);
            draft.diaryCoverImageList = new ArrayList<>();
            for (String url : covers()) {
                Picture cover = new Picture();
                cover.url = url;
                draft.diaryCoverImageList.add(cover);
            }
            // Covers alone do not save a draft; a title, text or at least one picture is needed.
            if (!CommonUtils.isEmpty(draft.title + draft.content) || !pictures.isEmpty()) {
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
