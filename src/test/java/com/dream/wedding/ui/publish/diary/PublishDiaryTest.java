/*
 * Walks the diary flow under Robolectric against the stub server: choosing a stage, writing and
 * checking a diary, picking pictures and three covers, saving local and server drafts, and
 * publishing from the drafts box. Screens are chained by reading the intent each one starts and
 * opening it, or through a held ActivityController, so every step runs the activity the app would
 * show. Results are checked in the server's data by calling its routes in-process, and on the My
 * Published and community lists. Several tests first store the config route's reply through
 * AppConfigManager before the stage screens open.
 */
package com.dream.wedding.ui.publish.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.mine.DraftListActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.dream.wedding.ui.publish.SelectDiaryCoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;
import com.dream.wedding.bean.pojo.AppConfigResponse;

import unnamed.AppConfigManager;
import unnamed.JsBridge;

/**
 * Picking a diary's stage, writing it, publishing it, and its drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDiaryTest extends ServerTest {

    /**
     * The title bar's right view is the confirm or send action on each of these screens.
     */
    private static void click(android.app.Activity activity) {
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
    }

    /**
     * Only sets the two fields; content may be empty, as a draft allows.
     */
    private static void write(PublishDiaryActivity activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.diary_title_et)).setText(title);
        ((EditText) activity.findViewById(R.id.diary_content_et)).setText(content);
    }

    @Test
    public void publishesADiaryOfTheChosenStage() throws Exception {
        signIn(1001, "token-1001");
        // Calls the config route in-process and saves its reply as the app config before the stage
        // screen reads it.
        AppConfigManager.saveConfig(((JSONObject) ApiServer.ROUTES.get("/app/api/config/AppConfigAction_appconfig")
                .call(new JSONObject(), server.data())).toJavaObject(AppConfigResponse.AppConfigBean.class));
        SelectStageActivity stages = open(SelectStageActivity.class, new Intent());
        assertTrue(listWithMoreThan(stages.getWindow().getDecorView(), 1) != null);
        click(stages);
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(PublishDiaryActivity.class.getName(), next.getComponent().getClassName());

        PublishDiaryActivity diary = open(PublishDiaryActivity.class, next);
        // A send with no title is refused with a toast asking for a title.
        click(diary);
        assertEquals("请输入日记标题", ShadowToast.getTextOfLatestToast());
        write(diary, "第一次试婚纱", "去了三家店，最后选了一件鱼尾款。");
        click(diary);
        // The screen finishes on a successful publish, so this wait also confirms that the request
        // went through before the toast is read.
        waitFor(diary::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new diary is expected at index 0 of the recommended-notes route's reply.
        List<?> notes = (List<?>) ApiServer.ROUTES.get("/app/api/community/find_recommendsNotes").call(new JSONObject(), server.data());
        assertEquals("第一次试婚纱", ((JSONObject) notes.get(0)).getString("title"));
    }

    @Test
    public void continuesAndSavesADraft() throws Exception {
        signIn(1001, "token-1001");
        // The stage is passed as a DiaryTag parsed from JSON with tagId 2, and articleId 4009
        // loads that article into the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishDiaryActivity.class)
                .putExtra("diary_tag", JSONObject.parseObject("{\"tagId\":2,\"name\":\"婚礼当天\"}", com.dream.wedding.bean.pojo.DiaryTag.class))
                .putExtra("articleId", 4009L);
        PublishDiaryActivity diary = open(PublishDiaryActivity.class, intent);
        assertFalse(((EditText) diary.findViewById(R.id.diary_title_et)).getText().toString().isEmpty());
        write(diary, "婚礼当天的草稿", "");
        // Saving a draft with empty content still works: the server keeps draft true and takes the
        // new title.
        diary.findViewById(R.id.diary_save_tv).performClick();
        waitFor(diary::isFinishing);
        JSONObject draft = ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4009);
        assertTrue(draft.getBooleanValue("draft"));
        assertEquals("婚礼当天的草稿", draft.getString("title"));
    }

    @Test
    public void threePicturesChosenAsTheCoverAreKeptUploadedAndShown() throws Exception {
        signIn(1001, "token-1001");
        // Puts three pictures and one video on the device for the picker.
        deviceHolds("IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg", "clip.mp4");
        AppConfigManager.saveConfig(((JSONObject) ApiServer.ROUTES.get("/app/api/config/AppConfigAction_appconfig")
                .call(new JSONObject(), server.data())).toJavaObject(AppConfigResponse.AppConfigBean.class));
        // An H5 page of the main screen asks for a new diary.
        MainActivity main = community();
        // Calls the JavaScript bridge directly with argument 0, as the page's script would, which
        // starts the stage screen.
        new JsBridge(main, main.getPageInfo()).jsPushPublishDiary(0);
        SelectStageActivity stages = open(SelectStageActivity.class, shadowOf(main).getNextStartedActivity());
        click(stages);
        // The diary screen is kept as a controller so it can be paused and resumed later.
        ActivityController<PublishDiaryActivity> controller = Robolectric.buildActivity(PublishDiaryActivity.class,
                shadowOf(stages).getNextStartedActivity()).setup();
        PublishDiaryActivity diary = controller.get();
        diary.findViewById(R.id.diary_pictures_tv).performClick();
        // Chooses three of the device's media, after which the label shows the count.
        pick(diary, 3);
        assertEquals("已选3张图片", ((TextView) diary.findViewById(R.id.diary_pictures_tv)).getText().toString());

        diary.findViewById(R.id.diary_cover_tv).performClick();
        SelectDiaryCoverActivity select = open(SelectDiaryCoverActivity.class, shadowOf(diary).getNextStartedActivity());
        RecyclerView grid = listWithMoreThan(select.getWindow().getDecorView(), 2);
        // Two taps select two pictures, so the confirm below is refused with a toast asking for 3;
        // a third tap lets it pass.
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).findViewById(R.id.iv_picture).performClick();
        }
        click(select);
        assertEquals("请选择3张图片", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(2).findViewById(R.id.iv_picture).performClick();
        click(select);
        AddDiaryCoverActivity add = open(AddDiaryCoverActivity.class, shadowOf(select).getNextStartedActivity());
        click(add);
        // The three cover views appear only after this pause and resume, which the diary screen
        // goes through on coming back from the cover screens.
        controller.pause().resume();
        assertEquals(3, ((ViewGroup) diary.findViewById(R.id.diary_cover_ll)).getChildCount());
        write(diary, "仪式那天的三张照片", "仪式很顺利。");
        // Left unsent, it keeps its pictures and covers as the local draft. (Back finishes a screen
        // that another opened; Robolectric's back on a task root would not call finish().)
        diary.finish();
        // A copy of the first intent reopens the same diary with the same extras.
        PublishDiaryActivity kept = open(PublishDiaryActivity.class, new Intent(diary.getIntent()));
        assertEquals("已选3张图片", ((TextView) kept.findViewById(R.id.diary_pictures_tv)).getText().toString());
        assertEquals(3, ((ViewGroup) kept.findViewById(R.id.diary_cover_ll)).getChildCount());
        kept.findViewById(R.id.diary_stage_tv).performClick();
        SelectStagePopActivity pop = open(SelectStagePopActivity.class, shadowOf(kept).getNextStartedActivity());
        // Row 1 of the pop-up stage list is the wedding-day stage, which later publishes as
        // stageTagId 2.
        listWithMoreThan(pop.getWindow().getDecorView(), 3).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("婚礼当天", ((TextView) kept.findViewById(R.id.diary_stage_tv)).getText().toString());
        kept.findViewById(R.id.diary_save_tv).performClick();
        waitFor(kept::isFinishing);

        // Reopened from the drafts box, it shows its pictures and covers, and is published.
        DraftListActivity drafts = open(DraftListActivity.class, new Intent());
        // Row 0 of the drafts box is the draft just saved.
        listWithMoreThan(drafts.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        PublishDiaryActivity again = open(PublishDiaryActivity.class, shadowOf(drafts).getNextStartedActivity());
        assertEquals("已选3张图片", ((TextView) again.findViewById(R.id.diary_pictures_tv)).getText().toString());
        assertEquals(3, ((ViewGroup) again.findViewById(R.id.diary_cover_ll)).getChildCount());
        // With covers set, the cover button reads as a change-cover label.
        assertEquals("更换封面", ((TextView) again.findViewById(R.id.diary_cover_tv)).getText().toString());
        click(again);
        waitFor(again::isFinishing);
        List<JSONObject> articles = ApiServer.list(server.data(), "articles");
        // The published diary is the last article in the server's list.
        JSONObject published = articles.get(articles.size() - 1);
        assertEquals(2, published.getIntValue("stageTagId"));
        assertEquals(3, published.getJSONArray("pictures").size());
        assertEquals(3, published.getJSONArray("covers").size());
        MinePublishedActivity mine = open(MinePublishedActivity.class, new Intent().putExtra("intent_type", MinePublishedActivity.TYPE_DIARY));
        assertTrue(showsText(mine.findViewById(R.id.viewpager), "仪式那天的三张照片"));
        // community() opens the main screen again, and its community pager must list the new diary
        // too.
        assertTrue(showsText(community().findViewById(R.id.community_pager), "仪式那天的三张照片"));
    }

    @Test
    public void aCoverNeedsThreePictures() throws Exception {
        signIn(1001, "token-1001");
        PublishDiaryActivity diary = open(PublishDiaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishDiaryActivity.class));
        // With no pictures chosen, the cover tap is refused with a toast saying at least 3
        // pictures are needed.
        diary.findViewById(R.id.diary_cover_tv).performClick();
        assertEquals("日记至少需要3张图片才能设置封面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDiaryDraftOpenedFromTheDraftsBoxIsPublishedInItsStage() throws Exception {
        signIn(1001, "token-1001");
        DraftListActivity drafts = open(DraftListActivity.class, new Intent());
        // Row 1 of the drafts box is server draft 4009, which opens with its own title.
        listWithMoreThan(drafts.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(1).itemView.performClick();
        PublishDiaryActivity diary = open(PublishDiaryActivity.class, shadowOf(drafts).getNextStartedActivity());
        assertEquals("备婚清单", ((EditText) diary.findViewById(R.id.diary_title_et)).getText().toString());
        click(diary);
        waitFor(diary::isFinishing);
        JSONObject draft = ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4009);
        // Publishing clears the draft flag on that same article and keeps its stage tag 1.
        assertFalse(draft.getBooleanValue("draft"));
        assertEquals(1, draft.getIntValue("stageTagId"));
    }
}
