/*
 * Shows a seller's head image as a rounded icon tile and opens that seller's detail screen when
 * tapped. bindSeller stores the row's activity and loads the image. Both the image's own click
 * listener and the row's onClick send category 2 sellers to the place detail screen and all others
 * to the seller detail screen. Both pass the PageInfo given to the constructor.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

public class SellerIconProvider extends BaseItemProvider {
    private PageInfo callback;
    private BaseFragmentActivity activity;

    public SellerIconProvider(PageInfo callback) {
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindSeller((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.seller_icon_item;
    }

    public void bindSeller(WeddingBaseViewHolder holder, SellerBase seller, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView cover = holder.getView(R.id.iv_seller_icon);

        // The image is requested at 79 by 122 dp, stretched with FIT_XY and rounded by 4, with a
        // transparent placeholder.
        ImageLoader.getInstance().load(ImageUrlBuilder.build(seller.headImage, CommonUtils.dp2px(79.0F), CommonUtils.dp2px(122.0F)))
                .transform(new RoundedCornerTransform(activity, 4))
                .scaleType(ImageView.ScaleType.FIT_XY)
                .placeholder(R.color.transparent)
                .into(cover);
        // The cover gets its own listener, set again on every bind so it uses the seller this row
        // currently shows.
        cover.setOnClickListener(v -> {
            if (seller.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.start(activity, callback, seller.sellerId);
            } else {
                SellerDetailActivity.start(activity, callback, seller.sellerId);
            }
        });

    }

    /**
     * Uses the activity from an earlier bindSeller. Category 2 opens place detail, and other
     * categories open seller detail.
     */
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);

        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, callback, data.sellerId);
        } else {
            SellerDetailActivity.start(activity, callback, data.sellerId);
        }
    }
}
