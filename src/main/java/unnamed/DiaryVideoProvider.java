/*
 * Binds a diary video block. bindVideo loads the cover image at the screen width minus 30dp by
 * 200dp. It also makes the play area open the video player activity, passing the owner id given to
 * the constructor, the video id and the same cover url.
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
import com.dream.wedding.bean.pojo.DiaryDetailBody;

/**
 * 日记视频类型
 */

public class DiaryVideoProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    private PageInfo callback;
    /**
     * Passed to the player as a decimal string on each play click.
     */
    private long videoOwnerId;

    public DiaryVideoProvider(PageInfo callback, long videoOwnerId) {
        this.callback = callback;
        this.videoOwnerId = videoOwnerId;
    }

    @Override
    public int viewType() {
        return 1003;
    }

    @Override
    public int layout() {
        return R.layout.video_show_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindVideo((WeddingBaseViewHolder) helper, (DiaryDetailBody.DiaryContent) item, position);
    }

    public void bindVideo(WeddingBaseViewHolder holder, final DiaryDetailBody.DiaryContent item, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        //视频封面图
        ImageView photo = holder.getView(R.id.video_fount_img);
        // Stays empty when the item has no video or no cover, and the empty value still goes
        // through ImageUrlBuilder to the loader.
        String url = "";
        if (item.video != null) {
            if (item.video.videoCoverImg != null) {
                url = item.video.videoCoverImg.url;
            }
        }
        ImageLoader.getInstance()
                .load(ImageUrlBuilder.build(url, CommonUtils.getScreenWidth() - CommonUtils.dpToPx(30.0f), CommonUtils.dpToPx(200.0f)))
                .into(photo);
        // Final copy, so the click listener can hand the same cover url to the player.
        final String videoCoverUrl = url;

        //展示图
        FrameLayout playImg = holder.getView(R.id.video_img_ll);
        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null video makes the click do nothing. A video without an aliVideoId shows a
                // toast instead of opening the player.
                if (item.video != null) {
                    if (!CommonUtils.isEmpty(item.video.aliVideoId)) {
                        AliVideoPlayActivity.start(activity, callback, videoOwnerId + "", item.video.aliVideoId, "示例应用", videoCoverUrl);
                    } else {
                        ToastUtils.show("当前视频无法播放");
                    }

                }
            }
        });
    }
}
