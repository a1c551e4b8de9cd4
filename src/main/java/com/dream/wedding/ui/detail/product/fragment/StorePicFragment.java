/*
 * Shows a vertical list of store pictures, each sized to the list's width and ending with a footer
 * view, and opens a full-screen browser when a picture is tapped. If setPictures arrives before
 * the list exists, the call is kept as a closure and replayed after onActivityCreated builds the
 * adapter. The adapter picks one of two paths per picture. Very tall pictures are downloaded as a
 * file through Glide and drawn by a subsampling view at a fixed scale; other pictures with a url
 * are loaded by ImageLoader into a plain ImageView. Both paths size the view from the picture's
 * own width and height before loading.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.recycleView.DetailRecyclerView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageBrowser;
import unnamed.ImageLoader;
import unnamed.ImageSourceFactory;
import unnamed.ImageUrlBuilder;

public class StorePicFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    DetailRecyclerView storePicRecyclerView;

    /**
     * Null until setupRecyclerView runs; setPictures checks it to decide whether to defer.
     */
    private  PicAdapter picAdapter ;
    // setPictures before the list exists is kept until onActivityCreated
    private Runnable pendingData;

    public static StorePicFragment newInstance() {
        return new StorePicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_fragment;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        // Applies the latest setPictures call made before the adapter existed.
        if (pendingData != null) pendingData.run();
    }

    private void setupRecyclerView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storePicRecyclerView.getLayoutParams();
        // The 15dp margins on each side match PicAdapter.itemWidth, which is the screen width
        // minus 30dp.
        layoutParams.setMargins(CommonUtils.dpToPx(15),CommonUtils.dpToPx(15),CommonUtils.dpToPx(15),CommonUtils.dpToPx(15));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        storePicRecyclerView.setLayoutManager(linearLayoutManager);
        picAdapter = new PicAdapter(R.layout.graphic_pic_item);
        storePicRecyclerView.setAdapter(picAdapter);
        storePicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(10)));
        // Inflated against the list's parent so the footer gets layout params, but not attached to
        // it. The adapter shows the footer after the last picture.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.detail_footer_end, (ViewGroup) storePicRecyclerView.getParent(), false);
        picAdapter.addFooterView(footerView);

    }
    public void setPictures(List<Picture> pictures) {
        // Deferred with the same list; any earlier deferred call is replaced.
        if (picAdapter == null) { pendingData = () -> setPictures(pictures); return; }

        picAdapter.setNewData(pictures);
    }

    class PicAdapter extends BaseQuickAdapter{
        /**
         * Width of every picture view: the screen width minus the two 15dp list margins. For
         * example, if dpToPx(30) gives 90px on a 1080px-wide screen, each picture is 990px wide.
         */
        int itemWidth = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(30);

        public PicAdapter(int itemResId) {
            super(itemResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, Object item) {

            // The base adapter is raw, so the holder and item are cast here; every item must be a
            // Picture.
            convertPicture((WeddingBaseViewHolder) helper, (Picture) item);
        }
        protected void convertPicture(final WeddingBaseViewHolder helper, final Picture picture) {
            // A picture taller than this threshold takes the long-image path. Otherwise it needs a
            // non-empty url, and a null picture binds nothing.
            if(picture!=null&&picture.height>3413.3333333333335){
                // Only one of the item's two image views is visible at a time.
                helper.setVisibleOrGone(R.id.diary_pic_long_iv, true);
                helper.setVisibleOrGone(R.id.diary_pic_iv, false);
                final SubsamplingScaleImageViewDragClose picView = helper.getView(R.id.diary_pic_long_iv);
                try {
                    int sourceWidth = picture.width;
                    int sourceHeight = picture.height;

                    // Height follows the aspect ratio. A 1000 x 4000 picture has a ratio of 4.0,
                    // so with an itemWidth of 990 the view becomes 3960px tall.
                    float ratio = sourceHeight / (float) sourceWidth;

                    ViewGroup.LayoutParams params = picView.getLayoutParams();
                    params.width = itemWidth;
                    params.height = (int) (itemWidth * ratio);
                    picView.setZoomEnabled(false);

                    // The url is built for the target size. The tag records which url this
                    // recycled view now expects.
                    final String imageUrl = ImageUrlBuilder.buildUrl(picture.url, params.width, params.height, sourceWidth, sourceHeight);
                    picView.setTag(imageUrl);
                    picView.setBackgroundResource(R.color.b5);

                    // First attempt uses high priority, caching of all data on disk and a logo
                    // placeholder.
                    RequestOptions bigImageOptions = new RequestOptions().priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo_thum);

                    Glide.with(picView.getContext()).asFile().apply(bigImageOptions).load(imageUrl).into(new SimpleTarget<File>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure there is one retry with default options; if that also
                            // fails, nothing further happens.
                            Glide.with(picView.getContext()).asFile().load(imageUrl).into(new SimpleTarget<File>() {
                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(@NonNull File source, @Nullable Transition<? super File> transition) {
                                    // The holder may have been rebound to another picture in the
                                    // meantime, so the file is shown only while the tag still
                                    // matches this url.
                                    if (imageUrl.equals(picView.getTag())) {
                                        showLongPicture(source, picView);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResourceReady(@NonNull File source, @Nullable Transition<? super File> transition) {
                            if (imageUrl.equals(picView.getTag())) {
                                showLongPicture(source, picView);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Exceptions from sizing or starting the load are printed, and the click
                    // listener below is still attached.
                    e.printStackTrace();
                }

                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time so it matches the current layout. With
                        // no header view, it equals the index in getData().
                        openPreview(getData(), helper.getLayoutPosition());
                    }
                });

            } else if(picture!=null&&!CommonUtils.isEmpty(picture.url)){
                helper.setVisibleOrGone(R.id.diary_pic_long_iv, false);
                helper.setVisibleOrGone(R.id.diary_pic_iv, true);
                ImageView imageView = helper.getView(R.id.diary_pic_iv);
                // Uses the same width-based sizing as the long path, then loads through
                // ImageLoader.
                float scaleFactor = picture.height / (float) picture.width;
                int itemHeight = (int) (itemWidth * scaleFactor);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                String url = ImageUrlBuilder.buildUrl(picture.url, params.width, params.height, picture.width, picture.height);
                ImageLoader.getInstance().load(url).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPreview(getData(), helper.getLayoutPosition());
                    }
                });


            }
        }
    }
    /**
     * Decodes the whole file to read its real size. The scale makes the bitmap width equal the
     * view width, starting from the top-left, with zoom and pan off.
     */
    private void showLongPicture(File source, final SubsamplingScaleImageViewDragClose picView) {
        //在imageView中显示长图
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float ratio = height / width;


        ViewGroup.LayoutParams params = picView.getLayoutParams();
        // Recomputes the same width as itemWidth.
        params.width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(30);
        params.height = (int) (params.width * ratio);
        picView.setZoomEnabled(false);
        picView.setPanEnabled(false);

        // For example, a 700px-wide file shown in a 990px view gives a scale of 990 / 700 ≈ 1.414.
        // The height set above uses the same ratio, so the scaled picture fills the view exactly.
        float scale = params.width / width;
        picView.setImage(ImageSourceFactory.fromUri(Uri.fromFile(new File(source.getAbsolutePath()))),
                new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));

    }
    /**
     * Opens the image browser at the tapped index over the adapter's whole list. It downloads
     * originals, zooms at levels 1, 3 and 8 with a 300ms transition, and closes on tap but not on
     * drag.
     */
    private void openPreview(List<Picture> pictures, int position) {
        ImageBrowser.getInstance().setContext(activity).setIndex(position).setImageList(pictures)
                .setShowDownloadButton(true).setEnableClickClose(true).setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin).
                setFolderName("mhl_download_pic").
                setScaleLevel(1, 3, 8).
                setZoomTransitionDuration(300).setShowCloseButton(false).setEnableDragClose(false).
                setShowIndicator(true).start();
    }
}
