package com.dream.wedding.adapter.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's row holder for BaseQuickAdapter lists. The adapter creates it through this (View)
 * constructor.
 */
public class WeddingBaseViewHolder extends BaseViewHolder {

    public WeddingBaseViewHolder(View view) {
        super(view);
    }
}
