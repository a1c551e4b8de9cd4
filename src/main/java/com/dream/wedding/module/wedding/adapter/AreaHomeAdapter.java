/*
 * Drives a RecyclerView in which position 0 is a header of space-category labels and every later
 * position shows one recommended space image. getItemCount adds one for the header, so adapter
 * position p binds spaces[p - 1]. The header reads the categories from a cached app-config
 * response on a background thread. It then posts the label building to the main-thread handler.
 * Tapping an image opens that space's detail page. Tapping a label or the header's "all" link
 * opens the full space list. Under a StaggeredGridLayoutManager the header is stretched across
 * every column.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.SpaceDictItem;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.module.space.SpaceDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;

/**
 * @desc : 添加 header 底部全部场地区
 */

public class AreaHomeAdapter extends RecyclerView.Adapter {
    /**
     * The view type depends only on position: 0 is the header and everything else is data.
     */
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_DATA_ALT = 1;

    /**
     * The adapter's own list, filled by setData. The header is not stored in it.
     */
    private ArrayList<RecommendSpace> spaces = new ArrayList<>();

    private BaseFragmentActivity activity;

    /**
     * On refresh the list is replaced; otherwise the new items are appended. notifyDataSetChanged
     * rebinds every row, including the header, so loadLabels runs again. A refresh with an empty
     * list leaves only the header.
     */
    public void setData(List<RecommendSpace> spaces, boolean isRefresh) {
        if (isRefresh) {
            this.spaces.clear();
        }
        this.spaces.addAll(spaces);
        notifyDataSetChanged();
    }

    public AreaHomeAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false gives the row layout params from the RecyclerView's
        // LayoutManager without attaching it yet.
        if (viewType == TYPE_HEADER) {
            View view = CommonUtils.getInflater(activity).inflate(R.layout.view_area_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_DATA_ALT) {
            View view = CommonUtils.getInflater(activity).inflate(R.layout.view_area_item, parent, false);
            return new DataViewHolder(view);

        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only position 0 is a non-data position. Its staggered-grid params get full span so the
        // header covers all columns. Params of any other LayoutManager are left unchanged.
        if (!isDataPosition(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    /**
     * Decided purely by position, so this is true only for position 0.
     */
    public boolean isHeaderPosition(int pos) {
        return getItemViewType(pos) == TYPE_HEADER;
    }

    public boolean isDataPosition(int pos) {
        return getItemViewType(pos) == TYPE_DATA_ALT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            vh.loadLabels();
        } else if (holder instanceof DataViewHolder) {
            // This is the header offset. For example, adapter position 3 binds spaces.get(2).
            RecommendSpace space = spaces.get(position - 1);
            DataViewHolder viewHolder = (DataViewHolder) holder;
            // A fresh listener is set on each bind. It replaces the one left on a recycled view
            // and captures this row's space.
            viewHolder.itemView.setOnClickListener(new DebouncedClickListener(activity, 1000L) {
                @Override
                public void onDebouncedClick(View v) {
                    SpaceDetailActivity.start(activity, 1, space.spaceId, space.articleId, "", activity.getPageSource());
                }
            });
            viewHolder.bind(space);
        }
    }

    @Override
    public int getItemCount() {
        // Never below 1, because the header row is always present.
        return spaces.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DATA_ALT;
    }


    /**
     * Loads only imgUrl into the image. No size is passed to the loader.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public DataViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_recommand);
        }

        public void bind(RecommendSpace space) {
            // The image is loaded from the URL exactly as given, without passing it through
            // ImageUrlBuilder.
            ImageLoader.getInstance().load(space.imgUrl).into(image);
        }
    }

    /**
     * Takes its activity from the row's context and casts it. This works because the adapter
     * inflates rows through its BaseFragmentActivity.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout labelContainer;
        private TextView goAllView;
        private BaseFragmentActivity activity;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            labelContainer = (LinearLayout) itemView.findViewById(R.id.ll_types_container);
            goAllView = (TextView) itemView.findViewById(R.id.tv_go_all);
            activity = (BaseFragmentActivity) itemView.getContext();
            // The "all" link does not depend on data, so its listener is set once here and not on
            // every bind.
            goAllView.setOnClickListener(new DebouncedClickListener(activity, 1000L) {
                @Override
                public void onDebouncedClick(View v) {
                    AllSpaceListActivity.start(activity, 1L, activity.getPageSource());
                }
            });
        }

        /**
         * The cache read runs on BackgroundExecutor. The view work is posted to the application
         * handler so that labelContainer is touched from the thread that handler runs on. If the
         * cached list is null or empty, the labels from an earlier bind stay as they are.
         */
        public void loadLabels() {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final List<SpaceDictItem> spaceDicts = CacheUtils.getObject("/app/api/config/AppConfigAction_appconfig", AppConfigResponse.class).resp.caseSpaceDict;
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!CommonUtils.isEmpty(spaceDicts)) {
                                int size = spaceDicts.size();
                                // Each label is one fifth of the screen width, so five labels span
                                // the screen. On a 1080 px screen each label is 216 px. One params
                                // object is shared by every label added in this pass.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BaseApplication.getScreenWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // 头部重新绑定时先清掉已有的标签
                                labelContainer.removeAllViews();
                                for (int i = 0; i < size; i++) {
                                    final SpaceDictItem item = spaceDicts.get(i);
                                    View view = createLabelView(item);
                                    labelContainer.addView(view, lp);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Each label captures its own item, so a tap opens the
                                            // space list filtered by that item's id.
                                            if (activity != null) {
                                                AllSpaceListActivity.start(activity, item.id, activity.getPageSource());
                                            }

                                        }
                                    });
                                }
                            }
                        }
                    });

                }
            });
        }

        /**
         * The label is inflated against labelContainer only to get matching layout params. The
         * caller attaches it with addView. The logo URL is sized from the label image's layout
         * width and height.
         */
        private View createLabelView(SpaceDictItem item) {
            View view = CommonUtils.getInflater(activity).inflate(R.layout.view_area_label, labelContainer, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_label);
            TextView textView = (TextView) view.findViewById(R.id.tv_label);
            textView.setText(item.name);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.logo, lp.width, lp.height)).into(imageView);
            return view;
        }
    }
}
