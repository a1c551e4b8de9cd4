package com.dream.wedding.ui.preview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CommonUtils;
import unnamed.ImageBrowser;
import unnamed.ImageLoader;
import unnamed.ImageSourceFactory;
import unnamed.ImageUrlBuilder;
import unnamed.ToastUtils;

/**
 * The pages of the picture browser: one zoomable picture each. With DownloadMode.AlwaysOrigin a
 * page loads the picture's original; otherwise a copy sized to the screen, until
 * setOriginPicture asks for the original. A picture is shown from the disk cache when it is there,
 * or downloaded first. The zoom steps, the zoom time, tap-to-close and the error toast come from
 * ImageBrowser.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<Picture> pictures;
    private final ImageBrowser.DownloadMode mode;
    private final SparseArray<SubsamplingScaleImageViewDragClose> pages = new SparseArray<>();
    /** The urls whose original was asked for. */
    private final Set<String> origins = new HashSet<>();

    public ImagePreviewAdapter(Activity activity, List<Picture> pictures, ImageBrowser.DownloadMode mode) {
        this.activity = activity;
        this.pictures = pictures;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final SubsamplingScaleImageViewDragClose page = new SubsamplingScaleImageViewDragClose(activity);
        final ImageBrowser browser = ImageBrowser.getInstance();
        page.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        page.setDoubleTapZoomDuration(browser.getZoomDuration());
        page.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                // The steps count from the fitted size, which is known only once the picture is.
                page.setMaxScale(page.getMinScale() * browser.getMaxScale());
                page.setDoubleTapZoomScale(page.getMinScale() * browser.getMediumScale());
            }
        });
        if (browser.isClickClose()) {
            page.setOnClickListener(v -> activity.onBackPressed());
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pages.put(position, page);
        load(page, pictures.get(position));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        SubsamplingScaleImageViewDragClose page = (SubsamplingScaleImageViewDragClose) object;
        page.recycle();
        container.removeView(page);
        if (pages.get(position) == page) {
            pages.remove(position);
        }
    }

    /**
     * Shows the original of the picture on its page; a page made later shows it too.
     */
    public void setOriginPicture(Picture picture) {
        if (picture == null || CommonUtils.isEmpty(picture.url)) {
            return;
        }
        origins.add(picture.url);
        int index = pictures.indexOf(picture);
        if (index >= 0 && pages.get(index) != null) {
            load(pages.get(index), picture);
        }
    }

    /**
     * Frees the pages' pictures; the browser calls this when it closes.
     */
    public void release() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).recycle();
        }
        pages.clear();
    }

    /**
     * The address a page loads: the original, or a copy as wide as the screen.
     */
    private String urlOf(Picture picture) {
        if (mode == ImageBrowser.DownloadMode.AlwaysOrigin || origins.contains(picture.url)) {
            return picture.url;
        }
        return ImageUrlBuilder.build(picture.url, CommonUtils.getScreenWidth(), 0, picture.width, picture.height);
    }

    private void load(final SubsamplingScaleImageViewDragClose page, Picture picture) {
        if (picture == null || CommonUtils.isEmpty(picture.url)) {
            return;
        }
        String url = urlOf(picture);
        File cached = ImageLoader.getCachedFile(activity, url);
        if (cached != null) {
            show(page, cached);
            return;
        }
        // Given as a Context, Glide ties the load to a FragmentActivity through its support
        // fragment manager, the same as for the other picture pages.
        Glide.with((Context) activity).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                show(page, file);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (ImageBrowser.getInstance().isErrorToastShown()) {
                    ToastUtils.showToast("图片加载失败");
                }
            }
        });
    }

    private void show(SubsamplingScaleImageViewDragClose page, File file) {
        if (!activity.isFinishing()) {
            page.setImage(ImageSourceFactory.fromUri(Uri.fromFile(file)));
        }
    }
}
