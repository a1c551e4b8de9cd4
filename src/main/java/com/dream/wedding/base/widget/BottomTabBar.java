/*
 * Each Tab holds a tab's fragment class, title and icons, plus its icon, label and badge views
 * once build() has made them. The calls depend on order: init clears the tabs, addTab appends, and
 * build creates one equal-width view per tab and selects the clamped default, styling labels with
 * the colours set so far. selectTab then drives both the fragment transaction in the container and
 * the icon and label styles. Each tab view's click handler decides between selecting and reporting
 * a reselect. Fragments are found through the FragmentActivity reached by unwrapping the view's
 * context.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom bar: one tab per page, each an icon over a label, that shows its
 * fragment in the container and hides the others. Fragments are created the first time their tab
 * is selected and kept under the tag "bottom_tab_" + index, so those the system restores are
 * reused. Set up as
 * {@code init(0).setContainerId(id).setTabColors(normal, selected).addTab(...)...build()}.
 * <p>
 * A tab the user taps is selected and then the listener hears onClick (onTabReselected when it
 * already was); selectTab selects without telling it.
 */
public class BottomTabBar extends LinearLayout {

    /**
     * Hears the user's taps on the tabs.
     */
    public interface OnTabClickListener {
        void onClick(int pos);

        void onTabReselected(int pos);
    }

    private static class Tab {
        Class<? extends Fragment> fragmentClass;
        String title;
        int normalIcon;
        int selectedIcon;
        ImageView icon;
        TextView label;
        TextView badge;
    }

    private final List<Tab> tabs = new ArrayList<>();
    private int containerId;
    /**
     * Default label colours until setTabColors replaces them.
     */
    private int normalColor = Color.parseColor("#999999");
    private int selectedColor = Color.parseColor("#ED3943");
    private int defaultIndex;
    /**
     * -1 while no tab is selected, so the first valid selectTab after init is not skipped as a
     * repeat.
     */
    private int currentIndex = -1;
    private OnTabClickListener listener;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Starts the set-up over, with the tab selected when build() runs.
     */
    public BottomTabBar init(int defaultIndex) {
        this.defaultIndex = defaultIndex;
        tabs.clear();
        removeAllViews();
        currentIndex = -1;
        return this;
    }

    /**
     * The view the tabs' fragments are shown in.
     */
    public BottomTabBar setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    /**
     * The label colours, as colour resources, of the tabs not selected and of the selected one.
     */
    public BottomTabBar setTabColors(int normalColorRes, int selectedColorRes) {
        // Tab views made earlier keep their colours until the next selectTab restyles them; labels
        // created later start with normalColor.
        this.normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        this.selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        return this;
    }

    public BottomTabBar addTab(Class<? extends Fragment> fragmentClass, String title, int normalIcon,
                               int selectedIcon) {
        Tab tab = new Tab();
        tab.fragmentClass = fragmentClass;
        tab.title = title;
        tab.normalIcon = normalIcon;
        tab.selectedIcon = selectedIcon;
        tabs.add(tab);
        return this;
    }

    /**
     * Lays out the tabs and selects the default one.
     */
    public BottomTabBar build() {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(createTabView(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (!tabs.isEmpty()) {
            // The default index is clamped into range: 5 with three tabs selects tab 2, and -1
            // selects tab 0.
            selectTab(Math.max(0, Math.min(defaultIndex, tabs.size() - 1)));
        }
        return this;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Shows the tab's fragment and marks the tab selected; the listener is not told.
     */
    public void selectTab(int pos) {
        // Selecting the current tab again does nothing, which is why the click handler checks for
        // a reselect before calling here.
        if (pos < 0 || pos >= tabs.size() || pos == currentIndex) {
            return;
        }
        FragmentManager fm = fragmentManager();
        // Without a FragmentActivity or a container no fragment changes, but the index and tab
        // styles below still update.
        if (fm != null && containerId != 0) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < tabs.size(); i++) {
                Fragment fragment = fm.findFragmentByTag(tag(i));
                if (i == pos) {
                    if (fragment == null) {
                        // Created only on first selection, through the class's no-argument
                        // constructor, and added under its index tag so later calls find it again.
                        fragment = Fragment.instantiate(getContext(), tabs.get(i).fragmentClass.getName());
                        transaction.add(containerId, fragment, tag(i));
                    } else {
                        transaction.show(fragment);
                    }
                } else if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
            // Committing with state loss allowed does not throw when the activity's state is
            // already saved, but such a change may not be restored.
            transaction.commitAllowingStateLoss();
        }
        currentIndex = pos;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == pos;
            // Icons and labels exist only after build(); before that only the index is recorded.
            if (tab.icon != null) {
                tab.icon.setImageResource(selected ? tab.selectedIcon : tab.normalIcon);
                tab.label.setTextColor(selected ? selectedColor : normalColor);
            }
        }
    }

    /**
     * The badge on a tab: a number above 0, a plain dot for 0, none below 0.
     */
    public void setBadgeCount(int pos, int count) {
        // Does nothing before build(), since the badge views do not exist yet.
        if (pos < 0 || pos >= tabs.size() || tabs.get(pos).badge == null) {
            return;
        }
        TextView badge = tabs.get(pos).badge;
        // A 16dp circle fits a number and an 8dp one makes the dot; counts over 99 show as 99+, so
        // 150 reads 99+.
        int size = count > 0 ? dp(16) : dp(8);
        badge.getLayoutParams().width = size;
        badge.getLayoutParams().height = size;
        badge.requestLayout();
        if (count < 0) {
            badge.setVisibility(GONE);
        } else {
            badge.setText(count > 0 ? (count > 99 ? "99+" : String.valueOf(count)) : "");
            badge.setVisibility(VISIBLE);
        }
    }

    private View createTabView(final int index) {
        Tab tab = tabs.get(index);
        FrameLayout frame = new FrameLayout(getContext());

        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        tab.icon = new ImageView(getContext());
        tab.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tab.icon.setImageResource(tab.normalIcon);
        item.addView(tab.icon, new LayoutParams(dp(24), dp(24)));
        tab.label = new TextView(getContext());
        tab.label.setText(tab.title);
        tab.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tab.label.setTextColor(normalColor);
        tab.label.setGravity(Gravity.CENTER);
        LayoutParams labelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLp.topMargin = dp(2);
        item.addView(tab.label, labelLp);
        frame.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        tab.badge = new TextView(getContext());
        tab.badge.setTextColor(Color.WHITE);
        tab.badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tab.badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#ED3943"));
        tab.badge.setBackground(dot);
        tab.badge.setVisibility(GONE);
        // Centred at the top and shifted 14dp right, so the badge's centre lies just past the
        // right edge of the 24dp icon, whichever size the badge takes.
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(dp(8), dp(8),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeLp.topMargin = dp(4);
        badgeLp.leftMargin = dp(14);
        frame.addView(tab.badge, badgeLp);

        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current tab only reports a reselect; any other tap selects first,
                // so the listener already sees the new index in getCurrentIndex.
                if (index == currentIndex) {
                    if (listener != null) {
                        listener.onTabReselected(index);
                    }
                    return;
                }
                selectTab(index);
                if (listener != null) {
                    listener.onClick(index);
                }
            }
        });
        return frame;
    }

    private FragmentManager fragmentManager() {
        Context context = getContext();
        // A view's context may be a wrapper such as a theme wrapper; unwrapping stops at the first
        // FragmentActivity, and null is returned when the chain ends without one.
        while (context instanceof android.content.ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity
                ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }

    /**
     * Tags depend only on position, so restored fragments match their tabs only when the tabs are
     * added in the same order.
     */
    private static String tag(int index) {
        return "bottom_tab_" + index;
    }

    /**
     * Truncates the pixel value: 2dp at density 1.5 is 3px, and 8dp at density 2.75 is 22px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
