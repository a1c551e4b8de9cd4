/*
 * Binds a feed section of combos as a vertical list. The provider sets the header title, hides
 * more_tv, and hands the section's recCombos to a new ComboPanelAdapter in the nested
 * RecyclerView. That adapter fills each row with a cover image, title, price, model count and team
 * type. A view tag keyed by R.id.rec_list_recycler marks a RecyclerView that already carries the
 * 15dp white divider, so rebinding a recycled holder adds the divider only once. Tapping a row
 * opens that combo's detail page through the activity captured at the most recent bind.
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
import com.dream.wedding.bean.pojo.ComboBase;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

public class ComboPanelProvider extends BaseItemProvider<ADBase, WeddingBaseViewHolder> {

    /**
     * Reassigned on every bind and read by the row click listener when a row is tapped.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ADBase data, int position) {

        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ADBase item, int position) {
        // The cast requires the item view to live in a BaseFragmentActivity; any other context
        // throws ClassCastException.
        this.activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.rec_hint_tv, "" + item.title);

        helper.setVisibleOrGone(R.id.more_tv, false);

        RecyclerView rv = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        // MyLayoutManager takes the same arguments a LinearLayoutManager would: vertical
        // orientation, not reversed.
        rv.setLayoutManager(new MyLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false));

        // A fresh adapter per bind drops the rows and listener of whatever section this holder
        // showed before.
        final ComboPanelAdapter comboPanelAdapter = new ComboPanelAdapter(R.layout.ad_channel_dt_com_sub_item);
        rv.setAdapter(comboPanelAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration();
        // Every position gets a 15dp white divider, vertical and horizontal alike.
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
        // The tag stores the decoration itself as a marker. The first bind of a RecyclerView adds
        // it, and later binds find the tag set and discard the one just built.
        if (rv.getTag(R.id.rec_list_recycler) == null) {
            rv.addItemDecoration(decoration);
            rv.setTag(R.id.rec_list_recycler, decoration);
        }
        comboPanelAdapter.setNewData(item.recCombos);
        comboPanelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PageInfo pageInfo = activity.getPageInfo();
                // The row index is looked up in the captured inner adapter, and its comboId
                // selects the detail page.
                ComboBase comboBase = (ComboBase) comboPanelAdapter.getItem(position);
                ComboDetailActivity.start(activity, pageInfo, comboBase.comboId);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.ad_channel_rec_common_item;
    }

    @Override
    public int viewType() {
        // Key the multi-type adapter uses to send ADBase items to this provider; no other provider
        // here uses 15.
        return 15;
    }

    class ComboPanelAdapter extends BaseQuickAdapter<ComboBase, WeddingBaseViewHolder> {

        public ComboPanelAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ComboBase data) {
            bindItem(helper, data);
        }

        protected void bindItem(WeddingBaseViewHolder helper, ComboBase item) {
            ImageView coverImg = helper.getView(R.id.cover_img);
            // These are the declared dimensions, so match_parent or wrap_content arrive as -1 or
            // -2 rather than pixels.
            ViewGroup.LayoutParams lp = coverImg.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            String url = ImageUrlBuilder.buildUrl(item.coverImg, width, height, 0, 0);
            ImageLoader.getInstance().load(url).into(coverImg);

            helper.setText(R.id.title_tv, "" + item.title);
            helper.setText(R.id.price_tv, "¥ " + item.price);
            // modelCount fills both slots: 4 gives "4服4造". A teamType value is followed by "团队".
            helper.setText(R.id.model_count_tv, item.modelCount + "服" + item.modelCount + "造");
            helper.setText(R.id.team_type_tv, item.teamType + "团队");
        }
    }
}
