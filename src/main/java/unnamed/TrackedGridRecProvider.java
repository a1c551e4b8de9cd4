/*
 * Renders a header-less one-plus-two image grid like GridRecProvider, but with a 354:420
 * width-to-height cover ratio and a PageInfo fixed at construction for every tap. bindTrackedGrid
 * hides the header views, sizes the nested RecyclerView, and installs a VirtualLayoutManager with
 * a DelegateAdapter wrapping one TrackedCardAdapter. It also stores the row's activity in a field
 * that TrackedCardAdapter reads to inflate holders and measure the screen. The section bind must
 * therefore come before the inner adapter creates or binds holders.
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

public class TrackedGridRecProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    /**
     * Page info given at construction and sent with every routed tap, in place of the activity's
     * own.
     */
    private PageInfo trackingPage;

    public TrackedGridRecProvider(PageInfo pageInfo) {
        this.trackingPage = pageInfo;
    }

    @Override
    public int layout() {
        return R.layout.ad_home_rec_common_item;
    }

    @Override
    public int viewType() {
        // Item type for rows routed here; it must stay distinct from 2, 7, 8 and 10, used by the
        // other providers in this package.
        return 9;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // The casts throw unless the holder is a WeddingBaseViewHolder and the item an ADBase.
        bindTrackedGrid((WeddingBaseViewHolder) helper, (ADBase) item, position);
    }

    public void bindTrackedGrid(WeddingBaseViewHolder helper, final ADBase adBase, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // 隐藏所有的 title，形成真正的宫格
        helper.setVisibleOrGone(R.id.rec_title_tv, false);
        helper.setVisibleOrGone(R.id.rec_hint_tv, false);
        helper.setVisibleOrGone(R.id.more_tv, false);
        helper.setVisibleOrGone(R.id.more_layout, false);

        RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);
        // 高度按 354:420 的宽高比计算
        ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
        // Height matches the left cover; e.g. with a 1080 px screen and dp2px(30) = 90, (1080 -
        // 90) / 2 = 495, then 495 * 420 / 354 = 587 px.
        param.height = ((CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30)) / 2) * 420 / 354;
        recyclerView.setLayoutParams(param);

        helper.setNestView(R.id.rec_list_recycler);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(helper.itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Adds 20 px above each child and 20 px to its right; a new object is built per bind, but
        // only the first one is attached to a given RecyclerView.
        RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();

                outRect.set(0, 20, 20, 0);
            }
        };


        // 创建一拖二布局的LayoutHelper
        OnePlusNLayoutHelper layoutHelper = new OnePlusNLayoutHelper(3);
        // With zero margins, the decoration is the only spacing around children.
        layoutHelper.setMargin(0, 0, 0, 0);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // A null or empty recItems gives an adapter with no children.
        adapters.add(new TrackedCardAdapter(layoutHelper, adBase.recItems));

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);


        recyclerView.setAdapter(delegateAdapter);
        // The tag only needs to be non-null; it stops a recycled RecyclerView from gaining another
        // decoration, and another 20 px of offset, on every rebind.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(mItemDecoration);
            recyclerView.setTag(R.id.rec_list_recycler, Boolean.TRUE);
        }
    }

    class TrackedCardAdapter extends DelegateAdapter.Adapter<TrackedCoverHolder> {

        private LayoutHelper layoutHelper;
        /**
         * Private list holding the source's item references, filled only when the source list is
         * non-empty.
         */
        private List<RecItem> items = new ArrayList<>();

        public TrackedCardAdapter(LayoutHelper layoutHelper, List<RecItem> recItems) {
            this.layoutHelper = layoutHelper;
            if (!CommonUtils.isEmpty(recItems)) {
                this.items.clear();
                this.items.addAll(recItems);
            }
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return layoutHelper;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public TrackedCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TrackedCoverHolder holder, final int position) {
            bindItem(holder, position);
        }

        public TrackedCoverHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity field that bindTrackedGrid set before attaching this
            // adapter.
            return new TrackedCoverHolder(LayoutInflater.from(activity).inflate(R.layout.ad_one_plus_two_item, parent, false));
        }

        public void bindItem(TrackedCoverHolder holder, final int position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();

            // Position 0 is the tall left cover, 495 by 587 px in the example worked above.
            if (position == 0) {
                // CommonUtils.getScreenWidth(activity) 得到的是屏幕宽度，holder 左右边距要去掉 30dp
                params.width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30)) / 2;
                params.height = params.width * 420 / 354;
            } else {
                // Positions 1 and 2 keep the same width; with dp2px(15) = 45, each height is (587
                // - 45) / 2 = 271 px.
                params.width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30)) / 2;
                // 右侧上下两张图平分左侧大图的高度，并减去间距
                params.height = ((params.width * 420 / 354) - CommonUtils.dp2px(15)) / 2;
            }
            holder.coverImage.setLayoutParams(params);

            // Recycled holders may keep an earlier rule, so both are cleared before position 1 is
            // pinned to the top and position 2 to the bottom; other positions get neither.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            if (position == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (position == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            // Requests the image at the pixel size just computed for this position.
            ImageLoader.getInstance().load(ImageUrlBuilder.withSize(items.get(position).image,
                    params.width, params.height)).into(holder.coverImage);

            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes with the constructor's trackingPage, not the activity's page info.
                    RecItemRouter.route(activity, items.get(position), trackingPage);
                }
            });
        }
    }


    class TrackedCoverHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;

        public TrackedCoverHolder(View itemView) {
            super(itemView);
            // The cover view is looked up once here and reused on every bind of this holder.
            coverImage = (ImageView) itemView.findViewById(R.id.cover_img);
        }
    }
}
