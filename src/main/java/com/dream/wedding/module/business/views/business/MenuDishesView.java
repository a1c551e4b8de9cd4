/*
 * Builds a vertical block for one menu section, with a title above its dish names, filled in once
 * by the constructor and never updated afterwards.
 */
package com.dream.wedding.module.business.views.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;

import java.util.List;

import unnamed.PageInfo;

public class MenuDishesView extends LinearLayout {

    protected BaseFragmentActivity activity;
    private PageInfo menu;

    private TextView titleView;
    private TextView namesView;

    public MenuDishesView(Context context, PageInfo menu, @NonNull String title, @NonNull List<String> names) {
        super(context);
        // The context must be a BaseFragmentActivity, because any other context makes this cast
        // throw ClassCastException.
        this.activity = (BaseFragmentActivity) context;
        this.menu = menu;
        inflate(context, R.layout.menu_detail_item_layout, this);
        setBackgroundResource(R.color.b6);
        setOrientation(LinearLayout.VERTICAL);
        titleView = findViewById(R.id.dishes_title);
        namesView = findViewById(R.id.dishes_name);

        titleView.setText(title);
        // one dish name per line
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name);
            sb.append("\n");
        }
        // Each name gets a trailing newline, so ["A", "B"] becomes "A\nB\n", and an empty list
        // leaves the text empty.
        namesView.setText(sb.toString());
    }


}
