/*
 * Binds an ADBase section as a four-span photo grid: two large square photos on the first row,
 * then quarter-width photos below. bindHotPhotoSection makes a new HotPhotoAdapter on each bind,
 * sets span sizes by position and adds the divider only the first time a grid is bound. It also
 * wires the more view to open WeddingPhotosActivity. HotPhotoAdapter.bindItem sizes each tile from
 * its layout position, so the size matches the span the tile was given. The activity field
 * captured at bind time serves both click handlers and the size calculations.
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
import com.dream.wedding.module.sugarbeans.weddingphotos.WeddingPhotosActivity;

public class HotPhotoGridProvider extends BaseItemProvider {
    /**
     * Reassigned on every bind. The item click, the more click and the tile sizing all read
     * whichever context was bound last.
     */
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.ad_home_rec_common_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int indexOf) {
        bindHotPhotoSection((WeddingBaseViewHolder) helper, (ADBase) data, indexOf);
    }

    public void bindHotPhotoSection(WeddingBaseViewHolder helper, final ADBase data, int indexOf) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.rec_title_tv, data.title == null ? "" : data.title);
        helper.setText(R.id.rec_hint_tv, data.detail == null ? "" : data.detail);
        final RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(helper.itemView.getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        HotPhotoAdapter recommendAdapter = new HotPhotoAdapter(R.layout.ad_home_hot_sub_item);
        recyclerView.setAdapter(recommendAdapter);
        // the first two items take half a row each, the rest a quarter
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 take two of the four spans each, so together they fill the
                // first row.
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
                return null;
            }

            @Override
            public ItemDecorationStyle getHorizontalDivider(int i) {
                return new ItemDecorationStyle.Builder().size((float) CommonUtils.dp2px(10.0F)).color(Color.WHITE).build();
            }
        });
        // The tag is set only together with the divider, so a grid that already carries a divider
        // from an earlier bind skips this step and does not get a second one.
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
                PageInfo pageInfo = activity.getPageInfo();
                // Uses the activity and page info from the latest bind, read at the moment of the
                // tap.
                WeddingPhotosActivity.start(activity, pageInfo, 1);
            }
        });
    }

    class HotPhotoAdapter extends BaseQuickAdapter {

        public HotPhotoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            View rootView = helper.getView(R.id.root_view);
            // This is the same position-below-two test as the span lookup, so the large tiles are
            // exactly the ones given two spans.
            if (helper.getLayoutPosition() < 2) {
                helper.setVisible(R.id.cover_img, true);
                helper.setVisibleOrGone(R.id.title_tv, false);
                // Square tile: at 1080 px and 3 px per dp, it is (1080 - 105) / 2 = 487 wide and
                // 487 high.
                int width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(35.0F)) / 2;
                int height = width;
                rootView.getLayoutParams().height = height;
                rootView.getLayoutParams().width = width;
                ImageLoader.getInstance().load(ImageUrlBuilder.build(item.image, width, height)).into((ImageView) helper.getView(R.id.cover_img));
            } else {
                // Both branches show the cover and hide the title, so every tile in this grid
                // shows a photo.
                helper.setVisible(R.id.cover_img, true);
                helper.setVisibleOrGone(R.id.title_tv, false);
                int width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(50.0F)) / 4;
                // Quarter tile with a 4:3 shape: (1080 - 150) / 4 = 232 wide and 232 * 3 / 4 = 174
                // high, using integer division.
                int height = width * 3 / 4;
                rootView.getLayoutParams().height = height;
                rootView.getLayoutParams().width = width;
                ImageLoader.getInstance().load(ImageUrlBuilder.build(item.image, width, height)).into((ImageView) helper.getView(R.id.cover_img));
            }
        }
    }
}
