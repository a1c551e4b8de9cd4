/*
 * Binds an ADBase section as a two-column grid of tall photo tiles, with a title, a detail line
 * and a 10 dp horizontal divider. bindHotTwoColumnSection rebuilds the layout manager and adapter
 * on every bind. It attaches the divider only when the grid has no tag yet.
 * HotTwoColumnAdapter.bindItem gives every tile the same size, derived from the screen width, and
 * requests its image at that size. Tile taps route the tapped RecItem using the activity stored at
 * the last bind.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;

public class HotTwoColumnProvider extends BaseItemProvider {
    /**
     * Reassigned on every bind and read later by the click listener and by the tile size
     * calculation.
     */
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.ad_home_rec_common_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int indexOf) {
        bindHotTwoColumnSection((WeddingBaseViewHolder) helper, (ADBase) data, indexOf);
    }

    public void bindHotTwoColumnSection(WeddingBaseViewHolder helper, final ADBase data, int indexOf) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.rec_title_tv, data.title == null ? "" : data.title);
        helper.setText(R.id.rec_hint_tv, data.detail == null ? "" : data.detail);
        final RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        // Two spans with no span lookup, so each item takes one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(helper.itemView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        HotTwoColumnAdapter recommendAdapter = new HotTwoColumnAdapter(R.layout.ad_home_hot_sub_item);
        recyclerView.setAdapter(recommendAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        dividerItemDecoration.setDividerLookup(new DividerItemDecoration.DividerLookup() {
            @Override
            public ItemDecorationStyle getVerticalDivider(int i) {
                return null;
            }

            @Override
            public ItemDecorationStyle getHorizontalDivider(int i) {
                return new ItemDecorationStyle.Builder().size((float) CommonUtils.dp2px(10.0F)).color(Color.WHITE).build();
            }
        });
        // A non-null tag means this RecyclerView already carries a divider from an earlier bind.
        // Skipping the add keeps gaps from stacking on recycled rows.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setTag(R.id.rec_list_recycler, dividerItemDecoration);
        }

        recommendAdapter.setNewData(data.recItems);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageInfo pageInfo = activity.getPageInfo();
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


    class HotTwoColumnAdapter extends BaseQuickAdapter {

        public HotTwoColumnAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            View rootView = helper.getView(R.id.root_view);
            // Every tile shows its cover and hides the title view, whatever the item's data.
            helper.setVisible(R.id.cover_img, true);
            helper.setVisibleOrGone(R.id.title_tv, false);
            // Example at 1080 px and 3 px per dp: the tile is (1080 - 90) / 2 = 495 wide. The
            // height is 495 * 7 / 6 = 577, truncated from 577.5 by integer division.
            int width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30.0F)) / 2;
            int height = width * 7 / 6;
            rootView.getLayoutParams().height = height;
            rootView.getLayoutParams().width = width;
            // The URL asks for the image at the computed tile size, so the request matches the
            // pixels the tile is given.
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.image, width, height)).into((ImageView) helper.getView(R.id.cover_img));
        }
    }
}
