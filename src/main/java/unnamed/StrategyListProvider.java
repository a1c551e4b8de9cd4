/*
 * Binds an ADBase section as a horizontal strip of RecItem cards, each with an image and a title.
 * bindStrategySection installs a horizontal MyLayoutManager and a new StrategyAdapter on each
 * bind. It adds the 15 dp padding decoration only the first time a given RecyclerView is bound. It
 * then loads the entry's recItems. Tapping a card routes that RecItem with the page info of the
 * activity stored by the most recent bind.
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

public class StrategyListProvider extends BaseItemProvider {
    /**
     * Reassigned from the row's context on every bind; only the click listener reads it, at tap
     * time.
     */
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 16;
    }

    @Override
    public int layout() {
        return R.layout.ad_channel_rec_common_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int indexOf) {
        // The casts require a WeddingBaseViewHolder and an ADBase; any other type throws
        // ClassCastException.
        bindStrategySection((WeddingBaseViewHolder) helper, (ADBase) data, indexOf);
    }

    public void bindStrategySection(WeddingBaseViewHolder helper, final ADBase data, int indexOf) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // The section title goes into the hint view of the channel layout; a null title becomes
        // empty text.
        helper.setText(R.id.rec_hint_tv, data.title == null ? "" : data.title);
        final RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        recyclerView.setLayoutManager(new MyLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        StrategyAdapter recommendAdapter = new StrategyAdapter(R.layout.ad_channel_dt_strategy_sub_item);
        recyclerView.setAdapter(recommendAdapter);
        // The Boolean tag records that the padding decoration is already attached. Rebinding a
        // recycled row therefore leaves the single existing decoration in place.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(15.0F)));
            recyclerView.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }
        recommendAdapter.setNewData(data.recItems);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageInfo pageInfo = activity.getPageInfo();
                // The item is looked up at tap time, so it comes from the list of the latest bind.
                RecItem recItem = (RecItem) adapter.getItem(position);
                RecItemRouter.route(activity, recItem, pageInfo);
            }
        });
        helper.getView(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    class StrategyAdapter extends BaseQuickAdapter {

        public StrategyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            ImageView coverImg = (ImageView) helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
            // The image size comes from the cover view's layout params, not from the item.
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.image, layoutParams.width, layoutParams.height)).into(coverImg);
            // Appending an empty string shows a null title as the text "null".
            helper.setText(R.id.title_tv, item.title + "");
        }
    }
}
