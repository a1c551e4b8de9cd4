/*
 * Renders a titled section whose items scroll horizontally as captioned image cards. bindHotPlaces
 * sets the title and gives the nested RecyclerView a horizontal LinearLayoutManager. It also
 * attaches a new HotPlaceAdapter fed with the section's recItems. A click listener routes the
 * tapped RecItem through RecItemRouter with the activity's page info, and
 * HotPlaceAdapter.bindPlace fills each card's image and caption.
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

public class HotPlaceProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;

    @Override
    public int layout() {
        return R.layout.ad_place_rec_item;
    }

    @Override
    public int viewType() {
        // Item type under which this provider receives rows; it must stay distinct from the other
        // providers in this package.
        return 8;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindHotPlaces((WeddingBaseViewHolder) helper, (ADBase) item, position);
    }

    public void bindHotPlaces(WeddingBaseViewHolder helper, final ADBase recItem, int position) {
        // Kept in a field because the click listener reads it when a card is tapped, after this
        // method has returned.
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        helper.setText(R.id.rec_title_tv, recItem.title + "");
        RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);

        helper.setNestView(R.id.rec_list_recycler);
        // Adds 10 dp of left padding before the first card.
        recyclerView.setPadding(CommonUtils.dp2px(10), 0, 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is built on every bind, so the strip shows exactly this row's items.
        HotPlaceAdapter adapter = new HotPlaceAdapter(R.layout.ad_place_hot_item);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(recItem.recItems);
        // The tag marks that the spacing decoration is already attached; without it, each rebind
        // of a recycled RecyclerView would add one more.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10)));
            recyclerView.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageInfo pageInfo = activity.getPageInfo();
                // getItem reads from the adapter passed into the callback, which holds the list
                // set above.
                RecItemRouter.route(activity, (RecItem) adapter.getItem(position), pageInfo);
            }
        });
    }

    class HotPlaceAdapter extends BaseQuickAdapter {
        public HotPlaceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindPlace((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindPlace(WeddingBaseViewHolder helper, final RecItem item) {
            ImageView coverImage = helper.getView(R.id.cover_img);
            // The image request uses whatever width and height the card layout declares; the view
            // size is not changed here.
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            ImageLoader.getInstance().load(ImageUrlBuilder.withSize(item.image, params.width, params.height)).into(coverImage);
            helper.setText(R.id.title_tv, item.title + "");
        }
    }

}
