/*
 * Builds a vertical grid of tappable entries from a list of SugarItem, each entry an icon above a
 * one-line name. setItems tears down all rows and rebuilds them. It starts a new horizontal row
 * every five items, gives each cell equal weight, and pads the last row with invisible spacers so
 * cell widths match across rows. Clicks go to the delegate stored by setItemDelegate. That field
 * is read at click time, so the delegate can be set before or after setItems.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.SugarItem;

import java.util.List;

import unnamed.ImageLoader;

/**
 * 首页“小糖果”入口：每行 5 个（图标 + 名称），行数随条目数自动增加，最后一行不满时空位留白。
 * 点击某个入口回调 {@link ItemDelegate}。
 */
public class CandyAutoExpand extends LinearLayout {

    /**
     * Cells per row; both the row break in setItems and the spacer count depend on it.
     */
    private static final int COLUMNS = 5;

    private ItemDelegate itemDelegate;

    /**
     * 入口点击回调。
     */
    public interface ItemDelegate {
        /**
         * @param position      条目在 setItems 列表里的下标
         * @param eventActionId 统计用的入口编号，从 1 开始（position + 1）
         * @param sugarItem     被点的条目
         */
        void onItemClick(int position, int eventActionId, SugarItem sugarItem);
    }

    public CandyAutoExpand(Context context) {
        this(context, null);
    }

    public CandyAutoExpand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandyAutoExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * 用这些条目重建入口格子。
     */
    public void setItems(List<SugarItem> items) {
        // Old rows are dropped first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        int rowPadding = dp(8);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // Example: 12 items start rows at indexes 0, 5 and 10; index 0 always creates the
            // first row, so row is set before the addView below uses it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setPadding(0, rowPadding, 0, rowPadding);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits the row width equally among the five slots.
            row.addView(createCell(i, items.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // 最后一行补空位，让每格宽度一致
        int rest = items.size() % COLUMNS;
        if (rest != 0) {
            // With 12 items rest is 2, so three spacers fill slots 2 to 4 of the last row; a full
            // last row gets none.
            for (int i = rest; i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
            }
        }
    }

    public void setItemDelegate(ItemDelegate itemDelegate) {
        this.itemDelegate = itemDelegate;
    }

    private View createCell(final int position, final SugarItem item) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setBackgroundColor(0xFFF5F5F5);
        cell.addView(icon, new LayoutParams(dp(44), dp(44)));
        ImageLoader.getInstance().load(item == null || item.beanImgUrl == null ? "" : item.beanImgUrl)
                .scaleType(ImageView.ScaleType.CENTER_CROP).into(icon);

        TextView name = new TextView(getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(0xFF333333);
        name.setMaxLines(1);
        name.setGravity(Gravity.CENTER);
        name.setText(item == null || item.beanName == null ? "" : item.beanName);
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLp.topMargin = dp(5);
        cell.addView(name, nameLp);

        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null item still renders a blank cell but does nothing when tapped;
                // eventActionId is one-based, so the first entry reports 1.
                if (itemDelegate != null && item != null) {
                    itemDelegate.onItemClick(position, position + 1, item);
                }
            }
        });
        return cell;
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to nearest; at density 3, dp(44) gives 132.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
