package com.dream.wedding.ui.publish.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;
import com.dream.wedding.bean.pojo.AppConfigResponse;

import unnamed.AppConfigManager;

/**
 * H3: picking a diary's stage, writing it, publishing it, and its drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDiaryTest extends ServerTest {

    private static void click(android.app.Activity activity) {
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
    }

    private static void write(PublishDiaryActivity activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.diary_title_et)).setText(title);
        ((EditText) activity.findViewById(R.id.diary_content_et)).setText(content);
    }

    @Test
    public void publishesADiaryOfTheChosenStage() throws Exception {
        signIn(1001, "token-1001");
        AppConfigManager.saveConfig(((JSONObject) ApiServer.ROUTES.get("/app/api/config/AppConfigAction_appconfig")
                .call(new JSONObject(), server.data())).toJavaObject(AppConfigResponse.AppConfigBean.class));
        SelectStageActivity stages = open(SelectStageActivity.class, new Intent());
        assertTrue(listWithMoreThan(stages.getWindow().getDecorView(), 1) != null);
        click(stages);
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(PublishDiaryActivity.class.getName(), next.getComponent().getClassName());

        PublishDiaryActivity diary = open(PublishDiaryActivity.class, next);
        click(diary);
        assertEquals("请输入日记标题", ShadowToast.getTextOfLatestToast());
        write(diary, "第一次试婚纱", "去了三家店，最后选了一件鱼尾款。");
        click(diary);
        waitFor(diary::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<?> notes = (List<?>) ApiServer.ROUTES.get("/app/api/community/find_recommendsNotes").call(new JSONObject(), server.data());
        assertEquals("第一次试婚纱", ((JSONObject) notes.get(0)).getString("title"));
    }

    @Test
    public void continuesAndSavesADraft() throws Exception {
        signIn(1001, "token-1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishDiaryActivity.class)
                .putExtra("diary_tag", JSONObject.parseObject("{\"tagId\":2,\"name\":\"婚礼当天\"}", com.dream.wedding.bean.pojo.DiaryTag.class))
                .putExtra("articleId", 4009L);
        PublishDiaryActivity diary = open(PublishDiaryActivity.class, intent);
        assertFalse(((EditText) diary.findViewById(R.id.diary_title_et)).getText().toString().isEmpty());
        write(diary, "婚礼当天的草稿", "");
        diary.findViewById(R.id.diary_save_tv).performClick();
        waitFor(diary::isFinishing);
        JSONObject draft = ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4009);
        assertTrue(draft.getBooleanValue("draft"));
        assertEquals("婚礼当天的草稿", draft.getString("title"));
    }
}
