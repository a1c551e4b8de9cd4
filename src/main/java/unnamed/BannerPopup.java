/*
 * Builds the whole popup in code once show runs on the main thread: a translucent Dialog holding a
 * ViewPager fed by BannerAdapter, a row of dots and a close button, stacked vertically and
 * centred. One main-thread Handler carries both the delayed show and the repeating auto-scroll,
 * and dismiss removes both from it, so calling dismiss before the posted show runs means no dialog
 * is ever built. The pager, the dots and the dialog are null until show has run.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup ad over the main screen: its banners as swipeable pictures over a dimmed screen, with
 * page dots below them and a close button. It shows itself: the constructor posts the showing to
 * the main thread, so the setters chained after it take effect first. A click on a picture closes
 * the popup and tells the listener.
 */
public class BannerPopup {
    /**
     * Delay in milliseconds between auto-scroll steps and before the first one.
     */
    private static final long AUTO_SCROLL_INTERVAL = 3000L;

    /**
     * Hears a click on one of the banners.
     */
    public interface OnBannerClickListener {
        /**
         * v is the ImageView of the tapped page; the popup is already closed when this is called.
         */
        void onBannerClick(View v, Banner data);
    }

    private final Activity activity;
    private final List<Banner> banners;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnBannerClickListener listener;
    private boolean autoScroll;
    private ViewPager.PageTransformer pageTransformer;
    private int backgroundColor = Color.parseColor("#99000000");
    private boolean showIndicator = true;
    private int bottomMarginDp;

    private Dialog dialog;
    private ViewPager pager;
    private LinearLayout indicator;

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The dialog can also close through the back key without going through dismiss, so the
            // loop checks isShowing and stops posting itself once the dialog is gone.
            if (pager == null || dialog == null || !dialog.isShowing()) {
                return;
            }
            // Wraps to the first page after the last: with 3 banners, page 2 goes to (2 + 1) % 3 =
            // 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size(), true);
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public BannerPopup(Activity activity, List<Banner> banners) {
        this.activity = activity;
        // Copied, so later changes to the caller's list do not change the page count the adapter
        // reports.
        this.banners = banners != null ? new ArrayList<>(banners) : new ArrayList<Banner>();
        handler.post(showRunnable);
    }

    public BannerPopup setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Whether the pictures turn to the next every three seconds (when there are several).
     */
    public BannerPopup setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        return this;
    }

    public BannerPopup setPageTransformer(ViewPager.PageTransformer transformer) {
        this.pageTransformer = transformer;
        return this;
    }

    /**
     * The colour over the screen behind the pictures.
     */
    public BannerPopup setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * Whether the page dots show (only when there are several pictures).
     */
    public BannerPopup setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /**
     * The space in dp below the pictures, above the dots and the close button; a negative value
     * draws them over the pictures' bottom edge.
     */
    public BannerPopup setBottomMargin(int marginDp) {
        this.bottomMarginDp = marginDp;
        return this;
    }

    public void dismiss() {
        // Cancels a show that is still queued, so a dismiss straight after construction keeps the
        // popup from ever appearing.
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(scrollRunnable);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show() {
        // With no banners, or a closing activity, nothing is built and dialog stays null, so
        // dismiss does nothing afterwards.
        if (banners.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(backgroundColor);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Pictures take three quarters of the screen width at a 3:4 width-to-height ratio; integer
        // maths, so a 1080 px wide screen gives 810 by 1080 px.
        int width = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        pager = new ViewPager(activity);
        pager.setAdapter(new BannerAdapter());
        if (pageTransformer != null) {
            pager.setPageTransformer(true, pageTransformer);
        }
        LinearLayout.LayoutParams pagerLp = new LinearLayout.LayoutParams(width, width * 4 / 3);
        pagerLp.bottomMargin = dp(bottomMarginDp);
        content.addView(pager, pagerLp);

        indicator = new LinearLayout(activity);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        // The dot row is always added at 20 dp high; hiding it with INVISIBLE rather than GONE
        // keeps that space, so the close button sits at the same height with or without dots.
        content.addView(indicator, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(20)));
        if (showIndicator && banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                View dot = new View(activity);
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dp(3);
                dotLp.rightMargin = dp(3);
                indicator.addView(dot, dotLp);
            }
            // Marks the first dot, since onPageSelected only fires when the page changes.
            updateIndicator(0);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position);
                }
            });
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setGravity(Gravity.CENTER);
        // A white ring with a transparent fill.
        close.setBackground(circle(Color.TRANSPARENT, Color.WHITE));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(dp(36), dp(36));
        closeLp.topMargin = dp(8);
        content.addView(close, closeLp);

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        // Back closes the dialog directly, bypassing dismiss; the scroll loop copes through its
        // isShowing check.
        dialog.setCancelable(true);
        dialog.show();
        // Scrolling starts only after the dialog is shown, and only for two or more banners, which
        // also keeps the modulo in scrollRunnable away from zero.
        if (autoScroll && banners.size() > 1) {
            handler.postDelayed(scrollRunnable, AUTO_SCROLL_INTERVAL);
        }
    }

    private void updateIndicator(int selected) {
        // Repaints every dot, the selected one solid white and the rest in a fainter white.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackground(circle(
                    i == selected ? Color.WHITE : Color.parseColor("#66FFFFFF"), 0));
        }
    }

    private GradientDrawable circle(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fill);
        // A stroke colour of 0 means no ring is drawn.
        if (stroke != 0) {
            drawable.setStroke(dp(1), stroke);
        }
        return drawable;
    }

    private int dp(float value) {
        // The cast truncates: 6 dp at a density of 1.5 is 9 px, while 1 dp at a density of 1.75
        // gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * Builds one ImageView per page on demand; that view itself is the page key the pager compares
     * in isViewFromObject.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Banner banner = banners.get(position);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loaded through ImageLoader and cropped to fill the page, so pictures of other ratios
            // lose their edges.
            ImageLoader.getInstance().load(banner.picUrl).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs, so a listener that opens another
                    // screen does so with the dialog already dismissed.
                    dismiss();
                    if (listener != null) {
                        listener.onBannerClick(v, banner);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are removed from the container; instantiateItem makes a fresh
            // view when they come back.
            container.removeView((View) object);
        }
    }
}
