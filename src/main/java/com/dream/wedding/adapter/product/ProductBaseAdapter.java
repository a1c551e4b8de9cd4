package com.dream.wedding.adapter.product;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComboProductProvider;
import unnamed.CommodityItemProvider;
import unnamed.PageInfo;
import unnamed.ProductItemProvider;
import unnamed.ProductRentSaleProvider;

/**
 * List of products (单品 and 套餐). The builder's type picks the row style shared by all rows:
 * 2 combo rows, 3 single-product rows, 4 mall commodity rows (both kinds), 5 platform-activity
 * (花边汇) rows. Without a type each row follows its product's category: 1 a combo row, any
 * other a single-product row.
 * <p>
 * A row tap opens the product's detail page unless the owner sets its own OnItemClickListener.
 */
public class ProductBaseAdapter extends MultipleItemRvAdapter<ProductBase, WeddingBaseViewHolder> {

    public static final int TYPE_COMBO = 2;
    public static final int TYPE_PRODUCT = 3;
    public static final int TYPE_COMMODITY = 4;
    public static final int TYPE_HBH = 5;

    private final int type;

    public ProductBaseAdapter(@Nullable List<ProductBase> data, Builder builder) {
        super(data);
        this.type = builder.type;
        finishInitialize();
    }

    @Override
    protected int getViewType(ProductBase product) {
        switch (type) {
            case TYPE_COMBO:
            case TYPE_PRODUCT:
            case TYPE_COMMODITY:
            case TYPE_HBH:
                return type;
            default:
                return product != null && product.category == 1 ? TYPE_COMBO : TYPE_PRODUCT;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ComboProductProvider(false));
        mProviderDelegate.registerProvider(new ProductItemProvider(false));
        mProviderDelegate.registerProvider(new CommodityItemProvider());
        mProviderDelegate.registerProvider(new ProductRentSaleProvider());
    }

    /**
     * The actives other than special ones (type 1), in list order; empty when all are special or
     * the list is null.
     */
    public static List<PlatformActive> filterActives(List<PlatformActive> actives) {
        List<PlatformActive> result = new ArrayList<>();
        if (actives != null) {
            for (PlatformActive active : actives) {
                if (active != null && active.type != 1) {
                    result.add(active);
                }
            }
        }
        return result;
    }

    /**
     * The first special active (type 1), or null when there is none.
     */
    public static PlatformActive pickActive(List<PlatformActive> actives) {
        if (actives != null) {
            for (PlatformActive active : actives) {
                if (active != null && active.type == 1) {
                    return active;
                }
            }
        }
        return null;
    }

    /**
     * Same as pickActive.
     */
    public static PlatformActive findActive(List<PlatformActive> actives) {
        return pickActive(actives);
    }

    /**
     * Builds a ProductBaseAdapter for a page. setType, setLayoutType and setStyle all set the row
     * type. The rows open their pages with the host screen's own page info, so the one given
     * here is not kept.
     */
    public static class Builder {
        private int type;

        public Builder(PageInfo pageInfo) {
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setLayoutType(int type) {
            return setType(type);
        }

        public Builder setStyle(int type) {
            return setType(type);
        }

        public ProductBaseAdapter build() {
            return new ProductBaseAdapter(null, this);
        }
    }

    /**
     * The builder under the name some pages use.
     */
    public static class ProductAdapterBuilder extends Builder {

        public ProductAdapterBuilder(PageInfo pageInfo) {
            super(pageInfo);
        }
    }
}
