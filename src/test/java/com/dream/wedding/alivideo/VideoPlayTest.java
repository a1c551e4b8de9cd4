package com.dream.wedding.alivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.dream.wedding.R;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.video.VideoH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * I2: the players of uploaded videos on Android's VideoView, by address or by the VOD video id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest extends ServerTest {

    private static Intent intent(Class<?> type, String video) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("video", video).putExtra("title", "示例应用");
    }

    private static String playing(AliVideoPlayActivity activity) {
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        return video.getCurrentVideoState() == ShadowVideoView.START && video.getVideoURIString() != null
                ? video.getVideoURIString() : null;
    }

    @Test
    public void playsVideosByAddressAndById() throws Exception {
        AliVideoPlayActivity byUrl = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, "http://127.0.0.1/v.mp4"));
        assertEquals("http://127.0.0.1/v.mp4", playing(byUrl));

        AliVideoPlayActivity byId = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, "vod-1"));
        waitFor(() -> playing(byId) != null);
        assertEquals(server.baseUrl() + "/videos/vod-1.mp4", playing(byId));

        VideoH5Activity web = open(VideoH5Activity.class, intent(VideoH5Activity.class, "vod-2"));
        waitFor(() -> playing(web) != null);
        assertTrue(playing(web).endsWith("/videos/vod-2.mp4"));
    }

    @Test
    public void anUnknownOrMissingVideoIsNotPlayed() throws Exception {
        AliVideoPlayActivity unknown = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, "vod-9"));
        waitFor(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, playing(unknown));

        AliVideoPlayActivity none = open(AliVideoPlayActivity.class, intent(AliVideoPlayActivity.class, ""));
        assertTrue(none.isFinishing());
        assertEquals("当前视频无法播放", ShadowToast.getTextOfLatestToast());
    }
}
