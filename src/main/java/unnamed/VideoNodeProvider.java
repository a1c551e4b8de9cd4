/*
 * Binds a video node by loading a cover image and making the frame tappable to play the video.
 * convert casts and forwards to bindVideo, and each bind refreshes the activity used by the click.
 * On a tap, the player is chosen by falling back from aliVideoId to videoUrl to a web player by
 * videoId, and a toast is shown when none of them is set.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.video.VideoH5Activity;

public class VideoNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindVideo((WeddingBaseViewHolder) helper , (ContentNode)item,position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;
    private long sourceId;

    public VideoNodeProvider(PageInfo callback,long sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    public void bindVideo(WeddingBaseViewHolder holder, ContentNode node, int i) {
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView pic_iv = (ImageView) holder.getView(R.id.video_fount_img);
        // The video cover is preferred, and the thumbnail is used when the cover is empty.
        String video = CommonUtils.isEmpty(node.videoCover ) ?node.thumbnail: node.videoCover;
        // The cover is requested at the screen width minus 30dp by 200dp.
        ImageLoader.getInstance().load(ImageUrlBuilder.build(video, CommonUtils.getScreenWidth() - CommonUtils.dp2px(30.0F), CommonUtils.dp2px(200.0F)))
                .into(pic_iv);
        // The same cover URL is handed to the player.
        String coverUrl = video;
        FrameLayout video_img_ll = (FrameLayout) holder.getView(R.id.video_img_ll);
        video_img_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both player calls pass sourceId as a string and a fixed title string, and differ
                // only in the video id or URL.
                if(!CommonUtils.isEmpty(node.aliVideoId)){
                    AliVideoPlayActivity.start(activity, callback, sourceId+"",
                            node.aliVideoId , "示例应用"  , coverUrl);
                }else if (!CommonUtils.isEmpty(node.videoUrl)) {
                    AliVideoPlayActivity.start(activity, callback, sourceId+"",
                            node.videoUrl, "示例应用" , coverUrl);
                } else if (!CommonUtils.isEmpty(node.videoId)) {
                    VideoH5Activity.start(activity, node.videoId);
                } else {
                    ToastUtils.show("当前视频无法播放");
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.video_show_item;
    }

    @Override
    public int viewType() {
        return 1005;
    }
}
