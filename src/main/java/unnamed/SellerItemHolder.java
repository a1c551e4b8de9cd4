/*
 * Fills a seller summary row from a SellerBase: avatar, name, average price, rating and a
 * description line. Tapping the row opens the seller detail page. The whole row is its own click
 * target, registered once in the constructor, and bindSeller stores the seller that onClick later
 * uses.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.seller.SellerDetailActivity;

public class SellerItemHolder implements View.OnClickListener {

    private View itemView;
    private final ImageView sellerIconView;
    private final Button enterButton;
    private final TextView sellerNameView;
    private final TextView priceView;
    private final RatingBar ratingBar;
    private final TextView descView;
    private BaseFragmentActivity activity;
    private SellerBase seller;
    private PageInfo pageInfo;

    /**
     * The row's context must be a BaseFragmentActivity, because it is cast and kept for starting
     * the detail page.
     */
    public SellerItemHolder(View itemView, PageInfo pageInfo) {
        this.itemView = itemView;
        this.pageInfo = pageInfo;
        this.activity = (BaseFragmentActivity) this.itemView.getContext();
        this.sellerIconView = (ImageView) itemView.findViewById(R.id.seller_icon_iv);
        enterButton = (Button) itemView.findViewById(R.id.enter_seller_btn);
        sellerNameView = (TextView) itemView.findViewById(R.id.seller_name_tv);
        priceView = (TextView) itemView.findViewById(R.id.price_tv);
        ratingBar = (RatingBar) itemView.findViewById(R.id.seller_ratingbar);
        descView = (TextView) itemView.findViewById(R.id.desc_tv);
        this.itemView.setOnClickListener(this);
    }

    public void bindSeller(SellerBase seller) {
        if (seller == null) {
            // A null seller hides the row without clearing its views, and the previously stored
            // seller is kept.
            this.itemView.setVisibility(View.GONE);
        } else {
            this.itemView.setVisibility(View.VISIBLE);
            this.seller = seller;
            // The layout params are read so the image URL can be requested at the icon view's
            // laid-out width and height.
            ViewGroup.LayoutParams para = sellerIconView.getLayoutParams();
            // An empty head image or name clears whatever a previous bind set.
            if (!CommonUtils.isEmpty(seller.headImage)) {
                ImageLoader.getInstance().load(ImageUrlBuilder.getSizedUrl(seller.headImage, para.width, para.height)).into(sellerIconView);
            } else {
                sellerIconView.setImageDrawable(null);
            }
            if (!CommonUtils.isEmpty(seller.sellerName)) {
                sellerNameView.setText(seller.sellerName);
            } else {
                sellerNameView.setText("");
            }

            // The price line is hidden unless the average price is above zero.
            if (seller.averagePrice > 0) {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("均价: ¥" + CommonUtils.formatPrice(seller.averagePrice));
            } else {
                priceView.setVisibility(View.GONE);
            }

            ratingBar.setStar(seller.appraiseScore);

            // Each part after the city is prefixed with " | ", even when the city is empty. For
            // example, no city, category "X" and 12 appointments give " | X | 12人预约".
            StringBuilder builder = new StringBuilder();
            if (!CommonUtils.isEmpty(seller.cityName)) {
                builder.append(seller.cityName);

            }
            if (!CommonUtils.isEmpty(seller.sellerCategorySecondName)) {
                builder.append(" | " + seller.sellerCategorySecondName);
            }
            if (seller.appointTotalCount > 0) {
                builder.append(" | " + seller.appointTotalCount + "人预约");
            }
            descView.setText(builder.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before any non-null bind do nothing.
        if (seller != null) {
            SellerDetailActivity.start(activity, pageInfo, seller.sellerId);
        }
    }
}
