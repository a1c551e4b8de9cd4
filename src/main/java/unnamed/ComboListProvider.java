/*
 * Renders one feed section whose ADBase carries a title and a list of combos. The provider binds
 * the section header and an inner vertical RecyclerView, and the inner ComboAdapter fills each
 * ComboBase row with a cover image, title, price, model count and team type. Each bind builds a
 * fresh inner adapter, but the divider decoration is added only once per RecyclerView. The
 * activity field is reassigned on every bind and read later by the click listeners. A row click
 * opens that combo's detail page. A click on more_tv first copies location values from jumpCity
 * into LocationParams, then opens the photos list.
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
import com.dream.wedding.bean.pojo.JumpCity;
import com.dream.wedding.module.sugarbeans.weddingphotos.WeddingPhotosActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

public class ComboListProvider extends BaseItemProvider<ADBase, WeddingBaseViewHolder> {

    /**
     * Host activity taken from the bound view's context. It is overwritten on every bind, so a
     * listener created earlier reads whichever activity was bound last when it fires.
     */
    private BaseFragmentActivity activity;
    /**
     * Supplies the location values copied on a more_tv click. It may be null, and then nothing is
     * copied.
     */
    private JumpCity jumpCity;

    public ComboListProvider(JumpCity jumpCity) {
        this.jumpCity = jumpCity;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ADBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ADBase item, int position) {
        // The cast assumes every item view is hosted in a BaseFragmentActivity; any other context
        // throws ClassCastException here.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        helper.setText(R.id.rec_hint_tv, "" + item.title);

        helper.setVisibleOrGone(R.id.more_tv, false);

        RecyclerView rv = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        rv.setLayoutManager(new LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false));

        // A new adapter is built per bind, so a recycled holder never keeps the previous section's
        // rows or click listener.
        final ComboAdapter comboAdapter = new ComboAdapter(R.layout.ad_channel_dt_com_sub_item);
        rv.setAdapter(comboAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration();
        // Both lookups return a 15dp white divider for every position, so spacing is the same in
        // either direction.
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
        // Recycled holders reuse the same RecyclerView. Checking the count stops dividers from
        // stacking on each rebind, and the decoration built above is simply dropped when one is
        // already present.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(decoration);
        }
        // setNewData replaces whatever the inner adapter held with this section's recCombos.
        comboAdapter.setNewData(item.recCombos);
        comboAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PageInfo pageInfo = activity.getPageInfo();
                // The position is the row index within the inner list, and the row's comboId
                // chooses which detail page opens.
                ComboBase comboBase = (ComboBase) comboAdapter.getItem(position);
                ComboDetailActivity.start(activity, pageInfo, comboBase.comboId);
            }
        });

        // This listener is attached on every bind regardless of the visibility set above, and it
        // replaces any listener from an earlier bind of this holder.
        helper.getView(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PageInfo pageInfo = activity.getPageInfo();
                // Hand the jump city's location over before opening the photos list
                if (jumpCity != null) {
                    // If jumpCity is null, these static fields keep whatever values an earlier
                    // click left in them.
                    LocationParams.areaId = jumpCity.getSecondLocationIndex();
                    LocationParams.district = jumpCity.getFirstLocationIndex();
                    LocationParams.province = jumpCity.getFirstLocationId();
                    LocationParams.city = jumpCity.getSecondLocationId();
                    LocationParams.provinceName = jumpCity.getSecondLocationPlace();
                }
                WeddingPhotosActivity.start(activity, pageInfo, 1);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.ad_channel_rec_common_item;
    }

    @Override
    public int viewType() {
        // Type key the multi-type adapter uses to route ADBase items to this provider. It differs
        // from the other providers here (11, 12, 15, 17, 18, 20).
        return 19;
    }

    class ComboAdapter extends BaseQuickAdapter<ComboBase, WeddingBaseViewHolder> {

        public ComboAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ComboBase data) {
            bindItem(helper, data);
        }

        protected void bindItem(WeddingBaseViewHolder helper, ComboBase item) {
            ImageView coverImg = helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams lp = coverImg.getLayoutParams();
            // This is the declared layout size, not the measured one, so a match_parent or
            // wrap_content dimension arrives as -1 or -2.
            int width = lp.width;
            int height = lp.height;
            // The declared width and height go to the URL builder together with two zero
            // arguments.
            String url = ImageUrlBuilder.buildUrl(item.coverImg, width, height, 0, 0);
            ImageLoader.getInstance().load(url).into(coverImg);

            helper.setText(R.id.title_tv, "" + item.title);
            // A price of 2999 shows as "¥ 2999".
            helper.setText(R.id.price_tv, "¥ " + item.price);
            // The same modelCount fills both slots, so a count of 3 yields "3服3造".
            helper.setText(R.id.model_count_tv, item.modelCount + "服" + item.modelCount + "造");
            helper.setText(R.id.team_type_tv, item.teamType + "团队");
        }
    }
}
