/*
 * Binds a content node that holds a seller into a row: a head image, the seller's name and a
 * summary line. A tap goes to one of two detail screens, chosen by the seller's first category id.
 * convert casts and forwards to bindSeller, and the activity field, taken from the row on each
 * bind, is used by the click.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

public class SellerNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindSeller((WeddingBaseViewHolder) helper , (ContentNode)item,position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;
    private long sourceId;
    private int itemWidth;

    public SellerNodeProvider(PageInfo callback,long sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
        itemWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;
    }

    public void bindSeller(WeddingBaseViewHolder holder, final ContentNode node, int i) {
        // The node must carry a non-null seller, because each line below reads from it.
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView img =   holder.getView(R.id.long_article_img);
        TextView tv_name =   holder.getView(R.id.tv_name);
        TextView tv_content =   holder.getView(R.id.tv_content);

        if(!CommonUtils.isEmpty(node.tSeller.headImage)){
            ImageLoader.getInstance().load(node.tSeller.headImage).into(img);
        } else {
            // Clears the image so a reused row does not keep the previous seller's head image.
            img.setImageDrawable(null);
        }
        tv_name.setText(node.tSeller.sellerName);
        tv_content.setText(node.tSeller.cityName+" "+node.tSeller.priceMin+"元起  "+
                ((SellerBase)node.tSeller).caseCount+"个作品");

        // The summary is city, then second category, then the price with a fixed suffix, joined by
        // " | ". A missing city or category drops only that part, so an empty city gives a line
        // that starts with " | ".
        StringBuilder builder = new StringBuilder();
        if (!CommonUtils.isEmpty(node.tSeller.cityName)) {
            builder.append(node.tSeller.cityName);
        }

        if (!CommonUtils.isEmpty(node.tSeller.sellerCategorySecondName)) {
            builder.append(" | " + node.tSeller.sellerCategorySecondName);
        }
        builder.append(" | " + (node.tSeller.priceMin) + "元起");
        tv_content.setText(builder.toString());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First category id 2 opens the place detail screen, and every other id opens the
                // seller detail screen.
                if (node.tSeller.sellerCategoryFirstId != 2) {
                    SellerDetailActivity.start(activity, callback, node.tSeller.sellerId);
                } else {
                    PlaceDetailActivity.start(activity, callback, node.tSeller.sellerId);
                }
            }
        });

    }

    @Override
    public int layout() {
        return R.layout.long_article_topic_item;
    }

    @Override
    public int viewType() {
        return 1001;
    }
}
