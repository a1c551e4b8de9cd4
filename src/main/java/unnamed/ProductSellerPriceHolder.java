/*
 * Binds a product's seller avatar, seller name and price line into views found under a parent
 * view. Tapping the avatar or the name opens a page about the seller. bindProduct picks one price
 * to show and builds a two-colour styled string for it. The click listener reads the product field
 * at tap time, so it acts on the most recently bound product.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;

public class ProductSellerPriceHolder {

    private CircleImageView sellerIconView;
    private TextView sellerNameView,priceView;
    private ProductBase product;
    private BaseFragmentActivity activity;
    private PageInfo pageInfo;

    /**
     * The parent's context must be a BaseFragmentActivity, because it is cast and used for colours
     * and for starting activities.
     */
    public ProductSellerPriceHolder(View parent,PageInfo pageInfo) {
        this.pageInfo=pageInfo;
        activity = (BaseFragmentActivity) parent.getContext();
        sellerNameView = (TextView) parent.findViewById(R.id.seller_name);
        sellerIconView = (CircleImageView) parent.findViewById(R.id.seller_icon);
        priceView = (TextView) parent.findViewById(R.id.tv_price);
    }

    public void bindProduct(ProductBase product) {
        this.product = product;
        // A null product, or a product without a user, leaves every view as it was, although the
        // product field is still replaced.
        if (product != null&&product.getUser()!=null) {
            ImageLoader.getInstance().load(product.getUser().headImage).placeholder(R.drawable.headicon_default).into(sellerIconView);
            // An empty nickname keeps whatever name text the view already had.
            if (!CommonUtils.isEmpty(product.getUser().nickName)) {
                sellerNameView.setText(product.getUser().nickName);
            }
            // Prices are checked in order: rent price, then buying price, then plain price, and
            // the first one above zero is shown. For example, rent 0, buying 0 and price 1999 show
            // the 售卖价 label with 1999 formatted.
            if (product.getRentPrice() > 0) {
                SpannableString priceString = new SpannableString("租赁价：" + String.format("¥%s元", CommonUtils.formatPrice(product.getRentPrice())));
                // Only the label prefix gets colour b2 and the 12dp size. The rest of the string,
                // from the currency sign to the end, gets colour S1.
                priceString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.b2)), 0, "租赁价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.S1)), "租赁价：".length(), priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(12f)), 0, "租赁价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(priceString);

            }else if(product.getBuyingPrice()>0){
                SpannableString priceString = new SpannableString("售卖价：" + String.format("¥%s元", CommonUtils.formatPrice(product.getBuyingPrice())));
                priceString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.b2)), 0, "售卖价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.S1)), "售卖价：".length(), priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(12f)), 0, "售卖价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(priceString);
            }else if(product.getPrice()>0){
                SpannableString priceString = new SpannableString("售卖价：" + String.format("¥%s元", CommonUtils.formatPrice(product.getPrice())));
                priceString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.b2)), 0, "售卖价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.S1)), "售卖价：".length(), priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(12f)), 0, "售卖价：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(priceString);
            }else {
                // With no positive price, the view's whole text colour is set to b2 and a plain
                // placeholder string is shown.
                priceView.setTextColor(activity.getResources().getColor(R.color.b2));
                priceView.setText("暂无报价");
            }
            sellerNameView.setOnClickListener(new SellerClickListener());
            sellerIconView.setOnClickListener(new SellerClickListener());
        }

    }

    class SellerClickListener implements View.OnClickListener{

        private SellerClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Certificate status 4 opens the seller detail page by seller id; any other status
            // opens the user's homepage by guid.
            if (product.getUser().certificateStatus==4)
                SellerDetailActivity.start(activity, pageInfo, product.getUser().sellerId);
             else
                UserHomepageActivity.start(activity,pageInfo,product.getUser().guid,0);
        }

    }
}
