/*
 * Binds each category (WeddingRec) of a horizontal strip to a cell with its title and cover image,
 * and passes a tapped category to the DressSelectListener given through setListener.
 */
package com.dream.wedding.module.sugarbeans.dresses;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.WeddingRec;

import java.util.List;

import unnamed.DressSelectListener;
import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * The horizontal strip of dress (type 1) or photo categories; a tap tells the listener.
 */
public class WeddingDressRecAdapter extends BaseQuickAdapter<WeddingRec, BaseViewHolder> {
    private final BaseFragmentActivity activity;
    private final PageInfo tracker;
    private final int type;
    /**
     * May be unset, or set after binding; each tap reads it when it happens, so a later
     * setListener still takes effect.
     */
    private DressSelectListener listener;

    public WeddingDressRecAdapter(BaseFragmentActivity activity, PageInfo tracker, int type) {
        super(R.layout.wedding_rec_item);
        this.activity = activity;
        this.tracker = tracker;
        this.type = type;
    }

    public void setListener(DressSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<WeddingRec> recs) {
        // Replaces the whole list rather than appending to it.
        setNewData(recs);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WeddingRec rec) {
        helper.setText(R.id.title_tv, rec.title);
        ImageLoader.getInstance().load(rec.image).into((ImageView) helper.getView(R.id.cover_img));
        helper.itemView.setOnClickListener(v -> {
            // Without a listener a tap does nothing.
            if (listener != null) {
                listener.onSelected(rec);
            }
        });
    }
}
