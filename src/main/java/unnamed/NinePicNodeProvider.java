/*
 * Binds a content node's pictures into a grid. On each bind, the row's root ImageWrapper gets a
 * fresh adapter over node.pictureList. Tapping a cell opens the full-screen browser over that same
 * list at the tapped index.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

/**
 * 内容图片类型（九宫格样式）
 */

public class NinePicNodeProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    private PageInfo listener;
    private int spanCount;

    public NinePicNodeProvider(PageInfo listener) {
        this.listener = listener;
    }

    @Override
    public int viewType() {
        return 1006;
    }

    @Override
    public int layout() {
        return R.layout.view_9pic_node;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindNode((WeddingBaseViewHolder) helper, (ContentNode) item, position);
    }

    public void bindNode(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        // The activity is stored on every bind, and a later click previews with whatever this
        // field holds at that moment. The adapter gets the provider's mContext and the node's own
        // list, so unlike the single-picture providers, no separate picture list has to be
        // supplied.
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        ((ImageWrapper) holder.itemView).setAdapter(new PictureWrapperAdapter(mContext, node.pictureList) {
            @Override
            protected void onImageItemClick(Context context, ImageWrapper imageWrapper, int position, List<Picture> pictureList) {
               openPreview(pictureList,position);
            }
        });
    }


    /**
     * Shows the tapped node's list starting at position. The download button is hidden,
     * tap-to-close is on, drag-to-close is off, the scale levels are 1, 3 and 8, and the indicator
     * is shown.
     */
    private void openPreview(List<Picture> pictures,int position) {
        ImageBrowser.getInstance()
                .setContext(activity)
                .setIndex(position)
                .setImageList(pictures)
                .setShowDownloadButton(false)
                .setEnableClickClose(true)
                .setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setShowCloseButton(false)
                .setEnableDragClose(false)
                .setShowIndicator(true)
                .start();
    }


}
