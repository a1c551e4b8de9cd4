package com.dream.wedding.base.widget.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of tabs with a line under the selected one. Tabs show a custom view (or a
 * text) and are selected by tapping them; when they fit they share the width, otherwise the strip
 * scrolls and keeps the selected tab in view. The first tab added is selected at once.
 * <p>
 * To follow a ViewPager, add a {@link TabLayoutOnPageChangeListener} to the pager (it selects the
 * tab of the shown page and slides the line while the pages are dragged) and a
 * {@link ViewPagerOnTabSelectedListener} to this layout (it turns the pager to the selected tab's
 * page).
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * Hears tab selection.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * One tab. Tabs are made by {@link #newTab()}.
     */
    public static class Tab {

        TabLayout parent;
        TabView view;
        View customView;
        CharSequence text;
        int position = -1;

        Tab() {
        }

        /**
         * Shows this view in the tab instead of its text.
         */
        public Tab setCustomView(View view) {
            this.customView = view;
            updateView();
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * Shows this text in the tab when it has no custom view.
         */
        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        /**
         * The tab's index in its layout, or -1 before it is added.
         */
        public int getPosition() {
            return position;
        }

        /**
         * Selects this tab in its layout.
         */
        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(this);
        }

        private void updateView() {
            if (view != null) {
                view.update();
            }
        }
    }

    /**
     * Keeps a TabLayout in step with a ViewPager: the tab of the shown page gets selected, and
     * the line follows the pages while they are dragged.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private final WeakReference<TabLayout> tabLayoutRef;
        private int previousScrollState;
        private int scrollState;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
            TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.pagerDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = tabLayoutRef.get();
            // A settle that the user's drag started moves the line; a settle after a tab tap
            // does not, since the tab already moved it.
            boolean follow = scrollState != ViewPager.SCROLL_STATE_SETTLING
                    || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;
            if (tabLayout != null && follow) {
                tabLayout.setScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.tabs.size()) {
                tabLayout.selectTab(tabLayout.tabs.get(position));
            }
        }
    }

    /**
     * Turns a ViewPager to the page of the selected tab.
     */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {

        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    private static final int SELECTED_TEXT_COLOR = 0xFFFF4965;
    private static final int NORMAL_TEXT_COLOR = 0xFF666666;
    private static final int INDICATOR_COLOR = 0xFFFF4965;
    private static final long INDICATOR_ANIMATION_MS = 200;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;

    private Tab selectedTab;
    private float indicatorLeft = -1;
    private float indicatorRight = -1;
    private ValueAnimator indicatorAnimator;
    private boolean pagerDragging;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        tabPadding = Math.round(12 * density);
        indicatorPaint.setColor(INDICATOR_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);

        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(tabStrip, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // ---- tabs ----

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    /**
     * Adds a tab made by {@link #newTab()} at the end; the first tab added gets selected.
     */
    public void addTab(Tab tab) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.update();
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        if (tabs.size() == 1) {
            selectTab(tab);
        }
    }

    /**
     * The tab at this index, or null when there is none.
     */
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Removes all tabs; none is selected afterwards.
     */
    public void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
        indicatorLeft = indicatorRight = -1;
        invalidate();
    }

    // ---- listeners ----

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // ---- selection ----

    private int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    private void selectTab(Tab target) {
        Tab previous = selectedTab;
        if (previous == target) {
            if (target != null) {
                for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabReselected(target);
                }
            }
            return;
        }
        selectedTab = target;
        for (Tab each : tabs) {
            each.view.setSelected(each == target);
        }
        if (target != null) {
            animateIndicatorTo(target.position);
        }
        if (previous != null && previous.position >= 0) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        if (target != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(target);
            }
        }
    }

    // ---- indicator ----

    /**
     * Puts the line between the tab at position and the next one, offset of the way along, and
     * scrolls the strip to match.
     */
    private void setScrollPosition(int position, float offset) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        float[] bounds = tabBounds(position);
        if (bounds == null) {
            return;
        }
        float left = bounds[0];
        float right = bounds[1];
        if (offset > 0f && position + 1 < tabs.size()) {
            float[] next = tabBounds(position + 1);
            if (next != null) {
                left += (next[0] - left) * offset;
                right += (next[1] - right) * offset;
            }
        }
        setIndicator(left, right);
        scrollToShow((left + right) / 2f);
    }

    private void animateIndicatorTo(int position) {
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        final float[] target = tabBounds(position);
        if (target == null) {
            // Not laid out yet; onLayout places the line.
            return;
        }
        if (indicatorLeft < 0 || !isLaidOut()) {
            setIndicator(target[0], target[1]);
            scrollToShow((target[0] + target[1]) / 2f);
            return;
        }
        final float startLeft = indicatorLeft;
        final float startRight = indicatorRight;
        indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        indicatorAnimator.setDuration(INDICATOR_ANIMATION_MS);
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                setIndicator(startLeft + (target[0] - startLeft) * fraction,
                        startRight + (target[1] - startRight) * fraction);
            }
        });
        indicatorAnimator.start();
        smoothScrollToShow((target[0] + target[1]) / 2f);
    }

    /**
     * The left and right of the tab's content within the strip, or null before layout.
     */
    private float[] tabBounds(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return null;
        }
        TabView view = (TabView) tabStrip.getChildAt(position);
        if (view.getWidth() == 0) {
            return null;
        }
        View content = view.content();
        if (content != null && content.getWidth() > 0) {
            return new float[]{view.getLeft() + content.getLeft(), view.getLeft() + content.getRight()};
        }
        return new float[]{view.getLeft() + tabPadding, view.getRight() - tabPadding};
    }

    private void setIndicator(float left, float right) {
        indicatorLeft = left;
        indicatorRight = right;
        invalidate();
    }

    private void scrollToShow(float center) {
        scrollTo(Math.max(0, Math.round(center - getWidth() / 2f)), 0);
    }

    private void smoothScrollToShow(float center) {
        smoothScrollTo(Math.max(0, Math.round(center - getWidth() / 2f)), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean animating = indicatorAnimator != null && indicatorAnimator.isRunning();
        if (selectedTab != null && !animating && !pagerDragging) {
            float[] bounds = tabBounds(selectedTab.position);
            if (bounds != null) {
                indicatorLeft = bounds[0];
                indicatorRight = bounds[1];
                if (changed) {
                    scrollToShow((bounds[0] + bounds[1]) / 2f);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab != null && indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
            int height = getHeight();
            canvas.drawRect(indicatorLeft, height - indicatorHeight, indicatorRight, height, indicatorPaint);
        }
    }

    // ---- tab view ----

    /**
     * The tappable cell of one tab: its custom view centred, or a text.
     */
    private class TabView extends FrameLayout {

        private final Tab tab;
        private TextView textView;
        private View shownCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setPadding(tabPadding, 0, tabPadding, 0);
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TabView.this.tab.position >= 0) {
                        TabView.this.tab.select();
                    }
                }
            });
        }

        void update() {
            View custom = tab.customView;
            if (custom != null) {
                if (textView != null) {
                    removeView(textView);
                    textView = null;
                }
                if (shownCustomView != custom) {
                    if (shownCustomView != null) {
                        removeView(shownCustomView);
                    }
                    ViewParent parent = custom.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(custom);
                    }
                    addView(custom, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    shownCustomView = custom;
                }
            } else {
                if (shownCustomView != null) {
                    removeView(shownCustomView);
                    shownCustomView = null;
                }
                if (textView == null) {
                    textView = new TextView(getContext());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER);
                    addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                textView.setText(tab.text);
                updateTextColor();
            }
        }

        View content() {
            return shownCustomView != null ? shownCustomView : textView;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            updateTextColor();
        }

        private void updateTextColor() {
            if (textView != null) {
                textView.setTextColor(isSelected() ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
            }
        }
    }
}
