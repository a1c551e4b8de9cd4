/*
 * Binds a strategy section as a horizontal strip of RecItems. The provider sets the header title,
 * installs a new StrategyAdapter on a plain LinearLayoutManager, and adds a padding decoration
 * once, marked by a view tag. Each item shows its image loaded straight from the item's image
 * value and its title. A tap hands the RecItem and page info to RecItemRouter through the activity
 * stored at the latest bind.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;

public class StrategyProvider extends BaseItemProvider<ADBase, WeddingBaseViewHolder> {

    /**
     * Reassigned from the view context on every bind and read by the click listener when an item
     * is tapped.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ADBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ADBase item, int position) {
        // A context that is not a BaseFragmentActivity makes this cast throw ClassCastException.
        this.activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.rec_hint_tv, "" + item.title);

        RecyclerView rv = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        // A plain LinearLayoutManager is used here, where several sibling providers use
        // MyLayoutManager.
        rv.setLayoutManager(new LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false));

        final StrategyAdapter strategyAdapter = new StrategyAdapter(R.layout.ad_channel_dt_strategy_sub_item);
        rv.setAdapter(strategyAdapter);
        // The TRUE tag marks the RecyclerView as already padded, so a recycled holder gets only
        // one decoration.
        if (rv.getTag(R.id.rec_list_recycler) == null) {
            rv.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(15f)));
            rv.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }
        // A new adapter receives this section's recItems, so no rows carry over from a previous
        // bind.
        strategyAdapter.setNewData(item.recItems);
        strategyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PageInfo pageInfo = activity.getPageInfo();
                // The tapped RecItem and the page info go to RecItemRouter, which picks the
                // destination.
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
        // Routing key for this provider; it differs from every other provider here.
        return 20;
    }

    class StrategyAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        public StrategyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RecItem data) {
            bindItem(helper, data);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            ImageView coverImg = helper.getView(R.id.cover_img);
            // The raw image value is loaded directly; no sized URL is built from the view's layout
            // params, as the other adapters do.
            ImageLoader.getInstance().load(item.image).into(coverImg);
            // Concatenation turns a null title into the text "null".
            helper.setText(R.id.title_tv, "" + item.title);
        }
    }
}
