package com.dream.wedding.alivideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.ApiRequest;
import unnamed.CommonUtils;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;

/**
 * The player of an uploaded video, opened with the video (its aliVideoId or address), the id of
 * its owner, a title and the cover. It plays on Android's own player (VideoView); the cover shows
 * until the video is ready.
 * <p>
 * Stand-in for the Aliyun VOD player: an aliVideoId is turned into its play address by the VOD
 * service's play info (/vod/getPlayInfo of the app's server, answering {"playURL": ...}).
 */
public class AliVideoPlayActivity extends BaseFragmentActivity {

    /**
     * Intent keys written by start() and read back in onCreate, so both sides must use the same
     * strings.
     */
    private static final String EXTRA_OWNER_ID = "ownerId";
    private static final String EXTRA_VIDEO = "video";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_COVER = "cover";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    protected String ownerId;
    protected String video;
    protected VideoView videoView;
    private ImageView coverView;

    /**
     * coverUrl may be empty; the cover view then shows nothing until the video is prepared.
     */
    public static void start(Context context, PageInfo pageInfo, String ownerId, String video, String title, String coverUrl) {
        Intent intent = new Intent(context, AliVideoPlayActivity.class);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_COVER, coverUrl);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_video_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ownerId = intent.getStringExtra(EXTRA_OWNER_ID);
        video = intent.getStringExtra(EXTRA_VIDEO);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(intent.getStringExtra(EXTRA_TITLE));
        coverView = findViewById(R.id.video_cover_iv);
        String cover = intent.getStringExtra(EXTRA_COVER);
        if (!CommonUtils.isEmpty(cover)) {
            ImageLoader.getInstance().load(cover).into(coverView);
        }
        videoView = findViewById(R.id.video_view);
        // The MediaController gives the user play, pause and seek controls over the VideoView.
        videoView.setMediaController(new MediaController(this));
        // The cover stays up while the address is requested and the video loads, and goes away
        // only when the player is ready.
        videoView.setOnPreparedListener(mp -> coverView.setVisibility(View.GONE));
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // no completion callback follows.
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.show("当前视频无法播放");
            return true;
        });
        // finish() plus return ends onCreate here, so a null or empty video never reaches
        // startsWith or a request.
        if (CommonUtils.isEmpty(video)) {
            ToastUtils.show("当前视频无法播放");
            finish();
            return;
        }
        if (video.startsWith("http://") || video.startsWith("https://")) {
            play(video);
        } else {
            requestPlayUrl("videoId", video);
        }
    }

    /**
     * Asks the VOD service for the play address of the video named by key and id, then plays it.
     */
    protected void requestPlayUrl(String key, String id) {
        HttpClient.request(new ApiRequest("/vod/getPlayInfo").addParam(key, id))
                .enqueue(new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The answer can arrive after the screen is closing; returning here keeps
                        // a finishing activity from starting playback.
                        if (isFinishing()) {
                            return;
                        }
                        // A missing body and an empty playURL both end in the same toast as a
                        // playback error, and the cover stays in place.
                        if (data == null || CommonUtils.isEmpty(data.getString("playURL"))) {
                            ToastUtils.show("当前视频无法播放");
                            return;
                        }
                        play(data.getString("playURL"));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The server's message is shown when it has one; only an empty message
                        // falls back to the generic text.
                        ToastUtils.show(CommonUtils.isEmpty(msg) ? "当前视频无法播放" : msg);
                    }
                });
    }

    /**
     * Setting the URI starts preparation, and start() right after it begins playback once the
     * video is ready; the prepared callback then hides the cover.
     */
    protected void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPlaying keeps pause() from being called on a video that has not started or is already
        // paused.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the media player; the null check matters only if onCreate ended
        // before the view was assigned.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
