/*
 * Renders a home-feed section as a borderless one-plus-two image grid, with a square cover on the
 * left and two shorter covers stacked on the right. convert casts the row to ADBase and hands it
 * to bindGridSection. That method hides the header views, sizes the nested RecyclerView, and
 * installs a VirtualLayoutManager with a DelegateAdapter holding one GridCardAdapter.
 * bindGridSection also stores the row's activity in a field that the inner adapter reads to
 * inflate holders, measure the screen and route taps, so it must run before that adapter creates
 * or binds any holder. Each tap sends the tapped RecItem to RecItemRouter with the activity's
 * current page info.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GridRecProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;

    @Override
    public int layout() {
        return R.layout.ad_home_rec_common_item;
    }

    @Override
    public int viewType() {
        // Item type under which the multi-type adapter routes rows to this provider; it must stay
        // distinct from the values used by the other providers in this package (2, 8, 9 and 10).
        return 7;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // Both casts throw ClassCastException unless the holder is a WeddingBaseViewHolder and the
        // row item is an ADBase.
        bindGridSection((WeddingBaseViewHolder) helper, (ADBase) item, position);
    }

    public void bindGridSection(WeddingBaseViewHolder helper, final ADBase adBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // 隐藏所有的 title，形成真正的宫格
        helper.setVisibleOrGone(R.id.rec_title_tv, false);
        helper.setVisibleOrGone(R.id.rec_hint_tv, false);
        helper.setVisibleOrGone(R.id.more_tv, false);
        helper.setVisibleOrGone(R.id.more_layout, false);

        RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        // 高度与左侧正方形大图一致
        ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
        // Height equals the side of the left square so it fits exactly; e.g. with a 1080 px screen
        // and dp2px(20) returning 60, (1080 - 60) / 2 = 510 px, the same width bindItem gives
        // position 0.
        param.height = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(20)) / 2;
        recyclerView.setLayoutParams(param);

        helper.setNestView(R.id.rec_list_recycler);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(helper.itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Gives each child 10 px above and 10 px on its right; a new decoration object is built on
        // every bind, but only the first one for a given RecyclerView is attached (see the tag
        // check below).
        RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();

                outRect.set(0, 10, 10, 0);
            }
        };


        // 创建一拖二布局的LayoutHelper
        LayoutHelper layoutHelper = new OnePlusNLayoutHelper(3);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // The adapter copies recItems only when CommonUtils.isEmpty says the list is non-empty, so
        // otherwise the grid has zero children.
        adapters.add(new GridCardAdapter(layoutHelper, adBase.recItems));

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);


        recyclerView.setAdapter(delegateAdapter);
        // The tag marks a RecyclerView that already carries the decoration; recycled rows are
        // bound again, and adding one each time would stack another 10 px of offset per rebind.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(mItemDecoration);
            recyclerView.setTag(R.id.rec_list_recycler, mItemDecoration);
        }
    }

    class GridCardAdapter extends DelegateAdapter.Adapter<GridCoverHolder> {

        private LayoutHelper layoutHelper;
        /**
         * Private list holding the same item references as the source, so later changes to the
         * ADBase list do not change what this adapter shows.
         */
        private List<RecItem> items = new ArrayList<>();

        public GridCardAdapter(LayoutHelper layoutHelper, List<RecItem> items) {
            this.layoutHelper = layoutHelper;
            if (!CommonUtils.isEmpty(items)) {
                this.items.clear();
                this.items.addAll(items);
            }
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Returns the helper given at construction; DelegateAdapter uses it to lay out this
            // adapter's children.
            return layoutHelper;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public GridCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GridCoverHolder holder, final int position) {
            bindItem(holder, position);
        }

        public GridCoverHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity field, which bindGridSection set just before attaching
            // this adapter.
            return new GridCoverHolder(LayoutInflater.from(activity).inflate(R.layout.ad_one_plus_two_item, parent, false));
        }

        public void bindItem(GridCoverHolder holder, final int position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();

            // Position 0 is the left square; positions 1 and 2 split its height minus a gap, e.g.
            // width 510 and dp2px(5) = 15 give (510 - 15) / 2 = 247 px each.
            if (position == 0) {
                // CommonUtils.getScreenWidth(activity) 得到的是屏幕宽度，holder 左右边距要去掉 20dp
                params.width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(20)) / 2;
                params.height = params.width;
            } else {
                params.width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(20)) / 2;
                // 右侧上下两张图平分左侧大图的高度，并减去间距
                params.height = (params.width - CommonUtils.dp2px(5)) / 2;
            }
            holder.coverImage.setLayoutParams(params);

            // Holders are recycled across positions, so both vertical rules are cleared before
            // position 1 is pinned to the top and position 2 to the bottom; any other position
            // keeps neither.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            if (position == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (position == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            // Requests the image at the exact pixel size just computed for this position.
            ImageLoader.getInstance().load(ImageUrlBuilder.withSize(items.get(position).image,
                    params.width, params.height)).into(holder.coverImage);

            // A fresh listener replaces the holder's previous one on every bind.
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageInfo pageInfo = activity.getPageInfo();
                    RecItemRouter.route(activity, items.get(position), pageInfo);
                }
            });
        }
    }


    class GridCoverHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;

        public GridCoverHolder(View itemView) {
            super(itemView);
            // The cover view is looked up once here and reused on every bind of this holder.
            coverImage = (ImageView) itemView.findViewById(R.id.cover_img);
        }
    }
}
