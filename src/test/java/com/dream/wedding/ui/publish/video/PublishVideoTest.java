package com.dream.wedding.ui.publish.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.testing.ServerTest;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

/**
 * H2: publishing a picked video; it is uploaded (VOD stand-in) and then playable by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest extends ServerTest {

    private PublishVideoActivity publish(String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(file.getPath(), 15000));
        PublishVideoActivity activity = open(PublishVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class).putParcelableArrayListExtra("intent_media_list", media));
        ((EditText) activity.findViewById(R.id.video_content_et)).setText(text);
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
        return activity;
    }

    @Test
    public void publishesVideosThatCanThenBePlayed() throws Exception {
        signIn(1001, "token-1001");
        int videos = ApiServer.list(server.data(), "vodVideos").size();
        waitFor(publish("婚礼当天的快剪")::isFinishing);
        waitFor(publish("旅拍花絮第二段")::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> all = ApiServer.list(server.data(), "vodVideos");
        assertEquals(videos + 2, all.size());
        JSONObject p = new JSONObject();
        p.put("videoId", all.get(all.size() - 1).getString("videoId"));
        JSONObject info = (JSONObject) ApiServer.ROUTES.get("/vod/getPlayInfo").call(p, server.data());
        assertTrue(info.getString("playURL").contains(p.getString("videoId")));
    }

    @Test
    public void aVideoWithoutDescriptionIsNotSent() throws Exception {
        signIn(1001, "token-1001");
        int videos = ApiServer.list(server.data(), "vodVideos").size();
        publish("");
        settle();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        assertEquals(videos, ApiServer.list(server.data(), "vodVideos").size());
    }
}
