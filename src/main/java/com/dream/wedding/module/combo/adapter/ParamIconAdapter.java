package com.dream.wedding.module.combo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.IconValue;
import com.dream.wedding.bean.pojo.ProductParam;

import unnamed.CommonUtils;
import unnamed.IconManager;
import unnamed.ImageLoader;
import unnamed.ProductParamFormatter;

/**
 * Grid of a product's parent params: the param's configured icon over its text, which is
 * formatted by the product's type (for example "3服3造" for a photo product). A param whose text
 * comes out empty shows its icon's name.
 */
public class ParamIconAdapter extends BaseQuickAdapter<ProductParam, WeddingBaseViewHolder> {

    private final int productType;

    public ParamIconAdapter(int layoutResId, int productType) {
        super(layoutResId);
        this.productType = productType;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ProductParam param) {
        IconValue icon = IconManager.getInstance().getIcon(param.getKey());
        String text = ProductParamFormatter.formatParamCompact(productType, param);
        if (CommonUtils.isEmpty(text)) {
            text = icon != null && icon.name != null ? icon.name : param.getName();
        }
        helper.setText(R.id.param_name_tv, text);
        ImageView iconView = helper.getView(R.id.param_icon_iv);
        if (icon != null && !CommonUtils.isEmpty(icon.icon)) {
            ImageLoader.getInstance().load(icon.icon).into(iconView);
        } else {
            iconView.setImageDrawable(null);
        }
    }
}
