package com.dream.wedding.video;

import android.content.Context;
import android.content.Intent;

import com.dream.wedding.alivideo.AliVideoPlayActivity;

/**
 * The player of a video that has only a videoId (a video of the web player): the same player as
 * AliVideoPlayActivity, its address asked from the VOD service by the videoId.
 */
public class VideoH5Activity extends AliVideoPlayActivity {

    private static final String EXTRA_VIDEO_ID = "videoId";

    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, VideoH5Activity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra("video", videoId);
        intent.putExtra("title", "视频");
        context.startActivity(intent);
    }
}
