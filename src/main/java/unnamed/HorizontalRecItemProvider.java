/*
 * Binds a section as a horizontal strip of image-only items. The header shows the section title,
 * and a new RecItemAdapter in the nested RecyclerView loads each RecItem's cover at the size
 * declared by its layout params. No item decoration is added to this RecyclerView. A tap hands the
 * RecItem and page info to RecItemRouter through the activity captured at the latest bind.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.business.views.MyLayoutManager;

public class HorizontalRecItemProvider extends BaseItemProvider<ADBase, WeddingBaseViewHolder> {

    /**
     * Set on each bind and read later by the click listener, so it always refers to the most
     * recently bound item's activity.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ADBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ADBase item, int position) {
        // Throws ClassCastException if the item view's context is not a BaseFragmentActivity.
        this.activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.rec_hint_tv, "" + item.title);

        RecyclerView rv = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        rv.setLayoutManager(new MyLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false));

        // Creating the adapter per bind keeps a recycled holder from showing the previous
        // section's items.
        final RecItemAdapter recItemAdapter = new RecItemAdapter(R.layout.ad_channel_dt_sub_item);
        rv.setAdapter(recItemAdapter);
        recItemAdapter.setNewData(item.recItems);
        recItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PageInfo pageInfo = activity.getPageInfo();
                // The router receives the tapped item together with the page info of the current
                // activity.
                RecItem recItem = (RecItem) adapter.getItem(position);
                RecItemRouter.route(activity, recItem, pageInfo);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.ad_channel_rec_common_item;
    }

    @Override
    public int viewType() {
        // Routing key that sends ADBase items to this provider; it is unique among the providers
        // here.
        return 17;
    }

    class RecItemAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        public RecItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RecItem data) {
            bindItem(helper, data);
        }

        /**
         * Only the cover image is bound; the item's title is not shown in this row.
         */
        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            ImageView coverImg = (ImageView) helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams lp = coverImg.getLayoutParams();
            // Layout param sizes are used as they are, so match_parent or wrap_content pass -1 or
            // -2 to the URL builder.
            int width = lp.width;
            int height = lp.height;
            String url = ImageUrlBuilder.buildUrl(item.image, width, height, 0, 0);
            ImageLoader.getInstance().load(url).into(coverImg);
        }
    }
}
