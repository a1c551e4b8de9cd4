/*
 * Binds an ADBase section with a title, a detail line and a four-span grid of RecItem tiles.
 * bindHotGridSection creates a new HotGridAdapter on each bind and gives the first two positions
 * two spans each. It also replaces any divider left on a recycled grid. HotGridAdapter.bindItem
 * sizes each tile by whether the item has an image: image tiles are half-width, and text tiles are
 * quarter-width labels. Taps route the tapped RecItem through the activity captured at the most
 * recent bind.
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

public class HotGridProvider extends BaseItemProvider {

    /**
     * Reassigned on every bind from the row's context. It is read both by the tile click listener
     * and by the tile size calculations in HotGridAdapter.
     */
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.ad_home_rec_common_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int indexOf) {
        bindHotGridSection((WeddingBaseViewHolder) helper, (ADBase) data, indexOf);
    }

    public void bindHotGridSection(WeddingBaseViewHolder helper, final ADBase data, int indexOf) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // A null title or detail is shown as an empty string.
        helper.setText(R.id.rec_title_tv, data.title == null ? "" : data.title);
        helper.setText(R.id.rec_hint_tv, data.detail == null ? "" : data.detail);
        final RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(helper.itemView.getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        HotGridAdapter recommendAdapter = new HotGridAdapter(R.layout.ad_home_hot_sub_item);
        recyclerView.setAdapter(recommendAdapter);
        // the first two items take half a row each, the rest a quarter
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Worked example with six items: positions 0 and 1 use 2 + 2 = 4 spans and fill
                // the first row, and positions 2 to 5 use one span each and fill the second row.
                if (position <= 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        dividerItemDecoration.setDividerLookup(new DividerItemDecoration.DividerLookup() {
            @Override
            public ItemDecorationStyle getVerticalDivider(int i) {
                // Only a horizontal divider style is supplied; the vertical lookup returns null.
                return null;
            }

            @Override
            public ItemDecorationStyle getHorizontalDivider(int i) {
                return new ItemDecorationStyle.Builder().size((float) CommonUtils.dp2px(10.0F)).color(Color.WHITE).build();
            }
        });
        // The current divider is kept as a tag keyed by the grid's own id. A rebind removes it
        // before adding the new one, so the spacing stays at 10 dp instead of adding up.
        Object oldDecoration = recyclerView.getTag(R.id.rec_list_recycler);
        if (oldDecoration instanceof RecyclerView.ItemDecoration) {
            recyclerView.removeItemDecoration((RecyclerView.ItemDecoration) oldDecoration);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setTag(R.id.rec_list_recycler, dividerItemDecoration);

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

    class HotGridAdapter extends BaseQuickAdapter {

        public HotGridAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            View rootView = helper.getView(R.id.root_view);
            // The branch depends on whether an image is present, not on the position, while the
            // span sizes depend on position alone.
            if (!CommonUtils.isEmpty(item.image)) {
                helper.setVisible(R.id.cover_img, true);
                helper.setVisibleOrGone(R.id.title_tv, false);
                // Half-width tile: the screen width minus 35 dp, split in two, in pixels with
                // integer division. Example at 1080 px and 3 px per dp: (1080 - 105) / 2 = 487,
                // and the height is 487 * 250 / 340 = 358.
                int width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(35.0F)) / 2;
                int height = width * 250 / 340;
                // Both width and height are written in each branch, so a recycled tile never keeps
                // the size set by the other branch.
                rootView.getLayoutParams().height = height;
                rootView.getLayoutParams().width = width;
                ImageLoader.getInstance().load(ImageUrlBuilder.build(item.image, width, height)).into((ImageView) helper.getView(R.id.cover_img));
            } else {
                helper.setVisible(R.id.title_tv, true);
                helper.setVisibleOrGone(R.id.cover_img, false);
                // Quarter-width text tile: at 1080 px and 3 px per dp, it is (1080 - 150) / 4 =
                // 232 wide and 232 * 60 / 160 = 87 high.
                int width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(50.0F)) / 4;
                int height = width * 60 / 160;
                rootView.getLayoutParams().height = height;
                rootView.getLayoutParams().width = width;
                helper.setText(R.id.title_tv, item.title);
            }
        }
    }
}
