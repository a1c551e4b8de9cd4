/*
 * Binds one ADBase feed entry into a titled section that holds a horizontal RecyclerView of
 * RecItem cards. convert casts the holder and data and passes them to bindChannelSection. On every
 * bind, that method builds a new ChannelSubAdapter, layout manager and divider for the nested
 * list, then loads the entry's recItems. The row's context is stored in the activity field. The
 * click listener reads that field at tap time to route the tapped RecItem with the page info.
 */
package unnamed;

import android.graphics.Color;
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
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;

public class ChannelSubListProvider extends BaseItemProvider {
    /**
     * Reassigned from the row's context on every bind. The click listener reads it when a card is
     * tapped, so it uses the context from the most recent bind.
     */
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 13;
    }

    @Override
    public int layout() {
        return R.layout.ad_channel_rec_common_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int indexOf) {
        // The casts require the multi-type adapter to pass a WeddingBaseViewHolder and an ADBase;
        // any other type throws ClassCastException.
        bindChannelSection((WeddingBaseViewHolder) helper, (ADBase) data, indexOf);
    }

    public void bindChannelSection(WeddingBaseViewHolder helper, final ADBase data, int indexOf) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // A null title shows as empty text.
        helper.setText(R.id.rec_hint_tv, data.title == null ? "" : data.title);
        final RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ChannelSubAdapter recommendAdapter = new ChannelSubAdapter(R.layout.ad_channel_dt_sub_item);
        recyclerView.setAdapter(recommendAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        dividerItemDecoration.setDividerLookup(new DividerItemDecoration.DividerLookup() {
            @Override
            public ItemDecorationStyle getVerticalDivider(int i) {
                return new ItemDecorationStyle.Builder().size((float) CommonUtils.dp2px(15.0F)).color(Color.WHITE).build();
            }

            @Override
            public ItemDecorationStyle getHorizontalDivider(int i) {
                return new ItemDecorationStyle.Builder().size((float) CommonUtils.dp2px(15.0F)).color(Color.WHITE).build();
            }
        });
        // The RecyclerView keeps its current divider as a tag under its own id. A recycled row can
        // then remove the divider from its previous bind before adding the new one; without this,
        // each rebind would stack another 15 dp gap.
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
                // The item is looked up at tap time, so it comes from the list given to the latest
                // setNewData.
                RecItem recItem = (RecItem) adapter.getItem(position);
                RecItemRouter.route(activity, recItem, pageInfo);
            }
        });
    }

    class ChannelSubAdapter extends BaseQuickAdapter {

        public ChannelSubAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            // The image URL asks for the cover view's layout-param width and height, so the
            // requested size comes from the item layout, not from the data.
            ImageView coverImg = (ImageView) helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.image, layoutParams.width, layoutParams.height)).transform(new RoundedCornersTransform(coverImg.getContext(), 5)).into(coverImg);
        }
    }
}
