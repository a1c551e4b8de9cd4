/*
 * Binds one ProductBase into a wedding-dress feed item. A ProductSellerPriceHolder fills the
 * bottom bar, an OnePlusTwoImageView shows the picture URLs, and the title is prefixed by the type
 * name drawn with RoundBackgroundSpan. Tapping that type name opens WeddingDressesActivity. The
 * PageInfo given to the constructor is passed to each of these and to the product detail launch in
 * onClick. The activity and product fields are overwritten on each bind.
 */
package unnamed;

import android.os.Build;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.OnePlusTwoImageView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.sugarbeans.dresses.WeddingDressesActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.ArrayList;

public class WeddingDressProvider extends BaseItemProvider<ProductBase, WeddingBaseViewHolder> {
    private BaseFragmentActivity activity;
    private ProductBase product;
    /**
     * The page info given at construction. It is forwarded to every screen and widget this
     * provider starts.
     */
    private PageInfo source;

    public WeddingDressProvider(PageInfo source) {
        this.source = source;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ProductBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Holds the last bound item. The title logic below reads from it, and may write to it.
        this.product = productBase;
        // A new holder is created on every bind around the bottom bar container, which then fills
        // it from the product.
        ProductSellerPriceHolder holder = new ProductSellerPriceHolder(helper.getView(R.id.feed_item_bottom_bar_container), source);
        holder.bindProduct(productBase);
        OnePlusTwoImageView mImageView = helper.getView(R.id.iv_pics);
        if (!CommonUtils.isListEmpty(productBase.getPictures())) {
            mImageView.setVisibility(View.VISIBLE);
            // Only each picture's url is passed to the image view, together with the product and
            // source.
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < productBase.getPictures().size(); i++) {
                arrayList.add(((Picture) productBase.getPictures().get(i)).url);
            }
            mImageView.setData(arrayList, productBase, source);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        // A null title is replaced on the product itself with an empty string, so the measuring
        // and concatenation below never see null.
        if (product.getTitle() == null) {
            product.setTitle("");
        }
        // Extra gap in dp after the tag. It stays 5 on API levels below 23, where no measuring is
        // done.
        int spaceLength = 5;

        // The tag keeps its trailing space only when the title would not fit on one line
        if (Build.VERSION.SDK_INT >= 23) {
            TextView text2View = helper.getView(R.id.tv_type_title);
            float textLength1 = text2View.getPaint().measureText(product.getTitle());
            // Estimates the tag width from the title's average character width. For example, a
            // title measuring 300px over 10 characters with a 2-character type name gives 30px
            // times 2, which is 60px.
            float textLength2 = textLength1 / product.getTitle().length() * product.getTypeName().length();
            // The title width is compared with the screen width minus 30dp, the estimated tag
            // width and 17sp. For example, if that comes to 600px, a title measuring 650px gives 5
            // and one measuring 500px gives 0.
            spaceLength = textLength1 > (CommonUtils.getScreenWidth(mContext) - CommonUtils.dp2px(30f) - textLength2 - CommonUtils.sp2px(17f)) ? 5 : 0;
        }
        SpannableString spannableString = new SpannableString(product.getTypeName() + product.getTitle());
        // Both colors are S1, and the fourth argument is the gap from spaceLength converted to
        // pixels.
        RoundBackgroundSpan span = new RoundBackgroundSpan(
                activity.getResources().getColor(R.color.S1),
                activity.getResources().getColor(R.color.S1),
                12,
                CommonUtils.dp2px((float) spaceLength)
        );
        // Both spans cover only the type-name prefix, so only the tag is styled and tappable, not
        // the title that follows it.
        spannableString.setSpan(span, 0, product.getTypeName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WeddingDressesActivity.start(activity, source);
            }
        }, 0, product.getTypeName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_type_title, spannableString);
        TextView text2View = helper.getView(R.id.tv_type_title);
        // The ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        text2View.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ProductBase productBase, int position) {
        super.onClick(helper, productBase, position);
        // Every item opens the product detail screen with the constructor's source, whatever its
        // category.
        ProductDetailActivity.launch(activity, source, productBase.getProductId());
    }

    @Override
    public int viewType() {
        // The adapter uses this key to route items to this provider.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.view_wedding_dress_product_list_item;
    }
}
