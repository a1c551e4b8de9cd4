/*
 * Lets the user choose a cover frame from a local video. onCreate reads the LocalMedia, derives a
 * thumbnail count from its duration, shows the first frame as the preview, and starts background
 * thumbnail extraction. That extraction appends bitmaps to VideoTrimmerAdapter on the UI thread.
 * Tapping a thumbnail makes it the current frame and the preview. Confirming posts the current
 * frame in a FrameEvent on the default EventBus and closes, so the choice is delivered by event
 * rather than as an activity result.
 */
package com.dream.wedding.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.FrameEvent;
import com.dream.wedding.ui.publish.tool.SingleCallback;
import com.dream.wedding.ui.publish.tool.VideoTrimmerUtil;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import unnamed.CommonUtils;
import unnamed.BackgroundExecutor;

public class VideoTrimmerActivity extends BaseFragmentActivity {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.play_image)
    ImageView playImage;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.bottom)
    View bottom;
    private LocalMedia media;
    VideoTrimmerAdapter adapter;

    /**
     * Read from media in computeFrameCount. It is compared with 1000*60*5, i.e. treated as
     * milliseconds, and is later passed as the end of the thumbnail range.
     */
    private long duration = 0;
    private int frameCount;
    /**
     * Holds the first frame from extractFirstFrame until a thumbnail is tapped. It is what the
     * confirm button posts.
     */
    private Bitmap currentFrame;

    public static void start(BaseFragmentActivity context, LocalMedia localMedia) {
        Intent video_trimmer = new Intent(context, VideoTrimmerActivity.class);
        video_trimmer.putExtra("MEDIA_INFO_LOCAL", (Parcelable) localMedia);
        context.startActivity(video_trimmer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();

        initTitleView();

        Intent intent = getIntent();
        // media must be set before initRecyclerView, because computeFrameCount reads its duration
        // there.
        media = intent.getParcelableExtra("MEDIA_INFO_LOCAL");
        initRecyclerView();
        Bitmap bitmap = extractFirstFrame();
        showFrame(bitmap);
        // Runs after computeFrameCount so that frameCount and duration are filled in. Thumbnails
        // cover the span from 0 to duration of the compressed file.
        shootThumbs(this, Uri.parse(media.getCompressPath()), frameCount, 0, duration);
    }

    private void initRecyclerView() {
        // The loading overlay covers the root layout until the background extraction reports
        // completion.
        emptyView.bindContentView(rootLayout);
        emptyView.showLoading();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VideoTrimmerAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setFrameSelectListener(new VideoTrimmerAdapter.FrameSelectListener() {
            @Override
            public void onFrameSelected(Bitmap bitmap) {
                currentFrame = bitmap;
                showFrame(bitmap);
            }
        });
        computeFrameCount();
    }

    /**
     * Up to five minutes yields 20 thumbnails. Longer videos scale linearly and truncate: a 600000
     * ms video gives 600000/300000*20 = 40, and 450000 ms gives 30. A duration of zero or less
     * also falls into the 20 branch.
     */
    private void computeFrameCount() {
        duration = media.getDuration();
        if (duration <= (1000 * 60 * 5)) {
            frameCount = 20;
        } else {
            frameCount = (int) (((duration * 1.0f) / (1000 * 60 * 5)) * 20);
        }
    }


    private void initTitleView() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON)
                .setTitleText((CharSequence) "设置封面图")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightText("确定")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If no thumbnail was tapped, this posts the first frame taken in
                        // onCreate.
                        FrameEvent frameEvent = new FrameEvent(currentFrame);
                        EventBus.getDefault().post(frameEvent);
                        finish();
                    }
                }).setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_frame_select;
    }


    /**
     * Stores the frame at time 0 in currentFrame as well as returning it. The retriever is
     * released in finally, even if setDataSource throws.
     */
    private Bitmap extractFirstFrame() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(media.getCompressPath());
            currentFrame = mmr.getFrameAtTime(0);
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { } // release throws from API 29
        }
        return currentFrame;
    }

    /**
     * ratio is height divided by width, and i is the screen width times that ratio. A 1920x1080
     * frame on a 1080 px wide screen gives ratio 0.5625 and i = 607. That makes the image and its
     * container 607 px tall, and top as tall as the bitmap's pixel height with bottom hidden.
     */
    private void showFrame(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float ratio = height * 1.0f / width;
        int i1 = CommonUtils.getDisplayMetrics().widthPixels;
        int i = (int) (i1 * ratio);
        image.setImageBitmap(bitmap);
        if (width > height) {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
            top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
            image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, i));
            imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i));
        } else {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(100)));
            image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(335)));
        }
    }


    /**
     * Extraction runs on BackgroundExecutor and the callbacks arrive off the UI thread. Every view
     * or adapter change is therefore posted back with runOnUiThread.
     */
    private void shootThumbs(final Context context, final Uri uri, final int frameCount, final long startTimeUs, final long endTimeUs) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                VideoTrimmerUtil.shootVideoThumbInBackground(context, uri, frameCount, startTimeUs, endTimeUs,
                        new SingleCallback<Bitmap, Integer>() {
                            @Override
                            public void onSingleCallback(final Bitmap bitmap, final Integer interval) {
                                handleThumb(bitmap, interval);
                            }

                            /**
                             * @param bitmap   转换的缩略图
                             * @param interval 间隔
                             */
                            public void handleThumb(final Bitmap bitmap, Integer interval) {
                                // Null thumbnails are skipped, so the strip can end up with fewer
                                // than frameCount items.
                                if (bitmap != null) {
                                    VideoTrimmerActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addBitmap(bitmap);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCompleted() {
                                VideoTrimmerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checks for null before hiding the overlay, because
                                        // completion arrives asynchronously.
                                        if (emptyView != null)
                                            emptyView.hideLoading();
                                    }
                                });

                            }
                        });
            }
        };

        BackgroundExecutor.execute(runnable);
    }
}
