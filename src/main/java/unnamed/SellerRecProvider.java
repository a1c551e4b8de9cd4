/*
 * Renders a seller section, with the first recommended item as a full-width banner and the
 * remaining items in a horizontal strip beneath it. bindSellerSection sizes and loads the banner
 * and wires its tap. It then gives the nested RecyclerView a new SellerMoreAdapter holding the
 * items from index 1 on. Every tap, on the banner or on a strip card, goes to RecItemRouter with
 * the PageInfo passed to the constructor rather than the activity's own.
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

public class SellerRecProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    /**
     * Page info supplied at construction and passed with every route call; it stays fixed for the
     * provider's lifetime.
     */
    private PageInfo trackingPage;

    public SellerRecProvider(PageInfo pageInfo) {
        this.trackingPage = pageInfo;
    }

    @Override
    public int layout() {
        return R.layout.ad_seller_one_more_item;
    }

    @Override
    public int viewType() {
        // Item type under which rows are routed to this provider, distinct from the other
        // providers here.
        return 10;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindSellerSection((WeddingBaseViewHolder) helper, (ADBase) item, position);
    }

    public void bindSellerSection(WeddingBaseViewHolder helper, final ADBase adBase, int position) {
        // Stored because both click listeners read it after this method returns.
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        helper.setNestView(R.id.rec_list_recycler);

        // 头图铺满宽度，按 710:320 的宽高比显示第一个推荐
        ImageView cover = helper.getView(R.id.cover_img);
        ViewGroup.LayoutParams param = cover.getLayoutParams();
        // The banner is the screen width minus 20 dp, with a height of 320/710 of that; e.g. with
        // a 1080 px screen and dp2px(20) = 60, 1020 * 320 / 710 = 459 px.
        param.width = CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(20);
        param.height = param.width * 320 / 710;
        // Reads recItems.get(0), so the section needs at least one item.
        ImageLoader.getInstance().load(ImageUrlBuilder.withSize(adBase.recItems.get(0).image,
                param.width, param.height)).into(cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecItemRouter.route(activity, adBase.recItems.get(0), trackingPage);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter on each bind keeps the strip tied to this row's items only.
        SellerMoreAdapter adapter = new SellerMoreAdapter(R.layout.ad_seller_more_item);
        recyclerView.setAdapter(adapter);

        // 头图已经单独展示，所以下方列表从 index = 1 开始
        if (adBase.recItems.size() > 1) {
            adapter.setNewData(adBase.recItems.subList(1, adBase.recItems.size()));
        }

        // The tag marks an attached spacing decoration, so rebinding a recycled row does not add
        // another one.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10)));
            recyclerView.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem indexes the strip's own list, so position 0 here is recItems index 1.
                RecItemRouter.route(activity, (RecItem) adapter.getItem(position), trackingPage);
            }
        });

    }

    class SellerMoreAdapter extends BaseQuickAdapter {

        public SellerMoreAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSellerItem((WeddingBaseViewHolder) helper, (RecItem) item);
        }

        protected void bindSellerItem(WeddingBaseViewHolder helper, final RecItem item) {
            ImageView coverImage = helper.getView(R.id.cover_img);
            // The image request uses the size declared in the card layout; the view is not resized
            // here.
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            ImageLoader.getInstance().load(ImageUrlBuilder.withSizeOptions(item.image, params.width, params.height, 0, 0)).into(coverImage);
            helper.setText(R.id.title_tv, item.title + "");
        }
    }
}
