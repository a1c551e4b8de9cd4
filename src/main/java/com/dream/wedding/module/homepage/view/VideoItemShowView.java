package com.dream.wedding.module.homepage.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.video.VideoH5Activity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.PageInfo;
import unnamed.ToastUtils;

/**
 * A video node of a detail page: its cover (the thumbnail when it has none) with a play mark. A tap
 * plays the video: its aliVideoId or its address in the player, else its videoId in the web
 * player.
 */
public class VideoItemShowView extends FrameLayout {

    /**
     * ownerId, the id of the article or case the video belongs to, goes to the player. sourceIndex,
     * the kind of page the node is shown in, is not needed to play.
     */
    public VideoItemShowView(final BaseFragmentActivity activity, final PageInfo pageInfo, final ContentNode node,
            int sourceIndex, final String ownerId) {
        super(activity);
        inflate(activity, R.layout.video_show_item, this);
        final String cover = CommonUtils.isEmpty(node.videoCover) ? node.thumbnail : node.videoCover;
        ImageView coverView = findViewById(R.id.video_fount_img);
        ImageLoader.getInstance().load(ImageUrlBuilder.build(cover, CommonUtils.getScreenWidth() - CommonUtils.dp2px(30.0F),
                CommonUtils.dp2px(200.0F))).into(coverView);
        findViewById(R.id.video_img_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isEmpty(node.aliVideoId)) {
                    AliVideoPlayActivity.start(activity, pageInfo, ownerId, node.aliVideoId, "示例应用", cover);
                } else if (!CommonUtils.isEmpty(node.videoUrl)) {
                    AliVideoPlayActivity.start(activity, pageInfo, ownerId, node.videoUrl, "示例应用", cover);
                } else if (!CommonUtils.isEmpty(node.videoId)) {
                    VideoH5Activity.start(activity, node.videoId);
                } else {
                    ToastUtils.show("当前视频无法播放");
                }
            }
        });
    }
}
