/*
 * Drives a list header made of a banner carousel, a category caption and a horizontal
 * recommendation strip, all looked up once in the given root view. bindData fills each part.
 * Banner picture URLs go to the carousel, whose clicks are routed with the shared page info.
 * Recommendations go to a new WeddingDressRecAdapter that receives the current listener. The type
 * argument chooses the caption text and is also passed to the recommendation adapter.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.WeddingRec;
import com.dream.wedding.module.sugarbeans.dresses.WeddingDressRecAdapter;

import java.util.List;

public class BannerHeaderHolder {


    private View rootView;

    private CycleView bannerView;

    private RecyclerView recyclerView;

    private TextView categoryText;

    /**
     * Keeps the strip's spacing decoration to a single instance across repeated bindData calls.
     */
    private boolean recDecorationAdded;


    private BaseFragmentActivity activity;

    /**
     * Must be set before bindData, because the listener is handed to the adapter only when that
     * adapter is created.
     */
    public DressSelectListener listener;

    private PageInfo tracker;


    public BannerHeaderHolder(View rootView, PageInfo pageInfo) {
        this.rootView = rootView;
        tracker = pageInfo;
        // The root view's context must be a BaseFragmentActivity, because its fragment manager
        // feeds the carousel.
        activity = (BaseFragmentActivity) rootView.getContext();
        initViews();
    }


    private void initViews() {
        bannerView = (CycleView) rootView.findViewById(R.id.banner_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_list_recycler);
        categoryText = (TextView) rootView.findViewById(R.id.category_tv);
    }

    public void bindData(final List<Banner> banners, List<WeddingRec> recs, final int type) {
        // A null or empty banner list leaves the carousel as it was after any earlier bind.
        if (!CommonUtils.isEmpty(banners)) {
            String[] strings = new String[banners.size()];
            for (int i = 0; i < banners.size(); i++) {
                strings[i] = banners.get(i).picUrl;
            }

            bannerView.setData(strings, activity.getSupportFragmentManager(), new CycleView.CycleViewListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the same list the URLs came from, so carousel position
                    // 2 routes banners.get(2).
                    Banner banner = banners.get(position);
                    if (type == 1) {
                        BannerRouter.route(banner, activity, tracker);
                    } else {
                        BannerRouter.route(banner, activity, tracker);
                    }
                }

                @Override
                public void onLoadImage(ImageView imageView, String imageURL) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                    // Requests the image at the view's laid-out width and height and stretches it
                    // to fill the view with FIT_XY.
                    ImageLoader.getInstance().load(ImageUrlBuilder.build(imageURL, layoutParams.width, layoutParams.height))
                            .scaleType(ImageView.ScaleType.FIT_XY)
                            .into(imageView);
                }
            });
        }

        if (type == 1) {
            categoryText.setText("完美婚礼必选");
        } else {
            categoryText.setText("热门婚照分类");
        }

        if (!CommonUtils.isEmpty(recs)) {
            // A new adapter is built on each bind with non-empty recs; empty recs leave the strip
            // showing its earlier data.
            WeddingDressRecAdapter adapter = new WeddingDressRecAdapter(activity, tracker, type);
            adapter.setListener(listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // The decoration puts 10dp between items and is added only once; the flag stops later
            // binds from adding more.
            if (!recDecorationAdded) {
                recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0F)));
                recDecorationAdded = true;
            }
            adapter.setData(recs);
        }


    }

    public void setListener(DressSelectListener listener) {
        this.listener = listener;
    }
}
