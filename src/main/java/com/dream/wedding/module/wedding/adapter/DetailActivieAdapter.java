/*
 * Lists seller activities with two view types, text and image. The choice is made from each
 * activity's type field. The layout and binding for each type are delegated to the two registered
 * item providers.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.SellerActive;

import java.util.List;

import unnamed.ExclusiveActiveProvider;
import unnamed.NormalActiveProvider;

/**
 * @desc : 活动适配器
 */

public  class DetailActivieAdapter extends MultipleItemRvAdapter<SellerActive, BaseViewHolder> {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    @Override
    protected int getViewType(SellerActive active) {
        return getActiveType(active);
    }

    public DetailActivieAdapter(@Nullable List<SellerActive> data) {
        super(data);
        // finishInitialize must follow super(data). It is what gets registerItemProvider called
        // and the providers set up.
        finishInitialize();
    }

    /**
     * Type 2 maps to TYPE_TEXT, types 0 and 1 map to TYPE_IMAGE, and any other value falls back to
     * text. For example, type 5 yields TYPE_TEXT.
     */
    protected int getActiveType(SellerActive active) {
        if (active.type == 2) {
            return TYPE_TEXT;
        }
        if (active.type == 0 || active.type == 1) {
            return TYPE_IMAGE;
        }
        //默认使用text
        return TYPE_TEXT;

    }

    @Override
    public void registerItemProvider() {
        // Both providers must be registered, or one of the two view types has nothing to render
        // it.
        mProviderDelegate.registerProvider(new ExclusiveActiveProvider());
        mProviderDelegate.registerProvider(new NormalActiveProvider());
    }

}
