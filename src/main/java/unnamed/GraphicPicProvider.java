/*
 * Binds the picture of a combined text-and-picture node and uses only the first entry of the
 * node's pictureList. A stored height above 3413.33px selects the subsampling long-image view:
 * Glide fills it with a downloaded file, which loadPicture measures and scales to the screen
 * width. Any other picture with a url goes to a plain ImageView, sized from its stored dimensions,
 * or as a square when those are zero. Clicking either view opens the full-screen browser over the
 * list from setPictures at the node's picIndex.
 */
package unnamed;

import android.graphics.Bitmap;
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

/**
 * 日记图形一体化--图形类型
 */

public class GraphicPicProvider extends BaseItemProvider {
    /**
     * Set on each bind from the holder's context and used by openPreview when a picture is
     * clicked.
     */
    private BaseFragmentActivity activity;
    /**
     * Shared display width: the screen width less the dp_15 margin on each side, for example 1080
     * - 2 * 45 = 990 when dp_15 is 45px.
     */
    private int imageWidth;
    /**
     * The preview's own list. setPictures copies elements into it rather than keeping the caller's
     * list.
     */
    private List<Picture> pictures = new ArrayList<>();
    private PageInfo listener;

    public GraphicPicProvider(PageInfo listener) {
        this.listener=listener;
        imageWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;

    }

    @Override
    public int viewType() {
        return 1004;
    }

    @Override
    public int layout() {
        return R.layout.graphic_pic_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindNode((WeddingBaseViewHolder) helper, (ContentNode) item, position);
    }
    /**
     * Replaces the preview list with the elements of p. It has to run before a click so that
     * picIndex points into the right list. A null p makes addAll throw.
     */
    public void setPictures(List<Picture> p) {
        pictures.clear();
        pictures.addAll(p);
    }

    public void bindNode(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // An empty or missing pictureList leaves the row as it was.
        if (!CommonUtils.isEmpty(node.pictureList)) {
            Picture picture = node.pictureList.get(0);
            // Only the height is compared, so a very wide but short picture takes the regular
            // path.
            if (null != picture && picture.height > 3413.3333333333335) {
                //长图
                holder.setVisibleOrGone(R.id.diary_pic_long_iv, true);
                holder.setVisibleOrGone(R.id.diary_pic_iv, false);
                final SubsamplingScaleImageViewDragClose image = holder.getView(R.id.diary_pic_long_iv);
                try {
                    float pWidth = (float) picture.width;
                    float pHeight = (float) picture.height;
                    ViewGroup.LayoutParams params = image.getLayoutParams();
                    params.width = this.imageWidth;
                    // Height keeps the aspect ratio at the fixed width, or equals the fixed width
                    // when the stored width is zero. A width of 1000 and a 1000
                    // x 6000 picture give 6000.
                    params.height = pWidth != 0 ? (int) (this.imageWidth * (pHeight / pWidth)) : this.imageWidth;
                    image.setZoomEnabled(false);
                    // Built from the display size and the stored original size.
                    final String url=ImageUrlBuilder.build(picture.url, params.width, params.height,(int) pWidth,(int) pHeight);
                    image.setBackgroundResource(R.color.b5);
                    RequestOptions options=new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo_thum);
                    // The first request uses HIGH priority and the logo placeholder. When it fails
                    // (onLoadFailed), the same url is requested again without those options. A file
                    // from either request goes to loadPicture.
                    Glide.with(image.getContext()).asFile().apply(options).load(url).into(new SimpleTarget<File>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);


                            Glide.with(image.getContext()).asFile().load(url).into(new SimpleTarget<File>() {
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
                                    loadPicture(resource,image);
                                }
                            });
                        }

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            loadPicture(resource,image);
                        }
                    });

                } catch (Exception e) {
                    // An error while sizing or setting up the request is printed and ignored. The
                    // click listener is still set afterwards.
                    e.printStackTrace();
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPreview(node);
                    }
                });
            } else if (picture != null && !CommonUtils.isEmpty(picture.url)) {
                // Regular path: a non-null picture with a non-empty url whose height is at or
                // below the threshold.
                holder.setVisibleOrGone(R.id.diary_pic_long_iv, false);
                holder.setVisibleOrGone(R.id.diary_pic_iv, true);
                final ImageView imageView = holder.getView(R.id.diary_pic_iv);
                int width ;
                int height;
                // The cast assumes the ImageView sits in a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The ratio is used only when both stored dimensions are non-zero. A 1000 x 750
                // picture at width 990 gets a height of 742 after truncation.
                if(picture.width!=0 && picture.height != 0){
                    float pWidth = (float) picture.width;
                    float pHeight = (float) picture.height;
                    width = this.imageWidth;
                    height = (int) (this.imageWidth * (pHeight / pWidth));
                    params.width = width;
                    params.height = height;
                }else{
                    // If either stored dimension is zero, the view becomes a square, 990 x 990 at
                    // the example width. The url is still built with the zero dimensions.
                    width = this.imageWidth;
                    params.width = width;
                    params.height = width;
                }

                ImageLoader.getInstance().load(ImageUrlBuilder.build(picture.url, params.width, params.height, picture.width, picture.height)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPreview(node);
                    }
                });
            }
        }

    }
    /**
     * Measures the downloaded file by decoding it fully. It then sizes the view to the screen
     * width minus 30dp at the file's own aspect ratio and shows the image from the file's uri.
     */
    private void loadPicture(File file, SubsamplingScaleImageViewDragClose image) {
        Bitmap bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
        float pWidth = (float) bitmap.getWidth();
        // Holds the height-to-width ratio. A 1000 x 6000 file gives 6, so a 990px view becomes
        // 5940 tall, and the scale below is 990 / 1000 = 0.99.
        float pHeight = (float) bitmap.getHeight() / pWidth;
        ViewGroup.LayoutParams p = image.getLayoutParams();
        p.width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(30.0f);
        p.height = (int) (p.width * pHeight);
        // With zoom and pan off, the image stays at the fit-to-width scale passed in the state.
        image.setZoomEnabled(false);
        image.setPanEnabled(false);
        // This is the view width divided by the bitmap width. It goes into ImageViewState with
        // center (0, 0) and orientation 0.
        float widthScale = ((float) p.width) / pWidth;
        image.setImage(ImageSource.uri(Uri.fromFile(new File(file.getAbsolutePath()))), new ImageViewState(widthScale, new PointF(0, 0), 0));


    }

    /**
     * Opens the browser at node.picIndex over the pictures list. Unlike the diary picture preview,
     * the download button is shown, using the AlwaysOrigin mode and the same folder name.
     */
    private void openPreview(ContentNode node) {
        ImageBrowser.getInstance()
                .setContext(activity)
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


}
