/*
 * Checks, under Robolectric against the test server, how the video screens turn the "video" extra
 * into playback. A full address plays as given, while an id is resolved on the server and plays
 * from base + "/videos/<id>.mp4". It also starts the players from a post page and a diary page,
 * whose video taps open different player screens. An unknown id ends in a toast and an empty value
 * closes the screen. Every check reads Robolectric's VideoView shadow through the playing helper.
 */
package com.dream.wedding.alivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.video.VideoH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The players of uploaded videos on Android's VideoView, by address or by the VOD video id,
 * and a video post's and a video diary's video played from their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest extends ServerTest {

    /**
     * Every player screen in these tests reads the same two extras, the video value and a title.
     */
    private static Intent intent(Class<?> type, String video) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("video", video).putExtra("title", "示例应用");
    }

    /**
     * VideoH5Activity is passed here as well, so by Java's typing it is a subtype of
     * AliVideoPlayActivity. The helper returns the URI only once the shadow reports START; no URI,
     * or a URI that has not started, gives null, which the waitFor conditions rely on.
     */
    private static String playing(AliVideoPlayActivity activity) {
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        return video.getCurrentVideoState() == ShadowVideoView.START && video.getVideoURIString() != null
                ? video.getVideoURIString() : null;
    }

    @Test
    public void playsVideosByAddressAndById() throws Exception {
        AliVideoPlayActivity byUrl = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, "http://127.0.0.1/v.mp4"));
        // An address needs no lookup, so it is already playing when open returns and no wait is
        // needed.
        assertEquals("http://127.0.0.1/v.mp4", playing(byUrl));

        AliVideoPlayActivity byId = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, "vod-1"));
        // An id is looked up on the server first, so the test waits before it reads the URI.
        waitFor(() -> playing(byId) != null);
        assertEquals(server.baseUrl() + "/videos/vod-1.mp4", playing(byId));

        VideoH5Activity web = open(VideoH5Activity.class, intent(VideoH5Activity.class, "vod-2"));
        waitFor(() -> playing(web) != null);
        // Only the suffix is checked for the web player's address.
        assertTrue(playing(web).endsWith("/videos/vod-2.mp4"));
    }

    @Test
    public void aVideoPostAndAVideoDiaryPlayFromTheirPages() throws Exception {
        PostDetailActivity post = open(PostDetailActivity.class, new Intent().putExtra("articleId", 4007L));
        // Its text, its pictures and its video.
        assertEquals(3, ((RecyclerView) post.findViewById(R.id.post_content)).getAdapter().getItemCount());
        post.findViewById(R.id.video_img_ll).performClick();
        // The post's video opens the web player, while the diary's video below opens the native
        // player.
        Intent web = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(VideoH5Activity.class.getName(), web.getComponent().getClassName());
        VideoH5Activity webPlayer = open(VideoH5Activity.class, web);
        waitFor(() -> playing(webPlayer) != null);
        assertEquals(server.baseUrl() + "/videos/vod-1.mp4", playing(webPlayer));

        DiaryDetailActivity diary = open(DiaryDetailActivity.class, new Intent().putExtra("articleId", 4005L));
        // Its video comes after its text and pictures.
        RecyclerView content = diary.findViewById(R.id.diary_content);
        // The video item is last in the diary; scrolling there and settling lets the list bind it,
        // so video_img_ll exists when the test searches for it.
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        settle();
        diary.findViewById(R.id.video_img_ll).performClick();
        Intent ali = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(AliVideoPlayActivity.class.getName(), ali.getComponent().getClassName());
        AliVideoPlayActivity player = open(AliVideoPlayActivity.class, ali);
        waitFor(() -> playing(player) != null);
        assertEquals(server.baseUrl() + "/videos/vod-2.mp4", playing(player));
    }

    @Test
    public void anUnknownOrMissingVideoIsNotPlayed() throws Exception {
        AliVideoPlayActivity unknown = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, "vod-9"));
        // The server knows no "vod-9", so the lookup ends in this toast and nothing plays.
        waitFor(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, playing(unknown));

        AliVideoPlayActivity none = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, ""));
        // An empty value is refused before any lookup: the screen is already finishing and the
        // toast is already shown when open returns.
        assertTrue(none.isFinishing());
        assertEquals("当前视频无法播放", ShadowToast.getTextOfLatestToast());
    }
}
