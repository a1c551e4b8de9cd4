package com.dream.wedding.module.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.WorkDetailParas;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 规格参数: one row per parameter, its name on the left and its values on the right. A row's
 * values are the names of its sub params joined by "、"; a sub param that has sub params of its
 * own is written "name：value、value". For example 服装类别 with the sub param "婚纱 礼服" gives
 * the row "服装类别 | 婚纱 礼服".
 */
public class WorkDetailSpecificationView extends LinearLayout {

    public WorkDetailSpecificationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = CommonUtils.dp2px(15);
        setPadding(padding, CommonUtils.dp2px(5), padding, CommonUtils.dp2px(5));
    }

    /**
     * Replaces the rows with one for each param; a null list leaves none.
     */
    public void setData(List<WorkDetailParas.WorkParams> params) {
        removeAllViews();
        if (params == null) {
            return;
        }
        for (WorkDetailParas.WorkParams param : params) {
            if (param != null) {
                addView(createRow(param.treeName, joinValues(param.subParams)));
            }
        }
    }

    private String joinValues(List<WorkDetailParas.WorkParams> subParams) {
        StringBuilder sb = new StringBuilder();
        if (subParams == null) {
            return "";
        }
        for (WorkDetailParas.WorkParams sub : subParams) {
            if (sub == null || CommonUtils.isEmpty(sub.treeName)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(sub.treeName);
            String subValues = joinValues(sub.subParams);
            if (!CommonUtils.isEmpty(subValues)) {
                sb.append("：").append(subValues);
            }
        }
        return sb.toString();
    }

    private View createRow(String name, String value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int vertical = CommonUtils.dp2px(8);
        row.setPadding(0, vertical, 0, vertical);

        TextView nameTv = new TextView(getContext());
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nameTv.setTextColor(Color.parseColor("#999999"));
        nameTv.setText(name);
        row.addView(nameTv, new LayoutParams(CommonUtils.dp2px(90), LayoutParams.WRAP_CONTENT));

        TextView valueTv = new TextView(getContext());
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueTv.setTextColor(Color.parseColor("#333333"));
        valueTv.setGravity(Gravity.START);
        valueTv.setText(value);
        row.addView(valueTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
