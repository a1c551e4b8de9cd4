/*
 * Binds SellerActive items of view type 1 into normal_active_layout by filling the name and
 * description texts.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerActive;

public class NormalActiveProvider extends BaseItemProvider {


    /**
     * The owning adapter must supply a WeddingBaseViewHolder and SellerActive data for this view
     * type; otherwise these casts throw ClassCastException.
     */
    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindNormal((WeddingBaseViewHolder) helper, (SellerActive) data, position);
    }

    /**
     * An empty typeName or desc clears that TextView.
     */
    public void bindNormal(final WeddingBaseViewHolder helper, final SellerActive active, final int position) {
        if (!CommonUtils.isEmpty(active.typeName)) {
            helper.setText(R.id.active_name_tv, active.typeName);
        } else {
            helper.setText(R.id.active_name_tv, "");
        }

        if (!CommonUtils.isEmpty(active.desc)) {
            helper.setText(R.id.active_desc_tv, active.desc);
        } else {
            helper.setText(R.id.active_desc_tv, "");
        }
    }

    @Override
    public int layout() {
        return R.layout.normal_active_layout;
    }

    /**
     * Type 1 keeps these rows apart from ExclusiveActiveProvider, which returns 0.
     */
    @Override
    public int viewType() {
        return 1;
    }

}
