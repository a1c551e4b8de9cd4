/*
 * Binds an ADBase section as a horizontal strip of RecItem cards, each with an image, a name and a
 * starting price. bindRankingSection hides the more view and installs a horizontal MyLayoutManager
 * and a new RankingAdapter. It adds a padding decoration only on the first bind of a given
 * RecyclerView. Taps route the tapped RecItem with the page info of the activity stored at the
 * last bind.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.business.views.MyLayoutManager;

public class RankingListProvider extends BaseItemProvider {
    /**
     * Reassigned from the row's context on every bind; the click listener reads it at tap time.
     */
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 14;
    }

    @Override
    public int layout() {
        return R.layout.ad_channel_rec_common_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int indexOf) {
        bindRankingSection((WeddingBaseViewHolder) helper, (ADBase) data, indexOf);
    }

    public void bindRankingSection(WeddingBaseViewHolder helper, final ADBase data, int indexOf) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // The channel layout shows the section title in the hint view; a null title becomes empty
        // text.
        helper.setText(R.id.rec_hint_tv, data.title == null ? "" : data.title);
        helper.setVisibleOrGone(R.id.more_tv, false);
        final RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        recyclerView.setLayoutManager(new MyLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        RankingAdapter recommendAdapter = new RankingAdapter(R.layout.ad_channel_dt_rankings_sub_item);
        recyclerView.setAdapter(recommendAdapter);
        // A Boolean tag marks a RecyclerView that already has the 15 dp padding decoration, so a
        // recycled row does not get a second one.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(15.0F)));
            recyclerView.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }
        recommendAdapter.setNewData(data.recItems);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageInfo pageInfo = activity.getPageInfo();
                // The item is read from the adapter at tap time, so it follows the list set by the
                // latest setNewData.
                RecItem recItem = (RecItem) adapter.getItem(position);
                RecItemRouter.route(activity, recItem, pageInfo);
            }
        });
    }

    class RankingAdapter extends BaseQuickAdapter {

        public RankingAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            ImageView coverImg = (ImageView) helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
            // The image is requested at the cover view's layout-param width and height.
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.image, layoutParams.width, layoutParams.height)).into(coverImg);
            // Appending an empty string turns a null title into the text "null" instead of
            // throwing.
            helper.setText(R.id.seller_name_tv, item.title + "");
            // A price of 1999 is shown as ¥1999元起.
            helper.setText(R.id.price_tv, "¥" + item.price + "元起");
        }
    }
}
