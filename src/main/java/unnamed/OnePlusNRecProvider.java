/*
 * Renders a titled one-plus-two section of places, with a tall cover on the left and two shorter
 * covers stacked on the right inside a nested RecyclerView. bindSection fills the title and hint,
 * trims adBase.placeUnion to at most three entries and sizes the RecyclerView from the screen
 * width. It then attaches a VirtualLayoutManager plus a DelegateAdapter wrapping one
 * RecCardAdapter. The activity field set in bindSection is what RecCardAdapter uses to inflate
 * holders, measure the screen and route taps, so the section bind must come before the inner
 * adapter runs. Cover proportions follow a 340:400 width-to-height ratio throughout.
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

public class OnePlusNRecProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;

    @Override
    public int layout() {
        return R.layout.ad_home_rec_common_item;
    }

    @Override
    public int viewType() {
        // Item type for routing rows to this provider; it must not clash with 7, 8, 9 and 10, used
        // by the other providers here.
        return 2;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindSection((WeddingBaseViewHolder) helper, (ADBase) item, position);
    }

    public void bindSection(WeddingBaseViewHolder helper, final ADBase adBase, int position) {
        // Stored so RecCardAdapter and its click listeners can reach the activity after this
        // method returns.
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // A null title or detail is shown as empty text.
        helper.setText(R.id.rec_title_tv, adBase.title == null ? "" : adBase.title);
        helper.setText(R.id.rec_hint_tv, adBase.detail == null ? "" : adBase.detail);
        RecyclerView recyclerView = helper.getView(R.id.rec_list_recycler);

        // 1*2 * 400 / 340,
        // 每个 item 是 170*200 逆向计算得到的 item 高度
        ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
        // Integer arithmetic runs left to right, halving first and then scaling by 400/340; e.g.
        // with a 1080 px screen and dp2px(30) = 90, (1080 - 90) / 2 = 495, 495 * 400 = 198000, /
        // 340 = 582 px.
        param.height = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30)) / 2 * 400 / 340;
        recyclerView.setLayoutParams(param);

        helper.setNestView(R.id.rec_list_recycler);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(helper.itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Gives each child 20 px above and 20 px on its right; only the first decoration built for
        // a given RecyclerView is attached, per the tag check below.
        RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();

                // 每个 item 上方和右侧留出间距
                outRect.set(0, 20, 20, 0);
            }
        };


        // 创建一拖二布局的LayoutHelper
        OnePlusNLayoutHelper layoutHelper = new OnePlusNLayoutHelper(3);
        // With zero margins, the item decoration is the only spacing around children.
        layoutHelper.setMargin(0, 0, 0, 0);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // Trimming replaces the field on the ADBase with a subList view, so the shorter list stays
        // on the bean for later binds; null lists and lists of three or fewer pass through
        // untouched.
        if (adBase.placeUnion != null && adBase.placeUnion.size() > 3) {
            // 目前只展示 3 个地点
            adBase.placeUnion = adBase.placeUnion.subList(0, 3);
        }

        // A null or empty placeUnion gives an adapter with zero items.
        adapters.add(new RecCardAdapter(layoutHelper, adBase.placeUnion));

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);


        recyclerView.setAdapter(delegateAdapter);
        // The tag marks that the decoration is attached, so rebinding a recycled row does not
        // stack another 20 px of offset each time.
        if (recyclerView.getTag(R.id.rec_list_recycler) == null) {
            recyclerView.addItemDecoration(mItemDecoration);
            recyclerView.setTag(R.id.rec_list_recycler, mItemDecoration);
        }

        helper.getView(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    class RecCardAdapter extends DelegateAdapter.Adapter<CoverViewHolder> {

        private LayoutHelper layoutHelper;
        /**
         * Private list holding the source's item references, filled only when the source list is
         * non-empty.
         */
        private List<RecItem> items = new ArrayList<>();

        public RecCardAdapter(LayoutHelper layoutHelper, List<RecItem> items) {
            this.layoutHelper = layoutHelper;
            if (!CommonUtils.isEmpty(items)) {
                this.items.clear();
                this.items.addAll(items);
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
        public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CoverViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        public CoverViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity field that bindSection set before attaching this adapter.
            return new CoverViewHolder(LayoutInflater.from(activity).inflate(R.layout.ad_one_plus_two_item, parent, false));
        }

        public void bindItem(CoverViewHolder holder, final int position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();

            // Position 0 is the tall left cover; e.g. on a 1080 px screen with dp2px(40) = 120,
            // the width is (1080 - 120) / 2 = 480 and the height 480 * 400 / 340 = 564 px.
            if (position == 0) {
                // CommonUtils.getScreenWidth(activity) 得到的是屏幕宽度，holder 左右边距要去掉 40dp
                params.width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(40)) / 2;
                params.height = params.width * 400 / 340;
            } else {
                // Positions 1 and 2 take the same width; with dp2px(15) = 45, each height is (564
                // - 45) / 2 = 259 px.
                params.width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(40)) / 2;
                // 右侧上下两张图平分左侧大图的高度，并减去间距
                params.height = ((params.width * 400 / 340) - CommonUtils.dp2px(15)) / 2;
            }
            holder.coverImage.setLayoutParams(params);

            // Recycled holders may carry a rule from an earlier position, so both are cleared
            // before position 1 is pinned to the top and position 2 to the bottom.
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
                    // Page info is read from the activity when the tap happens, not when the item
                    // is bound.
                    PageInfo pageInfo = activity.getPageInfo();
                    RecItemRouter.route(activity, items.get(position), pageInfo);
                }
            });
        }
    }


    class CoverViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.cover_img);
        }
    }
}
