// Small replacement for the banner library com.library.banner (not served by any registry), written from this app's callers.
package com.library.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * An auto-scrolling banner of image cards. The current card sits in the middle at full card
 * size; its neighbours peek in at the sides, shrunk by the centre scale and itemSpace apart. The
 * cards advance every few seconds and wrap around; a touch pauses that until it ends.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Banner callbacks: onItemClick(int) for a click on the card at that position of the URL
     * list, and loadImage(ImageView, String) to load a card's image (the image view is already
     * sized to the card).
     */
    public interface OnBannerItemListener {
        void onItemClick(int position);

        void loadImage(ImageView imageView, String url);
    }

    private static final long AUTO_SCROLL_INTERVAL = 3000;
    /** Pages for the wrap-around: the list repeats this many times and starts in the middle. */
    private static final int LOOP_REPEAT = 1000;

    private final ViewPager viewPager;
    private final List<String> urls = new ArrayList<>();
    private OnBannerItemListener listener;
    private float centerScale = 1.0f;
    private int cardWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int cardHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean touching;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (!touching && urls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is only one card wide; the neighbour cards are drawn outside its bounds.
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // 1 at the centre, 1 / centerScale from one page away on.
                float distance = Math.min(1.0f, Math.abs(position));
                float scale = 1.0f - (1.0f - 1.0f / centerScale) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        addView(viewPager, new LayoutParams(cardWidth, cardHeight, Gravity.CENTER));
    }

    /**
     * Gap in pixels between neighbouring cards.
     */
    public void setItemSpace(int itemSpace) {
        viewPager.setPageMargin(itemSpace);
    }

    /**
     * How much larger the centre card is than its neighbours, e.g. 1.15.
     */
    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale <= 0 ? 1.0f : centerScale;
    }

    public void setCardIntWidth(int cardWidth) {
        this.cardWidth = cardWidth;
        updatePagerSize();
    }

    public void setCardIntHeight(int cardHeight) {
        this.cardHeight = cardHeight;
        updatePagerSize();
    }

    /**
     * Shows one card per URL, starting at the first, and starts the auto scroll. The listener
     * loads each card's image and receives the clicks; without one the images load with Glide.
     */
    public void setImageUrls(List<String> urls, Context context, OnBannerItemListener listener) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        this.listener = listener;
        viewPager.setAdapter(new CardAdapter());
        int size = this.urls.size();
        if (size > 1) {
            // Start at a page showing the first URL, with room to scroll both ways.
            viewPager.setCurrentItem(size * (LOOP_REPEAT / 2), false);
        }
        restartAutoScroll();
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
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    private void restartAutoScroll() {
        removeCallbacks(autoScroll);
        if (urls.size() > 1) {
            postDelayed(autoScroll, AUTO_SCROLL_INTERVAL);
        }
    }

    private void updatePagerSize() {
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        viewPager.setLayoutParams(params);
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = urls.size();
            return size > 1 ? size * LOOP_REPEAT : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = position % urls.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            String url = urls.get(index);
            if (listener != null) {
                listener.loadImage(imageView, url);
            } else {
                Glide.with(container.getContext()).load(url).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
