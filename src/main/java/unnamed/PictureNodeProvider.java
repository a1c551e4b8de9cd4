/*
 * Shows the first picture of a content node in one of two views. Pictures taller than a fixed
 * height go to a subsampling image view fed from a downloaded file; other pictures go to a plain
 * ImageView sized to the row width and the picture's aspect ratio. The long-image path downloads
 * through Glide and retries once without options on failure, and then loadLongPicture sizes the
 * view from the file's real bounds. A tap on either view opens ImageBrowser over the pictures list
 * at the node's picIndex, so setPictures must receive the page's full list before taps for that
 * index to line up.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindPicture((WeddingBaseViewHolder) helper, (ContentNode) item, position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;
    /**
     * The provider's own list; setPictures replaces its contents, and every tap opens the browser
     * on it.
     */
    private List<Picture> pictures = new ArrayList<>();
    private int itemWidth;

    public PictureNodeProvider(PageInfo info) {
        callback = info;
        // Inset row width used to size both image views, for example 1080 - 2 * 45 = 990px.
        itemWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the browser;
     * passing null throws in addAll.
     */
    public void setPictures(List<Picture> list) {
        pictures.clear();
        pictures.addAll(list);
    }

    public void bindPicture(WeddingBaseViewHolder holder, final ContentNode node, int i) {
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        // A node with no pictures binds nothing, and the row keeps its earlier views and
        // visibility.
        if (!CommonUtils.isEmpty(node.pictureList)) {
            final Picture originalPicture = node.pictureList.get(0);
            // The picture's stated height in pixels is compared against a fixed threshold.
            if (originalPicture != null && originalPicture.height > 3413.3333333333335) {
                /*长图*/
                holder.setVisibleOrGone(R.id.diary_pic_long_iv, true);
                // Only one of the two image views is visible in a row.
                holder.setVisibleOrGone(R.id.diary_pic_iv, false);
                final SubsamplingScaleImageViewDragClose longPicIv = holder.getView(R.id.diary_pic_long_iv);
                try {
                    float width = originalPicture.width;
                    float height = originalPicture.height;
                    ViewGroup.LayoutParams ivParams = longPicIv.getLayoutParams();
                    ivParams.width = itemWidth;
                    // Keeps the aspect ratio; for example, a width of 990px and a 1000x5000
                    // picture give 990 * 5.0 = 4950px.
                    ivParams.height = (int) (itemWidth * (height / width));
                    longPicIv.setZoomEnabled(false);
                    // The request URL is built from both the view size and the original picture
                    // size.
                    final String url = ImageUrlBuilder.build(originalPicture.url, ivParams.width, ivParams.height, (int) width, (int) height);
                    longPicIv.setBackgroundResource(R.color.b5);
                    // High priority, caching of all variants, and the logo placeholder while
                    // loading.
                    final RequestOptions options = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo_thum);
                    // asFile downloads into a File rather than a decoded bitmap, because
                    // loadLongPicture feeds the subsampling view from a file URI.
                    Glide.with(longPicIv.getContext()).asFile().apply(options).load(url)
                            .into(new SimpleTarget<File>() {
                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // On failure, a second request for the same URL is made
                                    // without the options; its own failure only reaches the
                                    // superclass, so the view keeps its background colour.
                                    super.onLoadFailed(errorDrawable);
                                    // 加载失败时不带请求选项重新下载
                                    Glide.with(longPicIv.getContext()).asFile().load(url)
                                            .into(new SimpleTarget<File>() {
                                                @Override
                                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                                    super.onLoadStarted(placeholder);
                                                }

                                                @Override
                                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                    super.onLoadFailed(errorDrawable);
                                                }

                                                @Override
                                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                                    loadLongPicture(resource, longPicIv);
                                                }
                                            });
                                }

                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    loadLongPicture(resource, longPicIv);
                                }
                            });
                } catch (Exception e) {
                    // Any exception during setup is only printed; the click listener below is
                    // still attached.
                    e.printStackTrace();
                }
                longPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadPicture(node);
                    }
                });
            } else if (originalPicture != null && !CommonUtils.isEmpty(originalPicture.url)) {
                holder.setVisibleOrGone(R.id.diary_pic_long_iv, false);
                holder.setVisibleOrGone(R.id.diary_pic_iv, true);
                final ImageView diary_pic_iv = holder.getView(R.id.diary_pic_iv);
                // The height-to-width ratio; for example, 800x600 gives 0.75, and with a width of
                // 990px the height is (int)(0.75 * 990) = 742px.
                final float rate = originalPicture.height / (float) originalPicture.width;
                final int height = (int) (rate * itemWidth);
                // The cast requires the image's parent in this layout to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) diary_pic_iv.getLayoutParams();
                params.width = itemWidth;
                params.height = height;
                ImageLoader.getInstance().load(ImageUrlBuilder.build(originalPicture.url, params.width, params.height, originalPicture.width, originalPicture.height))
                        .into(diary_pic_iv);
                diary_pic_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadPicture(node);
                    }
                });
            }
        }
    }

    /**
     * Sizes the view from the downloaded file's bounds and starts it at a scale that fits the
     * view width, anchored at the top-left corner. Zoom and pan are disabled.
     */
    private void loadLongPicture(File resource, SubsamplingScaleImageViewDragClose longPicIv) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resource.getAbsolutePath(), opts);
        // An undecodable file leaves non-positive dimensions, and the view is then left untouched.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return;
        }
        float width = opts.outWidth;
        float height = opts.outHeight;
        final float rate = height / width;
        ViewGroup.LayoutParams ivParams = longPicIv.getLayoutParams();
        // Here the width comes from the screen width minus 30dp, and the height follows the file's
        // own ratio rather than the picture metadata.
        ivParams.width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(30.0F);
        ivParams.height = (int) (ivParams.width * rate);
        longPicIv.setZoomEnabled(false);
        longPicIv.setPanEnabled(false);
        // For example, a 990px wide view and a 660px wide bitmap give a scale of 1.5.
        float scale = ivParams.width / width;
        // The view starts at the computed scale with its centre at the origin and no rotation.
        longPicIv.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))), new ImageViewState(scale, new PointF(0, 0), 0));
    }

    private void downloadPicture(ContentNode node) {
        // Opens the browser on the shared pictures list at the node's picIndex, with downloads of
        // the original images into a fixed folder and dragging to close turned off.
        ImageBrowser.getInstance().setContext(activity)
                .setIndex(node.picIndex)
                .setImageList(pictures)
                .setShowDownloadButton(true)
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

    @Override
    public int layout() {
        return R.layout.diary_pic_item;
    }

    @Override
    public int viewType() {
        return 2;
    }
}
