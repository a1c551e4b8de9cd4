/*
 * Builds a filter bar as a vertical stack: a tab strip, a thin line, and a frame holding the
 * caller's content view beneath a dim mask and a white popup container. setDropDownMenu first
 * clears everything through resetMenu, then creates one tab per text. It moves each popup view and
 * the content view into this layout, keeping popupViews aligned with tabs by index even where a
 * popup is null. currentTab is the only open-state field, with -1 meaning closed. Only onTabClick
 * and closeMenu assign it, and each does so together with the popup, mask and tab look. Only one
 * tab can be open, so opening another tab closes the current one first.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签（文字 + 三角箭头），下面是结果内容区。
 * 点一个标签在内容区上方展开它对应的筛选视图，并在其余部分盖一层半透明遮罩；
 * 再点同一标签或点遮罩收起。展开中的标签文字和箭头为红色、箭头朝上，不可用的标签为浅灰色且点击无效。
 * 标签与筛选视图按下标一一对应。
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFED3943;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private static final int COLOR_MASK = 0x88000000;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private final LinearLayout tabBar;
    private final View tabBarLine;
    private final FrameLayout containerView;
    private final View maskView;
    private final FrameLayout popupContainer;
    /**
     * Tab labels in index order; setTabTextAt and setTabEnabled check indexes against this list.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Same length as tabs. A slot is null when no popup was given for that tab, and that tab then
     * opens only the empty container and the mask.
     */
    private final List<View> popupViews = new ArrayList<>();
    private View contentView;
    /**
     * Index of the open tab, or -1 when closed.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setGravity(Gravity.CENTER_VERTICAL);
        tabBar.setBackgroundColor(0xFFFFFFFF);
        // Children stack in the order added: a 44dp tab strip, a 1px line, then the container,
        // which takes all remaining height through weight 1.
        super.addView(tabBar, -1, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        tabBarLine = new View(context);
        tabBarLine.setBackgroundColor(COLOR_LINE);
        super.addView(tabBarLine, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        super.addView(containerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        maskView = new View(context);
        maskView.setBackgroundColor(COLOR_MASK);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask is added before the popup container, so the popup draws above it; the content
        // view, inserted later at index 0, sits below both.
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 筛选视图最多占内容区高度的 3/4，留出遮罩可点的位置
                int limit = containerView.getMeasuredHeight() * 3 / 4;
                if (limit > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        popupContainer.setBackgroundColor(0xFFFFFFFF);
        // Being clickable, the popup consumes taps on its empty parts, so they do not fall through
        // to the mask and close the menu.
        popupContainer.setClickable(true);
        popupContainer.setVisibility(GONE);
        containerView.addView(popupContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置标签、各标签展开的筛选视图和下方的结果内容视图；之前设置的内容会被替换。
     *
     * @param tabTexts    标签文字，顺序即下标
     * @param popupViews  与标签同序的筛选视图
     * @param contentView 结果内容视图
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // resetMenu runs first, so calling this again replaces the old tabs, popups and content
        // instead of adding to them.
        resetMenu();
        int count = tabTexts == null ? 0 : tabTexts.size();
        for (int i = 0; i < count; i++) {
            addTab(tabTexts.get(i), i, count);
            // A shorter or null popup list leaves the remaining tabs without popups; popups beyond
            // the tab count are ignored.
            View popup = popupViews != null && i < popupViews.size() ? popupViews.get(i) : null;
            this.popupViews.add(popup);
            if (popup != null) {
                // Removes the view from any previous parent, because Android will not add a view
                // that already has a parent.
                detach(popup);
                popup.setVisibility(GONE);
                popupContainer.addView(popup, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        tabBar.setVisibility(count > 0 ? VISIBLE : GONE);
        tabBarLine.setVisibility(count > 0 ? VISIBLE : GONE);
        if (contentView != null) {
            detach(contentView);
            this.contentView = contentView;
            // Index 0 puts the content under the mask and the popup container.
            containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 与 {@link #setDropDownMenu(List, List, View)} 相同。
     */
    public void setDropDownViews(List<String> tabTexts, List<View> popupViews, View contentView) {
        setDropDownMenu(tabTexts, popupViews, contentView);
    }

    /**
     * 收起菜单并清空标签、筛选视图和内容视图，之后可以重新 setDropDownMenu。
     */
    public void resetMenu() {
        // closeMenu must run before the lists are cleared, because it reads tabs and popupViews at
        // currentTab.
        closeMenu();
        tabBar.removeAllViews();
        tabs.clear();
        popupContainer.removeAllViews();
        popupViews.clear();
        if (contentView != null) {
            containerView.removeView(contentView);
            contentView = null;
        }
    }

    /**
     * 改写当前展开的标签的文字；没有展开的标签时不做什么。
     */
    public void setTabText(String text) {
        if (currentTab != -1) {
            setTabTextAt(text, currentTab);
        }
    }

    /**
     * 改写第 index 个标签的文字。
     */
    public void setTabTextAt(String text, int index) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setText(text);
        }
    }

    /**
     * 设置第 index 个标签是否可点；停用正在展开的标签时先收起菜单。
     */
    public void setTabEnabled(int index, boolean enabled) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // The menu is closed first so currentTab never points at a disabled tab; updateTabLook
        // then applies the disabled grey.
        if (!enabled && currentTab == index) {
            closeMenu();
        }
        TextView tab = tabs.get(index);
        tab.setEnabled(enabled);
        updateTabLook(tab, false);
    }

    /**
     * 收起展开中的筛选视图。
     */
    public void closeMenu() {
        if (currentTab == -1) {
            return;
        }
        TextView tab = tabs.get(currentTab);
        updateTabLook(tab, false);
        View popup = popupViews.get(currentTab);
        if (popup != null) {
            popup.setVisibility(GONE);
        }
        popupContainer.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTab = -1;
    }

    /**
     * 是否有标签展开着。
     */
    public boolean isShowing() {
        return currentTab != -1;
    }

    /**
     * 与 {@link #isShowing()} 相同。
     */
    public boolean isMenuShowing() {
        return isShowing();
    }

    private void addTab(String text, final int index, int count) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setMaxLines(1);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setPadding(dp(4), 0, dp(4), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        // A new tab is enabled, so it starts dark with a downward arrow.
        updateTabLook(tab, false);
        tabs.add(tab);
        // 标签本身居中，文字过长时省略，用外层格子平分宽度
        FrameLayout cell = new FrameLayout(getContext());
        cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        tabBar.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // Dividers go only between tabs, so tabBar's children are not one per tab; tabs are always
        // reached through the tabs list.
        if (index < count - 1) {
            View divider = new View(getContext());
            divider.setBackgroundColor(COLOR_LINE);
            tabBar.addView(divider, new LayoutParams(1, dp(16)));
        }
    }

    private void onTabClick(int index) {
        // A disabled tab never opens or closes the menu.
        if (!tabs.get(index).isEnabled()) {
            return;
        }
        if (currentTab == index) {
            closeMenu();
            return;
        }
        // Closing first restores the previous tab's look and hides its popup. Example: with tab 0
        // open, tapping tab 2 returns tab 0 to normal and hides popup 0, then shows popup 2.
        closeMenu();
        currentTab = index;
        updateTabLook(tabs.get(index), true);
        View popup = popupViews.get(index);
        if (popup != null) {
            popup.setVisibility(VISIBLE);
        }
        popupContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    private void updateTabLook(TextView tab, boolean open) {
        // Disabled takes priority over open, so a disabled tab is grey even when open is true.
        int color = !tab.isEnabled() ? COLOR_DISABLED : open ? COLOR_SELECTED : COLOR_NORMAL;
        tab.setTextColor(color);
        // A new arrow is built on every change because an ArrowDrawable's direction and colour are
        // fixed when it is constructed.
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, new ArrowDrawable(open, color, dp(8)), null);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 标签右侧的实心小三角，收起时朝下，展开时朝上。
     */
    private static class ArrowDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean up;
        private final int size;

        ArrowDrawable(boolean up, int color, int size) {
            this.up = up;
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            // The triangle spans the full width of the bounds and 60% of their height, centred
            // vertically. Example: 8px bounds give a triangle 4.8px tall, from y 1.6 to y 6.4.
            Rect b = getBounds();
            float h = b.height() * 0.6f;
            float top = b.top + (b.height() - h) / 2f;
            path.reset();
            if (up) {
                path.moveTo(b.left, top + h);
                path.lineTo(b.right, top + h);
                path.lineTo(b.exactCenterX(), top);
            } else {
                path.moveTo(b.left, top);
                path.lineTo(b.right, top);
                path.lineTo(b.exactCenterX(), top + h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        /**
         * Translucent, because only the triangle is painted and the rest of the bounds stays
         * clear.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
