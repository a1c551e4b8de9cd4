/*
 * Shows up to three picture cells in one row, plus a "+N" overlay, as a ViewGroup that measures
 * and places its own children. The three ImageViews and the overlay are created once in the
 * constructor and reused. setPictures only toggles visibility, loads URLs and records shownCount,
 * while setViewHorizontal flips the horizontal flag; both lead to requestLayout. onMeasure then
 * sizes every shown cell through cellSize, and onLayout places the cells left to right with a
 * fixed gap. The view's height is the padding plus one cell height, or just the padding when there
 * are no pictures.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * 日记卡片里的图片区，最多显示 3 张：
 * 纵向（默认）时 1 张图铺满宽度（3:2），2 张图并排两个正方形，3 张及以上三个正方形一行；
 * 横向（横滑卡片）时始终按一行三格的尺寸排列，让卡片高度一致。
 * 超过 3 张时第三格上盖一层“+N”。点击某格回调 {@link ItemDelegate}，参数是图片下标。
 */
public class DiaryMultiViewLayout extends ViewGroup {

    private static final int MAX_SHOWN = 3;

    /**
     * The 3dp spacing between cells, converted to pixels once at construction.
     */
    private final int gap;
    private final List<ImageView> imageViews = new ArrayList<>();
    private final TextView moreView;
    private boolean horizontal;
    /**
     * Number of visible cells, from 0 to 3; measuring and layout only walk this many ImageViews.
     */
    private int shownCount;
    private ItemDelegate itemDelegate;

    /**
     * 图片点击回调。
     */
    public interface ItemDelegate {
        /**
         * @param index 被点图片在 setPictures 列表里的下标
         */
        void onItemClick(int index);
    }

    public DiaryMultiViewLayout(Context context) {
        this(context, null);
    }

    public DiaryMultiViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryMultiViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < MAX_SHOWN; i++) {
            // Each listener captures its own slot index, which equals the picture's index in the
            // list because cells show the first pictures in order.
            final int index = i;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDelegate != null) {
                        itemDelegate.onItemClick(index);
                    }
                }
            });
            imageView.setVisibility(GONE);
            imageViews.add(imageView);
            addView(imageView);
        }
        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        moreView.setTextColor(Color.WHITE);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        moreView.setBackgroundColor(0x66000000);
        moreView.setVisibility(GONE);
        // Added after the images, so it draws on top of the third cell.
        addView(moreView);
    }

    /**
     * 横向卡片按一行三格排列，纵向按图片张数排列。
     *
     * @param orientation ADDiaryBookAdapter.Orientation 的取值，HORIZONTAL 为横向，其他（含 null）为纵向
     */
    public void setViewHorizontal(Enum<?> orientation) {
        // Matches the enum constant by name, so any enum with a HORIZONTAL constant works;
        // requestLayout runs only when the mode actually changes.
        boolean h = orientation != null && "HORIZONTAL".equals(orientation.name());
        if (horizontal != h) {
            horizontal = h;
            requestLayout();
        }
    }

    /**
     * 设置要显示的图片，列表里多于 3 张时只显示前 3 张，第三张上显示剩余张数。
     */
    public void setPictures(List<Picture> pictures) {
        int total = pictures == null ? 0 : pictures.size();
        shownCount = Math.min(total, MAX_SHOWN);
        for (int i = 0; i < MAX_SHOWN; i++) {
            ImageView imageView = imageViews.get(i);
            if (i < shownCount) {
                imageView.setVisibility(VISIBLE);
                // A null picture or null url sends an empty string to the loader instead of null.
                Picture picture = pictures.get(i);
                String url = picture == null || picture.url == null ? "" : picture.url;
                ImageLoader.getInstance().load(url).scaleType(ImageView.ScaleType.CENTER_CROP).into(imageView);
            } else {
                // Clearing hidden cells means a reused cell does not keep an image from the
                // previous list.
                imageView.setImageDrawable(null);
                imageView.setVisibility(GONE);
            }
        }
        if (total > MAX_SHOWN) {
            // Example: 7 pictures show the first three, and the overlay reads "+4".
            moreView.setText("+" + (total - MAX_SHOWN));
            moreView.setVisibility(VISIBLE);
        } else {
            moreView.setVisibility(GONE);
        }
        requestLayout();
    }

    public void setItemDelegate(ItemDelegate itemDelegate) {
        this.itemDelegate = itemDelegate;
    }

    /**
     * 每格的宽高，按当前张数和方向算出。
     */
    private int[] cellSize(int contentWidth) {
        // Example with 300px content and a 3px gap: three cells are (300 - 6) / 3 = 98px squares,
        // two cells are (300 - 3) / 2 = 148px squares, and a single cell is 300x200.
        if (horizontal || shownCount >= 3) {
            int size = (contentWidth - gap * 2) / 3;
            return new int[]{size, size};
        }
        if (shownCount == 2) {
            int size = (contentWidth - gap) / 2;
            return new int[]{size, size};
        }
        return new int[]{contentWidth, contentWidth * 2 / 3};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int height = getPaddingTop() + getPaddingBottom();
        if (shownCount > 0) {
            int[] cell = cellSize(contentWidth);
            int wSpec = MeasureSpec.makeMeasureSpec(cell[0], MeasureSpec.EXACTLY);
            int hSpec = MeasureSpec.makeMeasureSpec(cell[1], MeasureSpec.EXACTLY);
            for (int i = 0; i < shownCount; i++) {
                imageViews.get(i).measure(wSpec, hSpec);
            }
            if (moreView.getVisibility() != GONE) {
                moreView.measure(wSpec, hSpec);
            }
            // There is only one row, so the height adds a single cell height; resolveSize then
            // fits it to the parent's height spec.
            height += cell[1];
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < shownCount; i++) {
            ImageView imageView = imageViews.get(i);
            int w = imageView.getMeasuredWidth();
            imageView.layout(left, top, left + w, top + imageView.getMeasuredHeight());
            // The overlay copies the third cell's bounds; it is visible only with more than three
            // pictures, which means the third cell is shown too.
            if (i == MAX_SHOWN - 1 && moreView.getVisibility() != GONE) {
                moreView.layout(left, top, left + w, top + imageView.getMeasuredHeight());
            }
            // Integer division in cellSize can leave a few spare pixels at the right edge.
            left += w + gap;
        }
    }
}
