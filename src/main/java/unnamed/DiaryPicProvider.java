/*
 * Binds one picture block of a diary and picks one of two views from the picture's stored size. A
 * picture 4096px or more on either side goes to a subsampling view: Glide downloads the file, then
 * loadPicture reads its real dimensions and sets the view to a fixed width at that aspect ratio. A
 * smaller picture with a url loads straight into a plain ImageView. Clicking either view opens a
 * full-screen browser over the list handed in by setPictures, starting at the block's picIndex, so
 * setPictures has to receive the whole diary's pictures before any click.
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
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日记图片类型
 */

public class DiaryPicProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    /**
     * Display width used for pictures here: the screen width minus the dp_15 margin on both sides.
     * If dp_15 resolves to 45px on a 1080px screen, this is 990.
     */
    private int imageWidth;
    /**
     * The preview reads this list. setPictures refills it instead of keeping the caller's list.
     */
    private List<Picture> pictures = new ArrayList<>();
    private ArticleBase articleBase;
    private PageInfo listener;

    public DiaryPicProvider(PageInfo listener) {
        this.listener=listener;
        imageWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;

    }

    @Override
    public int viewType() {
        return 1002;
    }

    @Override
    public int layout() {
        return R.layout.diary_pic_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindContent((WeddingBaseViewHolder) helper, (DiaryDetailBody.DiaryContent) item, position);
    }

    /**
     * Clears the list and then copies every element of p, so later changes to the caller's list do
     * not reach the preview. A null p makes addAll throw NullPointerException.
     */
    public void setPictures(List<Picture> p) {
        pictures.clear();
        pictures.addAll(p);
    }

    public void bindContent(WeddingBaseViewHolder holder, final DiaryDetailBody.DiaryContent item, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // A side reaching 4096 selects the long-image path. A null picture skips this path and
        // falls through to the url check below.
        if (null != item.picture && (item.picture.height >= 4096 || item.picture.width >= 4096)) {
            //长图
            holder.setVisibleOrGone(R.id.diary_pic_long_iv, true);
            holder.setVisibleOrGone(R.id.diary_pic_iv, false);
            final SubsamplingScaleImageViewDragClose image = holder.getView(R.id.diary_pic_long_iv);
            try {
                final Picture picture = item.picture;
                float pWidth = (float) picture.width;
                float pHeight = (float) picture.height;
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width = this.imageWidth;
                // Height keeps the stored aspect ratio at the fixed width. A 1000 x 5000 picture
                // at width 990 gives 990 * 5 = 4950.
                params.height = (int) (this.imageWidth * (pHeight / pWidth));
                // Zoom is turned off here and again in loadPicture, so the image stays at its
                // fit-to-width scale.
                image.setZoomEnabled(false);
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
                // An exception while sizing or starting the download is printed and ignored. The
                // click listener below is still attached afterwards.
                e.printStackTrace();
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview(item);
                }
            });
        } else if (item.picture != null && !CommonUtils.isEmpty(item.picture.url)) {
            // Regular path: the picture is under 4096px on both sides and has a non-empty url.
            // When the picture is null or has no url, this bind changes neither view's visibility
            // nor its content.
            holder.setVisibleOrGone(R.id.diary_pic_long_iv, false);
            holder.setVisibleOrGone(R.id.diary_pic_iv, true);
            final ImageView imageView = holder.getView(R.id.diary_pic_iv);
            float pWidth = (float) item.picture.width;
            float pHeight = (float) item.picture.height;
            int width = this.imageWidth;
            int height = (int) (this.imageWidth * (pHeight / pWidth));
            // The cast requires the ImageView's parent to be a LinearLayout. Any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.picture.url, params.width, params.height, item.picture.width, item.picture.height)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview(item);
                }
            });
        }
    }

    /**
     * Sizes the long-image view from the downloaded file itself, not from the stored dimensions,
     * then shows the image from the file's uri.
     */
    private void loadPicture(File file, SubsamplingScaleImageViewDragClose image) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, which
        // matters for images of 4096px and up.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // A file that cannot be decoded reports a size of zero or less. The method then returns,
        // and the view keeps the size set in bindContent.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return;
        }
        float pWidth = (float) opts.outWidth;
        // Despite its name, this holds the height-to-width ratio, not a height.
        float pHeight = (float) opts.outHeight / pWidth;
        ViewGroup.LayoutParams p = image.getLayoutParams();
        p.width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(30.0f);
        // Width is the screen minus 30dp. With a 990px width and a 1000 x 5000 file, the ratio is
        // 5, the height is 4950, and the scale below is 990 / 1000 = 0.99.
        p.height = (int) (p.width * pHeight);
        image.setZoomEnabled(false);
        image.setPanEnabled(false);
        // This is the view width divided by the bitmap width. It goes into
        // ImageViewState with center (0, 0) and orientation 0.
        float widthScale = ((float) p.width) / pWidth;
        image.setImage(ImageSource.uri(Uri.fromFile(new File(file.getAbsolutePath()))), new ImageViewState(widthScale, new PointF(0, 0), 0));


    }


    /**
     * Opens the browser over the whole pictures list at node.picIndex. The download button is
     * hidden, tap-to-close is on, drag-to-close is off, the indicator is shown, the scale levels
     * are 1, 3 and 8, and the download mode is AlwaysOrigin.
     */
    private void openPreview(DiaryDetailBody.DiaryContent node) {
        ImageBrowser.getInstance()
                .setContext(activity)
                .setIndex(node.picIndex)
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
