package com.dream.wedding.alivideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * The player of an uploaded video, opened with the video (its aliVideoId or address), the id of
 * its owner, a title and the cover. For now it shows the title and the cover; playing comes with
 * the video issue.
 */
public class AliVideoPlayActivity extends BaseFragmentActivity {

    private static final String EXTRA_OWNER_ID = "ownerId";
    private static final String EXTRA_VIDEO = "video";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_COVER = "cover";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private String ownerId;
    private String video;

    public static void start(Context context, PageInfo pageInfo, String ownerId, String video, String title, String coverUrl) {
        Intent intent = new Intent(context, AliVideoPlayActivity.class);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_COVER, coverUrl);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void a(Context context, PageInfo pageInfo, String ownerId, String video, String title, String coverUrl) {
        start(context, pageInfo, ownerId, video, title, coverUrl);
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
        ImageView coverView = findViewById(R.id.video_cover_iv);
        ImageLoader.getInstance().load(intent.getStringExtra(EXTRA_COVER)).into(coverView);
    }
}
