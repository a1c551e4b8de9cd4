package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.util.List;

/**
 * Fills a vertical layout with one row per seller a diary names; a tap on a row opens the place
 * detail page for a place (first category 2) and the seller detail page for any other seller.
 */
public class RelatedSellerView {

    private final LinearLayout layout;
    private final PageInfo pageInfo;

    public RelatedSellerView(LinearLayout layout, PageInfo pageInfo) {
        this.layout = layout;
        this.pageInfo = pageInfo;
    }

    /**
     * Replaces the rows with those of the sellers; a seller is named by sellerName, else nickName.
     */
    public void bindSellers(List<SellerBase> sellers) {
        layout.removeAllViews();
        final Context context = layout.getContext();
        for (final SellerBase seller : sellers) {
            TextView row = new TextView(context);
            row.setTextSize(13);
            row.setTextColor(0xFF4A90E2);
            row.setPadding(0, CommonUtils.dip2px(4), 0, CommonUtils.dip2px(4));
            row.setText("关联商家：" + (CommonUtils.isEmpty(seller.sellerName) ? seller.nickName : seller.sellerName));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seller.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.start(context, pageInfo, seller.sellerId);
                    } else {
                        SellerDetailActivity.start(context, pageInfo, seller.sellerId);
                    }
                }
            });
            layout.addView(row);
        }
    }
}
