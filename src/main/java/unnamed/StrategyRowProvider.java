/*
 * Binds an ADBase section with a title and a detail line as a horizontally scrolling row of
 * RecItem cards, each with an image and a title. bindStrategyRowSection pads the list on the left
 * and gives it a new horizontal LinearLayoutManager and StrategyRowAdapter on each bind. It adds a
 * 10 dp padding decoration only once per RecyclerView, marked by a Boolean tag.
 * StrategyRowAdapter.bindItem loads each card's image at the cover view's declared size and sets
 * its title.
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

public class StrategyRowProvider extends BaseItemProvider {
    /**
     * Reassigned from the row's context on every bind.
     */
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.ad_home_rec_common_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int indexOf) {
        bindStrategyRowSection((WeddingBaseViewHolder) helper, (ADBase) data, indexOf);
    }

    public void bindStrategyRowSection(WeddingBaseViewHolder helper, final ADBase data, int indexOf) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // A null title or detail is shown as an empty string.
        helper.setText(R.id.rec_title_tv, data.title == null ? "" : data.title);
        helper.setText(R.id.rec_hint_tv, data.detail == null ? "" : data.detail);
        final RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        // Sets 10 dp on the left and zero on the other three sides on each bind, replacing
        // whatever padding the view had before.
        recyclerView.setPadding(CommonUtils.dp2px(10.0F), 0, 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        StrategyRowAdapter recommendAdapter = new StrategyRowAdapter(R.layout.ad_home_strategy_item);
        recyclerView.setAdapter(recommendAdapter);
        // The data is set before the decoration check; that check depends only on the tag, so an
        // empty recItems list still marks the view as decorated.
        recommendAdapter.setNewData(data.recItems);
        // The Boolean tag marks a RecyclerView that already has the padding decoration, so
        // recycled rows do not stack extra gaps.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0F)));
            recyclerView.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        helper.getView(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    class StrategyRowAdapter extends BaseQuickAdapter {

        public StrategyRowAdapter(int layoutResId) {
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
            helper.setText(R.id.title_tv, item.title + "");
        }
    }
}
