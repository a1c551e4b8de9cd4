/*
 * Draws a row of page titles for a ViewPager and keeps it in step with the pager. setViewPager
 * registers a PageListener and builds one TextView per page inside tabsContainer, so a tab's index
 * equals its page position. The listener writes the shared drag state (currentPosition,
 * currentPositionOffset, selectedPosition); onDraw reads it to place the sliding line, and
 * scrollToChild reads it to move the row. setViewPager must be called with a pager that already
 * has an adapter before any tabs exist; each event is handled here first and then handed to the
 * delegate.
 */
package com.dream.wedding.base.widget.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager, one per page (the adapter's page titles), with a line
 * under the current one that slides along as the pages are dragged. Tapping a title turns to its
 * page. When the titles fit they share the width; otherwise the row scrolls and keeps the current
 * title in view. Page changes are passed on to the listener given to
 * {@link #setOnPageChangeListener}.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFFF4965;
    private static final int NORMAL_COLOR = 0xFF333333;

    /**
     * Sole child of the scroll view; child i is the tab for page i, which both scrollToChild and
     * onDraw depend on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final Paint underlinePaint = new Paint();
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();
    /**
     * Page at the left of the current drag; together with currentPositionOffset, the fraction of
     * the way to the next page, it places the line.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose title is coloured; mid-drag it can differ from currentPosition.
     */
    private int selectedPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to the strip's width when the titles are narrower, so the tab
        // weights can spread them out.
        setFillViewport(true);
        // Makes sure onDraw runs, because the line and underline are painted here rather than by a
        // child.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        // Never zero: at density 0.75, round(0.375) is 0, and the max raises it to one pixel.
        underlineHeight = Math.max(1, Math.round(0.5f * density));
        tabPadding = Math.round(12 * density);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);
        underlinePaint.setColor(0xFFEEEEEE);
        underlinePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds the tabs from the pager's adapter and follows the pager from now on. The adapter
     * must be set on the pager first.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so two pagers never drive the same strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        // The strip starts on the pager's current page with the line resting fully under it.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    /**
     * Hears the pager's page changes after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Drops and rebuilds every tab from the adapter; it is only run from setViewPager.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title still gets an empty tab so tab indices stay equal to page positions.
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
        // Posted because tab positions and widths are only known after the new tabs are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener captured position, so it turns the pager to this tab's page.
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // Wrap-content tabs with equal weights share any width left over.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(selected);
        }
    }

    /**
     * Scrolls so the tab, shifted by offset pixels, sits centred. Example: strip 360 wide, tab
     * left 400 and width 100, offset 0 gives 400 - 130 = 270; a negative target near the first
     * tabs is clamped to 0.
     */
    private void scrollToChild(int position, int offset) {
        // Skips the scroll when there are no tabs or the position has no tab yet.
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        // Keeps the tab centred where the row can scroll.
        int target = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        int height = getHeight();
        // The thin underline spans the whole container width and is drawn even when there are no
        // tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);
        if (count == 0 || currentPosition >= count) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        // The line is inset by the tab padding so it covers just the text area.
        float left = current.getLeft() + tabPadding;
        float right = current.getRight() - tabPadding;
        // Only mid-drag and only when a next tab exists; the last tab has none to move toward.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            float nextLeft = next.getLeft() + tabPadding;
            float nextRight = next.getRight() - tabPadding;
            // Linear blend toward the next tab: offset 0.25, left 12 and next left 112 give 0.25 *
            // 112 + 0.75 * 12 = 37.
            left = currentPositionOffset * nextLeft + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextRight + (1f - currentPositionOffset) * right;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager reports the page at the left of the drag and how far the drag has gone
            // toward the next one.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Converts the fraction into pixels of this tab's width, so the row glides toward
                // the next tab while the drag goes on.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only here do the colours change; scroll frames move the line and the row but leave
            // the colours alone.
            selectedPosition = position;
            // The line goes to the selected tab, also when the pager turns without scroll frames.
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the drag settles, snaps the line and the row to the pager's current page,
            // clearing any leftover offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
