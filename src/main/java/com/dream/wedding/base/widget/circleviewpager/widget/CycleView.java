package com.dream.wedding.base.widget.circleviewpager.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A banner carousel: one picture per page in a ViewPager that wraps around (after the last
 * picture comes the first again), a row of dots at the bottom marking the current picture, and
 * a page turn every few seconds while the view is on screen and the user is not touching it. A
 * single picture neither turns nor shows dots.
 * <p>
 * The pictures are loaded by the caller through {@link CycleViewListener#onLoadImage}; the image
 * view it gets already has layout params holding the page size in pixels.
 */
public class CycleView extends FrameLayout {

    /**
     * Loads the pictures and hears taps on them.
     */
    public interface CycleViewListener {
        /**
         * A picture was tapped; position indexes the URL array given to setData.
         */
        void onItemClick(int position);

        /**
         * Loads imageURL into imageView.
         */
        void onLoadImage(ImageView imageView, String imageURL);
    }

    private static final long TURN_INTERVAL_MS = 4000;
    /** Copies of the picture list laid end to end, so the pager can keep turning one way. */
    private static final int LOOP_COPIES = 1000;

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] imageUrls = new String[0];
    private CycleViewListener listener;
    private boolean touching;
    private boolean attached;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.length > 1 && !touching) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            scheduleTurn();
        }
    };

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dotsLayout, dotsParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Shows the pictures at these URLs, replacing any shown before, starting at the first. The
     * pages are plain image views, so the fragment manager is not needed; it is taken for the
     * callers' sake.
     */
    public void setData(String[] urls, FragmentManager fragmentManager, CycleViewListener listener) {
        this.imageUrls = urls == null ? new String[0] : urls;
        this.listener = listener;
        viewPager.setAdapter(new ImagePagerAdapter());
        int count = imageUrls.length;
        if (count > 1) {
            // Start in the middle copy, on the first picture, so both directions have room.
            viewPager.setCurrentItem(count * (LOOP_COPIES / 2), false);
        }
        buildDots();
        updateDots(viewPager.getCurrentItem());
        scheduleTurn();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void scheduleTurn() {
        handler.removeCallbacks(turnPage);
        if (attached && imageUrls.length > 1) {
            handler.postDelayed(turnPage, TURN_INTERVAL_MS);
        }
    }

    private void buildDots() {
        dotsLayout.removeAllViews();
        if (imageUrls.length <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < imageUrls.length; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dotsLayout.addView(dot, params);
        }
    }

    private void updateDots(int pagerPosition) {
        int count = dotsLayout.getChildCount();
        if (count == 0) {
            return;
        }
        int current = pagerPosition % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * One image view per page; page positions map onto the URL array modulo its length.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = imageUrls.length;
            return count > 1 ? count * LOOP_COPIES : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % imageUrls.length;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            params.width = width;
            params.height = getHeight() > 0 ? getHeight() : width / 2;
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            container.addView(imageView);
            if (listener != null) {
                listener.onLoadImage(imageView, imageUrls[index]);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
