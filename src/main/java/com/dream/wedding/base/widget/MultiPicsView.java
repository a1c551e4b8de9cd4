/*
 * Rebuilds a vertical stack of full-width images on each setImages call, with one RatioImageView
 * per list entry loaded through ImageLoader. Each view's height is its own measured width times
 * the picture's height-to-width ratio, so nothing is kept between calls.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

import unnamed.ImageLoader;

/**
 * 多图节点：图片按顺序竖排，每张铺满宽度，高度按图片自身宽高比（没有宽高时按 4:3），图间距 5dp。
 * 整个控件作为一个点击区域，点击由调用方的 OnClickListener 处理。
 */
public class MultiPicsView extends LinearLayout {

    private final int gap;

    public MultiPicsView(Context context) {
        this(context, null);
    }

    public MultiPicsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // 5dp converted to pixels and rounded to the nearest whole pixel: density 3 gives 15.
        gap = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 显示这些图片；再次调用时替换原有图片。
     */
    public void setImages(List<Picture> pictures) {
        // Old views are dropped first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (pictures == null) {
            return;
        }
        for (int i = 0; i < pictures.size(); i++) {
            Picture picture = pictures.get(i);
            RatioImageView imageView = new RatioImageView(getContext());
            // A missing picture or a non-positive size keeps the default 0.75 ratio; a 1080x1920
            // picture gives about 1.78.
            if (picture != null && picture.width > 0 && picture.height > 0) {
                imageView.ratio = picture.height / (float) picture.width;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = i == 0 ? 0 : gap;
            addView(imageView, lp);
            // A null picture or url passes an empty string to the loader instead of null.
            String url = picture == null || picture.url == null ? "" : picture.url;
            ImageLoader.getInstance().load(url).scaleType(ImageView.ScaleType.CENTER_CROP).into(imageView);
        }
    }

    /**
     * 高度等于宽度乘以 ratio 的图片。
     */
    private static class RatioImageView extends ImageView {

        float ratio = 0.75f;

        RatioImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
            setBackgroundColor(0xFFEEEEEE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored: a width of 1000 with ratio 0.75 measures 1000x750.
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
