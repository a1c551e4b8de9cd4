/*
 * Binds a SellerBase into the seller_base_item row for list view type 1 and routes taps on that
 * row. convert only fills text and the cover image. onClick picks the detail screen from
 * sellerCategoryFirstId. The PageInfo given at construction is passed unchanged to whichever
 * detail activity a tap starts.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

/**
 * Renders a featured seller row (any seller but a place): cover, name, category, score and
 * address. A tap opens the seller's page, or the place page for a place.
 */
public class BusinessSellerHeaderProvider extends BaseItemProvider {
    private final PageInfo callback;

    public BusinessSellerHeaderProvider(PageInfo callback) {
        this.callback = callback;
    }

    @Override
    public int viewType() {
        // The multi-type adapter sends items of type 1 to this provider, so this number must
        // differ from the other providers' types (ComboProductProvider uses 2).
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.seller_base_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast assumes the adapter only gives SellerBase items for this view type; any other
        // object throws ClassCastException here.
        SellerBase seller = (SellerBase) data;
        // An empty or null headImage falls back to coverImg.
        String cover = !CommonUtils.isEmpty(seller.headImage) ? seller.headImage : seller.coverImg;
        ImageLoader.getInstance().placeholder(R.drawable.default_logo_grey).load(cover)
                .into((ImageView) helper.getView(R.id.seller_cover_iv));
        // The name falls back to nickName, and then to an empty string, so setText never gets
        // null.
        helper.setText(R.id.seller_name_tv, !CommonUtils.isEmpty(seller.sellerName) ? seller.sellerName
                : (seller.nickName == null ? "" : seller.nickName));
        helper.setText(R.id.seller_category_tv, seller.sellerCategoryFirstName == null ? "" : seller.sellerCategoryFirstName);
        // A score of 0 or less leaves the field blank, with no "分" suffix.
        helper.setText(R.id.seller_score_tv, seller.appraiseScore > 0 ? CommonUtils.formatPrice(seller.appraiseScore) + "分" : "");
        helper.setText(R.id.seller_address_tv, seller.cityName == null ? "" : seller.cityName);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        SellerBase seller = (SellerBase) data;
        // Assumes the row's context is a BaseFragmentActivity, because the detail screens are
        // started from one.
        BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        if (seller.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE) {
            PlaceDetailActivity.start(activity, callback, seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, callback, seller.sellerId);
        }
    }
}
