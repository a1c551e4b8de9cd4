/*
 * Shows a section of RecItems as a horizontal strip. The provider binds the header title, puts a
 * new DressAdapter into the nested RecyclerView and adds a padding decoration once. The adapter
 * binds each item's sized cover image and title. A click passes the tapped RecItem and the current
 * page info to RecItemRouter, using the activity stored at the most recent bind.
 */
package unnamed;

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
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;

public class DressProvider extends BaseItemProvider<ADBase, WeddingBaseViewHolder> {

    /**
     * Updated on each bind from the item view's context and read when an item is clicked.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(WeddingBaseViewHolder helper, ADBase data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ADBase item, int position) {
        // A context that is not a BaseFragmentActivity throws ClassCastException here.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.rec_hint_tv, "" + item.title);

        RecyclerView rv = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);
        rv.setLayoutManager(new LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false));

        final DressAdapter dressAdapter = new DressAdapter(R.layout.ad_channel_dress_sub_item);
        rv.setAdapter(dressAdapter);
        // Boolean.TRUE only marks that the padding decoration is in place. Without this check,
        // each rebind of a recycled holder would add another decoration.
        if (rv.getTag(R.id.rec_list_recycler) == null) {
            rv.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(15f)));
            rv.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }
        // This list is fed from recItems, not from recCombos as in the combo providers.
        dressAdapter.setNewData(item.recItems);
        dressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PageInfo pageInfo = activity.getPageInfo();
                // The lookup goes through the callback's own adapter, and the cast holds because
                // this adapter is typed to RecItem.
                RecItem recItem = (RecItem) adapter.getItem(position);
                RecItemRouter.route(activity, recItem, pageInfo);
            }
        });
    }

    @Override
    public int layout() {
        // Uses its own outer layout rather than the common one most sibling providers share.
        return R.layout.ad_dress_channel_rec_common_item;
    }

    @Override
    public int viewType() {
        // Routing key for the multi-type adapter, distinct from every other provider here.
        return 12;
    }

    class DressAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        public DressAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RecItem data) {
            bindItem(helper, data);
        }

        protected void bindItem(WeddingBaseViewHolder helper, RecItem item) {
            ImageView coverImg = (ImageView) helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams lp = coverImg.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            // The declared width and height are passed, so -1 or -2 reach the builder for
            // match_parent or wrap_content.
            String url = ImageUrlBuilder.buildUrl(item.image, width, height, 0, 0);
            ImageLoader.getInstance().load(url).into(coverImg);
            // Titles that CommonUtils.isEmpty rejects are shown as blank text; any other title is
            // set as it is.
            if (!CommonUtils.isEmpty(item.title)) {
                helper.setText(R.id.title_tv, item.title);
            } else {
                helper.setText(R.id.title_tv, "");
            }
        }
    }
}
