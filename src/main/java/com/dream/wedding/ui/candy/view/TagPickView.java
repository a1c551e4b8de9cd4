package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.base.widget.AutoLineLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

/**
 * A drop-down filter of titled tag sections, each tag picked or not by a tap, and a 确定 button
 * that hands the picks on (onConfirm). The combo lists' photo and overseas filters are made of it.
 */
public abstract class TagPickView extends LinearLayout {

    private static final int COLOR_PICKED = 0xFFFF5A5F;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout sections;

    protected TagPickView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        sections = new LinearLayout(context);
        sections.setOrientation(VERTICAL);
        scroll.addView(sections);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextView confirm = text("确定", 16);
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(COLOR_PICKED);
        confirm.setOnClickListener(v -> onConfirm());
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(44.0F)));
    }

    protected abstract void onConfirm();

    protected void clearSections() {
        sections.removeAllViews();
    }

    /**
     * Adds a section of the names (none: nothing shown) and returns the indexes picked in it,
     * which the taps keep up to date.
     */
    protected List<Integer> addSection(String title, List<String> names) {
        final List<Integer> picked = new ArrayList<>();
        if (CommonUtils.isEmpty(names)) {
            return picked;
        }
        sections.addView(text(title, 14));
        AutoLineLayout tags = new AutoLineLayout(getContext());
        for (int i = 0; i < names.size(); i++) {
            final Integer index = i;
            final TextView tag = text(names.get(i), 13);
            tag.setOnClickListener(v -> {
                tag.setSelected(!tag.isSelected());
                tag.setTextColor(tag.isSelected() ? COLOR_PICKED : COLOR_NORMAL);
                if (tag.isSelected()) {
                    picked.add(index);
                } else {
                    picked.remove(index);
                }
            });
            tags.addView(tag);
        }
        sections.addView(tags);
        return picked;
    }

    private TextView text(String s, int sp) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(COLOR_NORMAL);
        int padding = CommonUtils.dp2px(10.0F);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }
}
