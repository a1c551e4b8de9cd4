/*
 * Builds the info rows that WorkDetailHeaderView adds under its header, with the name part in
 * grey; the class itself is never instantiated.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import unnamed.CommonUtils;

/**
 * Small views the case and work detail headers share.
 */
class DetailViews {

    /**
     * Private, so the class only serves its static helper.
     */
    private DetailViews() {
    }

    /**
     * One "name：value" row, the name in grey.
     */
    static TextView infoRow(Context context, String name, String value) {
        TextView row = new TextView(context);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.setTextColor(Color.parseColor("#333333"));
        row.setPadding(0, CommonUtils.dp2px(3.0F), 0, CommonUtils.dp2px(3.0F));
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!CommonUtils.isEmpty(name)) {
            text.append(name).append("：");
            // The span is set before the value is appended, so it covers only the name and "：".
            // Name 风格 with value 森系 greys the first three characters of 风格：森系. An empty name gives
            // the value alone, with no colon.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(value == null ? "" : value);
        row.setText(text);
        return row;
    }
}
