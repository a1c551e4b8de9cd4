/*
 * Binds SellerActive items of view type 0 into exclusive_active_layout through bindExclusive.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerActive;

public class ExclusiveActiveProvider extends BaseItemProvider {

    /**
     * The owning adapter must supply a WeddingBaseViewHolder and SellerActive data for this view
     * type; otherwise these casts throw ClassCastException.
     */
    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindExclusive((WeddingBaseViewHolder) helper, (SellerActive)data, position);
    }

    /**
     * An empty desc clears the text. The arrow is shown only when the item has a link.
     */
    public void bindExclusive(final WeddingBaseViewHolder helper, final SellerActive exclusive, final int position) {
        if (!CommonUtils.isEmpty(exclusive.desc)){
            helper.setText(R.id.ex_active_desc_tv,exclusive.desc);
        } else {
            helper.setText(R.id.ex_active_desc_tv, "");
        }

        helper.setVisible(R.id.arrow_right,!CommonUtils.isEmpty(exclusive.activeUrl));
    }

    @Override
    public int layout() {
        return R.layout.exclusive_active_layout;
    }

    /**
     * Type 0 keeps these rows apart from NormalActiveProvider, which returns 1.
     */
    @Override
    public int viewType() {
        return 0;
    }

}
