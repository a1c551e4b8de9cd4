/*
 * Lays out up to three reusable ImageViews that are created once in the constructor. setData sets
 * shownCount, loads the first urls, hides the remaining cells and requests layout. onMeasure
 * chooses one of three arrangements from shownCount and gives each visible cell an exact size.
 * onLayout places the cells from those measured sizes, so both methods must agree on the count.
 * Hidden cells are neither measured nor laid out.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.bean.pojo.ProductBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * 商品图片区“一大两小”：3 张及以上时左边一张大图（约 2/3 宽的正方形），右边上下两张小图；
 * 2 张时两张正方形并排；1 张时铺满宽度（3:2）。图间距 3dp。
 * 图片不拦截点击，点击落到所在的列表项上，由列表项打开商品详情。
 */
public class OnePlusTwoImageView extends ViewGroup {

    private static final int MAX_SHOWN = 3;

    private final int gap;
    /**
     * Holds MAX_SHOWN views in child order; index 0 is the large or left cell.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private int shownCount;

    public OnePlusTwoImageView(Context context) {
        this(context, null);
    }

    public OnePlusTwoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePlusTwoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < MAX_SHOWN; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            imageView.setVisibility(GONE);
            imageViews.add(imageView);
            addView(imageView);
        }
    }

    /**
     * @param urls    图片地址，按顺序取前 3 张
     * @param product 图片所属的商品，点击打开它的详情由所在列表项处理
     * @param source  页面来源，同样由列表项打开详情时使用
     */
    public void setData(ArrayList<String> urls, ProductBase product, PageInfo source) {
        // Clamped to the range 0 to 3; a null list counts as 0 and hides every cell.
        shownCount = urls == null ? 0 : Math.min(urls.size(), MAX_SHOWN);
        for (int i = 0; i < MAX_SHOWN; i++) {
            ImageView imageView = imageViews.get(i);
            if (i < shownCount) {
                imageView.setVisibility(VISIBLE);
                // Null entries are loaded as an empty string.
                String url = urls.get(i) == null ? "" : urls.get(i);
                ImageLoader.getInstance().load(url).scaleType(ImageView.ScaleType.CENTER_CROP).into(imageView);
            } else {
                // Hidden cells drop their previous image as well as being hidden.
                imageView.setImageDrawable(null);
                imageView.setVisibility(GONE);
            }
        }
        // The arrangement depends on shownCount, so a new measure pass is needed even when this
        // view's own size stays the same.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int w = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int height = 0;
        if (shownCount >= 3) {
            // Three or more images: the right column's heights are derived so that small + gap +
            // third equals big. Example: w 1000 and gap 9 give big 660, small 325, a right width
            // of 331 and a third height of 326.
            int big = (w - gap) * 2 / 3;
            int small = (big - gap) / 2;
            measureCell(0, big, big);
            measureCell(1, w - gap - big, small);
            measureCell(2, w - gap - big, big - gap - small);
            height = big;
        } else if (shownCount == 2) {
            // Two images: the second cell takes the rounding remainder, so w 1000 and gap 9 give
            // widths 495 and 496.
            int size = (w - gap) / 2;
            measureCell(0, size, size);
            measureCell(1, w - gap - size, size);
            height = size;
        } else if (shownCount == 1) {
            // One image: full width at 3:2, so w 1000 gives a height of 666.
            height = w * 2 / 3;
            measureCell(0, w, height);
        }
        // Zero images leave only the padding; resolveSize still lets an exact height spec override
        // the content height.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private void measureCell(int index, int w, int h) {
        // Negative sizes from very narrow widths are clamped to 0 before the EXACTLY specs are
        // built.
        imageViews.get(index).measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // With no visible cells there is nothing to place.
        if (shownCount == 0) {
            return;
        }
        ImageView first = imageViews.get(0);
        first.layout(left, top, left + first.getMeasuredWidth(), top + first.getMeasuredHeight());
        if (shownCount == 2) {
            ImageView second = imageViews.get(1);
            // The right-hand cells start one gap past the first cell's measured width.
            int x = left + first.getMeasuredWidth() + gap;
            second.layout(x, top, x + second.getMeasuredWidth(), top + second.getMeasuredHeight());
        } else if (shownCount >= 3) {
            int x = left + first.getMeasuredWidth() + gap;
            ImageView second = imageViews.get(1);
            ImageView third = imageViews.get(2);
            second.layout(x, top, x + second.getMeasuredWidth(), top + second.getMeasuredHeight());
            // The third cell sits one gap below the second, which lines its bottom up with the big
            // cell's bottom.
            int y = top + second.getMeasuredHeight() + gap;
            third.layout(x, y, x + third.getMeasuredWidth(), y + third.getMeasuredHeight());
        }
    }
}
