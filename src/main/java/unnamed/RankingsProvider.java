/*
 * Binds a rankings section as a horizontal strip. The provider sets the header title, hides
 * more_tv, installs a new RankingsAdapter with this section's recItems, and adds a padding
 * decoration once per RecyclerView, using a view tag as the marker. Each ranked item shows a sized
 * cover image, a seller name and a starting price. A tap sends the RecItem and page info to
 * RecItemRouter through the activity captured at the most recent bind.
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
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.business.views.MyLayoutManager;

public class RankingsProvider extends BaseItemProvider<ADBase, WeddingBaseViewHolder> {

    /**
     * Overwritten on each bind; the click listener reads it when a tap happens, not when the
     * listener is created.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ADBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ADBase item, int position) {
        // Throws ClassCastException for a context that is not a BaseFragmentActivity.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.rec_hint_tv, "" + item.title);

        // The header's more_tv is always hidden for this section type.
        helper.setVisibleOrGone(R.id.more_tv, false);

        RecyclerView rv = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        rv.setLayoutManager(new MyLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false));

        final RankingsAdapter rankingsAdapter = new RankingsAdapter(R.layout.ad_channel_dt_rankings_sub_item);
        rv.setAdapter(rankingsAdapter);
        // The TRUE tag records that padding was added. A rebind of a recycled holder sees the tag
        // and skips adding a second decoration.
        if (rv.getTag(R.id.rec_list_recycler) == null) {
            rv.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(15f)));
            rv.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }
        // Replaces the inner list with this section's recItems; the adapter is new on each bind
        // anyway.
        rankingsAdapter.setNewData(item.recItems);
        rankingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PageInfo pageInfo = activity.getPageInfo();
                RecItem recItem = (RecItem) adapter.getItem(position);
                // RecItemRouter decides the destination from the RecItem and the current page
                // info.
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
        // Unique routing key that the multi-type adapter maps to this provider.
        return 18;
    }

    class RankingsAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        public RankingsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RecItem data) {
            bindItem(helper, data);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            ImageView coverImg = helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams lp = coverImg.getLayoutParams();
            // The declared layout size feeds the URL builder, so -1 or -2 stand for match_parent
            // or wrap_content.
            int width = lp.width;
            int height = lp.height;
            String url = ImageUrlBuilder.buildUrl(item.image, width, height, 0, 0);
            ImageLoader.getInstance().load(url).into(coverImg);
            helper.setText(R.id.seller_name_tv, "" + item.title);
            // A price of 5000 displays as "¥5000元起".
            helper.setText(R.id.price_tv, "¥" + item.price + "元起");

            helper.setText(R.id.seller_name_tv, "" + item.title);
            helper.setText(R.id.price_tv, "¥" + item.price + "元起");

        }
    }
}
