/*
 * Drives the video publish screen against the stub API server and checks what the server stored.
 * The publish helper writes a small file to the cache directory and opens PublishVideoActivity
 * with it as the picked media. It then types the description and presses the title bar's right
 * button. Each test waits for the activity to finish, or lets the main loop settle, before reading
 * the server's "vodVideos" list or calling its routes directly. Counts are taken before
 * publishing, so data already in the server does not affect the assertions.
 */
package com.dream.wedding.ui.publish.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.dream.wedding.ui.publish.VideoTrimmerActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

/**
 * Publishing a picked video; it is uploaded (VOD stand-in) and then playable by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest extends ServerTest {

    /**
     * Returns as soon as the publish button is clicked, without waiting, so callers must wait or
     * settle before checking results.
     */
    private PublishVideoActivity publish(String text) throws Exception {
        // The same cache path is rewritten on every call, so two publishes in one test send the
        // same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes are enough here: the file only has to exist and be non-empty.
            out.write(new byte[]{0, 0, 0, 24});
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(file.getPath(), 15000));
        // The media list goes in under "intent_media_list", the extra the activity reads its
        // picked media from.
        PublishVideoActivity activity = open(PublishVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class).putParcelableArrayListExtra("intent_media_list", media));
        ((EditText) activity.findViewById(R.id.video_content_et)).setText(text);
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
        return activity;
    }

    @Test
    public void publishesVideosThatCanThenBePlayed() throws Exception {
        signIn(1001, "token-1001");
        // Baseline count, so the check below is relative to whatever the server already holds.
        int videos = ApiServer.list(server.data(), "vodVideos").size();
        // publish(...) runs at once and only isFinishing is deferred, so the second publish starts
        // after the first activity has finished.
        waitFor(publish("婚礼当天的快剪")::isFinishing);
        waitFor(publish("旅拍花絮第二段")::isFinishing);
        // Only the latest toast is visible here, which is the one from the second publish.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> all = ApiServer.list(server.data(), "vodVideos");
        assertEquals(videos + 2, all.size());
        JSONObject p = new JSONObject();
        // The last entry in the list is taken to be the video published most recently.
        p.put("videoId", all.get(all.size() - 1).getString("videoId"));
        // Calls the route handler directly on the server data, with no HTTP in between.
        JSONObject info = (JSONObject) ApiServer.ROUTES.get("/vod/getPlayInfo").call(p, server.data());
        assertTrue(info.getString("playURL").contains(p.getString("videoId")));
    }

    @Test
    public void aVideoWithoutDescriptionIsNotSent() throws Exception {
        signIn(1001, "token-1001");
        int videos = ApiServer.list(server.data(), "vodVideos").size();
        // An empty description should be rejected before any upload.
        publish("");
        // settle rather than waitFor, because the activity is expected to stay open.
        settle();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        // The unchanged count shows that nothing reached the server.
        assertEquals(videos, ApiServer.list(server.data(), "vodVideos").size());
    }

    @Test
    public void theChosenCoverIsUploadedAndShownInTheLists() throws Exception {
        signIn(1001, "token-1001");
        deviceHolds("IMG_1.jpg", "VID_1.mp4");
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/VID_1.mp4");
        // Registers a 64x36 frame at time 0 for this path, so cover extraction from the video gets
        // a bitmap back.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        MainActivity main = community();
        main.findViewById(R.id.community_video_tv).performClick();
        // Picks the entry at index 1; the path check below shows that it is the video file.
        pick(main, 1);
        PublishVideoActivity activity = open(PublishVideoActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(file.getPath(), ((TextView) activity.findViewById(R.id.video_path_tv)).getText().toString());
        activity.findViewById(R.id.video_cover_tv).performClick();
        // The trimmer is opened from the intent that the cover button started; its right button
        // confirms the cover.
        VideoTrimmerActivity trimmer = open(VideoTrimmerActivity.class, shadowOf(activity).getNextStartedActivity());
        ((TitleView) trimmer.findViewById(R.id.title_view)).getRightView().performClick();
        // The cover button's label changes once a cover has been chosen.
        assertEquals("更换封面", ((TextView) activity.findViewById(R.id.video_cover_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.video_content_et)).setText("出门仪式的慢镜头");
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
        waitFor(activity::isFinishing);

        // The new note is expected at the head of the recommended notes.
        List<?> notes = (List<?>) ApiServer.ROUTES.get("/app/api/community/find_recommendsNotes").call(new JSONObject(), server.data());
        JSONObject note = (JSONObject) notes.get(0);
        assertTrue(note.getString("content").contains("出门仪式的慢镜头"));
        // The cover was stored under the picture path of user 1001, who is signed in.
        assertTrue(note.getString("coverImage").contains("/pics/pic-1001-"));
        // The note's cover image and its video cover must be the same URL.
        assertEquals(note.getString("coverImage"), note.getString("videoCover"));
        MinePublishedActivity mine = open(MinePublishedActivity.class, new Intent().putExtra("intent_type", MinePublishedActivity.TYPE_POST));
        // The post must appear both in the user's published list and in the community pager.
        assertTrue(showsText(mine.findViewById(R.id.viewpager), "出门仪式的慢镜头"));
        assertTrue(showsText(community().findViewById(R.id.community_pager), "出门仪式的慢镜头"));
    }
}
