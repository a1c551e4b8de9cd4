/*
 * Shows a product's pictures as a square, swipeable album with a "current / total" counter. bind
 * creates a fresh PhotoPagerAdapter for each non-empty list and replaces the page-change listener,
 * so one listener updates the counter. The adapter inflates a page per picture and fills its image
 * view. It uses a file already in the image loader's cache, or else downloads the file through
 * Glide with one retry. Image views are tracked by URL so they can be recycled, and destroyItem
 * frees each page's view and the loader's memory cache.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.FileLogger;
import unnamed.ImageBrowser;
import unnamed.ImageFileUtils;
import unnamed.ImageLoader;
import unnamed.ImageSourceFactory;
import unnamed.PageInfo;

public class ProductAlbumHolder extends BaseHolder<List<Picture>> {

    @BindView(R.id.photo_album_pager)
    ViewPager photoAlbumPager;
    @BindView(R.id.pic_count_tv)
    FontSsTextView picCountTv;
    private PageInfo config;
    private BaseFragmentActivity activity;
    /**
     * Filled with the 1-based page number and the list size, for example "3 / 7".
     */
    private String pageCountFormat = "%s / %s";
    /**
     * Kept so a later bind can remove the previous listener first; otherwise old listeners would
     * keep writing counts based on the old list.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ProductAlbumHolder(View contentView, BaseFragmentActivity activity) {
        super(contentView);
        // Makes the item as tall as the screen is wide; contentView must already have layout
        // params, or this line throws NullPointerException.
        contentView.getLayoutParams().height = CommonUtils.getScreenWidth();
        config = activity.getPageInfo();
        this.activity = activity;
    }

    @Override
    public void bind(final List<Picture> pictures) {
        // When the list is reported empty, nothing changes, so the pager and counter keep whatever
        // an earlier bind set.
        if (!CommonUtils.isEmpty(pictures)) {
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(activity, pictures);
            photoAlbumPager.setAdapter(adapter);
            photoAlbumPager.setCurrentItem(0);
            // The counter appears only for two or more pictures; INVISIBLE instead of GONE keeps
            // its space in the layout.
            if (pictures.size() > 1) {
                picCountTv.setVisibility(View.VISIBLE);
                picCountTv.setText(String.format(pageCountFormat, "1", pictures.size() + ""));
            } else {
                picCountTv.setVisibility(View.INVISIBLE);
            }
            if (pageChangeListener != null) {
                photoAlbumPager.removeOnPageChangeListener(pageChangeListener);
            }
            // The listener captures this bind's list. position is 0-based, so selecting position 2
            // of 5 pictures shows "3 / 5".
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    picCountTv.setText(String.format(pageCountFormat, (position + 1) + "", pictures.size() + ""));
                }
            };
            photoAlbumPager.addOnPageChangeListener(pageChangeListener);
        }

    }

    /**
     * Pages are built on demand by the ViewPager. The pictures list is read directly, so its size
     * must not change while this adapter is attached.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private List<Picture> pictures;
        /**
         * Shared by all pages, so it only holds the URL from the most recent instantiateItem call.
         */
        private String loadedUrl = "";
        /**
         * Maps a picture URL to the image view last built for it; pictures sharing a URL share one
         * key, so only the newest view stays in the map.
         */
        private HashMap<String, SubsamplingScaleImageViewDragClose> imageViewCache = new HashMap<>();

        public PhotoPagerAdapter(Activity context, @NonNull List<Picture> pictures) {
            this.pictures = pictures;
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
        }

        /**
         * 清理缓存
         */
        public void recycleImages() {
            // Recycles each cached view and then empties the map. Exceptions are printed and
            // swallowed, so one that stops the loop leaves clear() unreached and the map
            // unchanged.
            try {
                if (imageViewCache != null && imageViewCache.size() > 0) {
                    for (Map.Entry<String, SubsamplingScaleImageViewDragClose> entry : imageViewCache.entrySet()) {
                        if (entry != null && entry.getValue() != null) {
                            SubsamplingScaleImageViewDragClose imageView = entry.getValue();
                            imageView.recycle();
                        }
                    }
                    imageViewCache.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Without an activity no page can be inflated, so the container itself is returned and
            // nothing is added to it.
            if (activity == null) {
                return container;
            }
            Picture picture = pictures.get(position);
            View pageView = View.inflate(activity, R.layout.album_pic_item, null);
            final SubsamplingScaleImageViewDragClose imageView = (SubsamplingScaleImageViewDragClose) pageView.findViewById(R.id.photo_view);
            // The minimum scale type is chosen from the picture's stated size before any image is
            // known: taller-than-wide uses 4, and anything else, including equal sides, uses 1.
            if (picture.height > picture.width) {
                imageView.setMinimumScaleType(4);
            } else {
                imageView.setMinimumScaleType(1);
            }

            imageView.setMinimumDpi(100);
            imageView.setMinimumTileDpi(100);

            // Zoom and pan are off inside the album; a tap opens the full-screen browser, which
            // has its own zoom scales.
            imageView.setZoomEnabled(false);
            imageView.setPanEnabled(false);

            // The tap listener is attached only if preview is enabled when the page is created.
            // The browser then opens at this page's position with the whole list.
            if (ImageBrowser.getInstance().isPreviewEnabled()) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageBrowser.getInstance().setContext(activity)
                                .setIndex(position)
                                .setImageList(pictures)
                                .setShowDownloadButton(true)
                                .setShowIndicator(true)
                                .setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
                                .setFolderName("mhl_download_pic")
                                .setZoomScales(1, 3, 8)
                                .setZoomDuration(300)
                                .setShowCloseButton(false)
                                .setEnableClickClose(false).setEnableDragClose(true)
                                .start();
                    }
                });
            }

            // The thumbnail and load URLs are both the picture URL, so the cache key, the
            // disk-cache lookup and the download all use one value.
            String thumUrl = picture.url;
            String loadUrl = picture.url;
            String finalThumbUrl = new StringBuilder(thumUrl).toString();
            loadedUrl = loadUrl;
            // The newest view for a URL replaces any older one, so recycleImages reaches only the
            // latest page built for each URL.
            if (imageViewCache.containsKey(finalThumbUrl)) {
                imageViewCache.remove(finalThumbUrl);
            }
            imageViewCache.put(finalThumbUrl, imageView);

            // A file found in the loader's disk cache lets the page render at once, with no
            // network request.
            File thumbOriginFile = ImageLoader.getCachedFile(activity, finalThumbUrl);
            //如果缓存的原图存在，使用原图填充
            if (thumbOriginFile != null && thumbOriginFile.exists()) {
                String path = thumbOriginFile.getAbsolutePath();
                boolean isLongImage = ImageFileUtils.isLongImage(path);
                FileLogger.d("isLongImage = " + isLongImage);
                // For long images, the orientation read from the file and scale type 4 override
                // the choice made from the picture's width and height.
                if (isLongImage) {
                    int oritentation = ImageFileUtils.getOrientation(path);
                    imageView.setOrientation(oritentation);
                    imageView.setMinimumScaleType(4);

                }
                imageView.setImage(ImageSourceFactory.fromUri(Uri.fromFile(new File(thumbOriginFile.getAbsolutePath()))));
            } else {
                //如果缓存的原图不存在，以File方式加载图片，失败时重试一次
                loadedUrl = finalThumbUrl.trim();
                FileLogger.d("finalLoadUrl == " + loadedUrl);
                // The retry callback runs later, and by then the loadedUrl field may already hold
                // another page's URL, so this captured copy keeps the retry on this page's URL.
                final String finalLoadUrl = loadedUrl;
                // Glide downloads to a File rather than a bitmap, so the subsampling view can
                // decode the image from disk.
                Glide.with(activity)
                        .asFile()
                        .load(loadedUrl)
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
                                super.onLoadStarted(placeholderDrawable);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // On the first failure the same URL is requested once more. If
                                // that also fails, only the superclass handler runs and no image
                                // is set on the view.
                                super.onLoadFailed(errorDrawable);
                                Glide.with(activity).asFile().load(finalLoadUrl)
                                        .into(new SimpleTarget<File>() {
                                            @Override
                                            public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
                                                super.onLoadStarted(placeholderDrawable);
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                                String path = resource.getAbsolutePath();
                                                boolean isLongImage = ImageFileUtils.isLongImage(path);
                                                FileLogger.d("isLongImage = " + isLongImage);
                                                if (isLongImage) {
                                                    int oritentation = ImageFileUtils.getOrientation(path);
                                                    imageView.setOrientation(oritentation);
                                                    imageView.setMinimumScaleType(4);
                                                }
                                                imageView.setImage(ImageSourceFactory.fromUri(Uri.fromFile(new File(resource.getAbsolutePath()))));
                                            }
                                        });
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                String path = resource.getAbsolutePath();
                                boolean isLongImage = ImageFileUtils.isLongImage(path);
                                FileLogger.d("isLongImage = " + isLongImage);
                                if (isLongImage) {
                                    int oritentation = ImageFileUtils.getOrientation(path);
                                    imageView.setOrientation(oritentation);
                                    imageView.setMinimumScaleType(4);
                                }
                                imageView.setImage(ImageSourceFactory.fromUri(Uri.fromFile(new File(resource.getAbsolutePath()))));
                            }
                        });
            }

            // The page view, not the image view, is both added and returned, which is what
            // isViewFromObject compares by identity.
            container.addView(pageView);
            return pageView;
        }

        /**
         * Removes the page, recycles its image view and clears the loader's memory cache each time
         * a page is destroyed.
         * Separate try blocks mean a failed removal still clears memory.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SubsamplingScaleImageViewDragClose imageView = (SubsamplingScaleImageViewDragClose) ((View) object).findViewById(R.id.photo_view);
                if (imageView != null) {
                    // values().remove drops the first entry whose value is this view, so no URL
                    // key is left pointing at a recycled view.
                    imageViewCache.values().remove(imageView);
                    imageView.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ImageLoader.clearMemory(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged
            // instead of keeping existing pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

}
