/*
 * The adapter has a single row type: getViewType returns 0 for every item, so each row goes to the
 * one AppointedGroupProvider registered in registerItemProvider. The constructor must call
 * finishInitialize right after super, because that call sets up the provider delegate and runs
 * registerItemProvider.
 */
package com.dream.wedding.module.user.adapter;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerAppointed;

import java.util.List;

import unnamed.AppointedGroupProvider;

/**
 * 我的预约 list: one row per appointment group, drawn by AppointedGroupProvider.
 */
public class SellerAppointAdapter extends MultipleItemRvAdapter<SellerAppointed, WeddingBaseViewHolder> {

    public SellerAppointAdapter(List<SellerAppointed> data) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(SellerAppointed appointed) {
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new AppointedGroupProvider());
    }
}
