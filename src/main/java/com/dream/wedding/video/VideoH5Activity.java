package com.dream.wedding.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

/**
 * The web player of a video that has only a videoId. For now it shows its title; the player comes
 * with the video issue.
 */
public class VideoH5Activity extends BaseFragmentActivity {

    private static final String EXTRA_VIDEO_ID = "videoId";

    private String videoId;

    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, VideoH5Activity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_h5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("视频");
    }
}
