/*
 * Binds a place section: a title, a description and a horizontal strip of RecItems. The strip's
 * RecyclerView gets a fixed-size, non-nested-scrolling setup and a 20-view cache, a new
 * PlaceAdapter with this section's recItems, and a 15dp white divider that a view tag keeps from
 * being added twice. Each item shows a simply sized image and its name. A tap routes the RecItem
 * through RecItemRouter with the page info of the activity stored at the latest bind.
 */
package unnamed;

import android.graphics.Color;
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
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.business.views.MyLayoutManager;

public class PlaceProvider extends BaseItemProvider<ADBase, WeddingBaseViewHolder> {

    /**
     * Refreshed on every bind and read by the item click listener at tap time.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ADBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ADBase item, int position) {
        this.activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Both title and detail are concatenated with "", so a null value shows as the text
        // "null".
        helper.setText(R.id.title_tv, "" + item.title);
        helper.setText(R.id.desc_tv, "" + item.detail);

        RecyclerView rv = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        // Declares that adapter changes do not alter the RecyclerView's own size, takes it out of
        // nested scrolling with its parent, and keeps up to 20 off-screen item views ready for
        // reuse without rebinding.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setItemViewCacheSize(20);
        rv.setLayoutManager(new MyLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false));

        final PlaceAdapter placeAdapter = new PlaceAdapter(R.layout.channel_rec_place_sub_item);
        rv.setAdapter(placeAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration();
        // Data is set before the divider lookup is configured; the decoration itself is only
        // attached below.
        placeAdapter.setNewData(item.recItems);
        decoration.setDividerLookup(new DividerItemDecoration.DividerLookup() {
            @Override
            public ItemDecorationStyle getVerticalDivider(int position) {
                ItemDecorationStyle style =
                        new ItemDecorationStyle.DecorationBuilder()
                                .setSize((float) CommonUtils.dpToPx(15f))
                                .setColor(Color.WHITE)
                                .build();
                return style;
            }

            @Override
            public ItemDecorationStyle getHorizontalDivider(int position) {
                return new ItemDecorationStyle.DecorationBuilder()
                        .setSize((float) CommonUtils.dpToPx(15f))
                        .setColor(Color.WHITE)
                        .build();
            }
        });
        // The decoration stored as the tag marks the RecyclerView as already decorated, so a
        // rebind discards the newly built decoration.
        if (rv.getTag(R.id.rec_list_recycler) == null) {
            rv.addItemDecoration(decoration);
            rv.setTag(R.id.rec_list_recycler, decoration);
        }
        placeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PageInfo pageInfo = activity.getPageInfo();
                // The tapped RecItem and the activity's page info decide where RecItemRouter
                // navigates.
                RecItem recItem = (RecItem) adapter.getItem(position);
                RecItemRouter.route(activity, recItem, pageInfo);
            }
        });

    }

    @Override
    public int layout() {
        // The only provider here with its own title-and-description layout.
        return R.layout.channel_rec_place_item;
    }

    @Override
    public int viewType() {
        // Routing key for this provider, unique among the shown providers.
        return 11;
    }

    class PlaceAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        public PlaceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RecItem data) {
            bindItem(helper, data);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            ImageView itemImg = (ImageView) helper.getView(R.id.item_iv);
            ViewGroup.LayoutParams lp = itemImg.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            // buildSimpleUrl takes only the image and the declared size, unlike the buildUrl calls
            // elsewhere that add two zero arguments.
            String url = ImageUrlBuilder.buildSimpleUrl(item.image, width, height);
            ImageLoader.getInstance().load(url).into(itemImg);
            // A null title shows as "null" because of the concatenation.
            helper.setText(R.id.item_name_tv, "" + item.title);
        }
    }
}
