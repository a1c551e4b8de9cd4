/*
 * Renders a place's user appraisal section. It shows a title with the appraisal count, then either
 * the first appraisal or an empty view that invites the user to write one, plus a "see more" link
 * to the full list. bind stores the place info in detail, which the click handler and both
 * EventBus handlers read, so bind has to come first. One handler fills an empty section with the
 * first appraisal carried by the event. The other refetches appraisals for the seller and shows
 * the first result.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.eventbus.EvalutateReloadEventHolder;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;

import de.greenrobot.event.EventBus;

import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.WeddingApi;

public class PlaceCommentHolder extends BaseHolder<PlaceDetailInfo> implements View.OnClickListener {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private BaseFragmentActivity activity;
    private SellerEvaluateAdapter adapter;
    /**
     * Latest bound place info, which is null until the first bind.
     */
    private PlaceDetailInfo detail;

    public PlaceCommentHolder(View itemView) {
        super(itemView);
        rootView.clearFocus();
        // Registering here lets both onEvent methods receive posts on the default bus.
        EventBus.getDefault().register(this);
        activity = (BaseFragmentActivity) rootView.getContext();
        // Spacing of 10dp, converted to pixels.
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicSeeMoreRight.setOnClickListener(this);
    }

    @Override
    public void bind(int position, PlaceDetailInfo data) {
        if (data == null) return;

        this.detail = data;
        // A count of 12 gives "用户评价（12）". A count of zero or less shows the bare title.
        if (data.appraiseCount > 0) {
            publicTitle.setText(String.format("用户评价（%s）", Integer.valueOf(data.appraiseCount)));
        } else {
            publicTitle.setText("用户评价");
        }

        // A fresh adapter and layout manager are created on every bind, so no data or empty view
        // from an earlier bind carries over.
        adapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, activity.getSourcePage());
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.setAdapter(adapter);

        if (CommonUtils.isEmpty(data.appraiseList)) {
            // no appraises yet: the empty view invites the user to write one
            View view = CommonUtils.getInflater(activity).inflate(R.layout.place_empty_comment, null);
            // A tap on the empty view reports an event with the seller id, then opens the page for
            // writing an appraisal for that seller.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.newEvent()
                            .addEvent("clickAssessPlace")
                            .addInfo("sellerId", Long.valueOf(data.sellerId))
                            .onClick();
                    PublishEvaluateActivity.start(activity, activity.getCurrentPage(), data.sellerId);
                }
            });
            adapter.setEmptyView(view);
        } else {
            // Only the first appraisal is shown, even when the list holds more.
            adapter.setNewData(data.appraiseList.subList(0, 1));
            // Tapping an item opens that appraisal through ArticleNavigator, passing the current
            // source page.
            adapter.setOnItemClickListener((itemAdapter, view, itemPosition) -> ArticleNavigator.open(itemAdapter.getItem(itemPosition), activity, activity.getSourcePage()));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the full appraisal list for the bound place.
        SellerEvaluateListActivity.start(activity, activity.getSourcePage(), detail, 2);
    }

    public void onEvent(EvalutateEventHolder holder) {
        // Acts only when the bound place had a non-null but empty appraisal list, which is when
        // the empty view is showing. A null list or one that already has appraisals leaves the
        // section alone.
        if (detail.appraiseList != null && detail.appraiseList.size() == 0 && holder != null && holder.resp != null) {
            adapter.setNewData(holder.resp.subList(0, 1));
        }
    }

    public void onEvent(EvalutateReloadEventHolder holder) {
        // Refetches even when the section already shows an appraisal.
        loadAppraises();
    }

    private void loadAppraises() {
        // Requests essays for the bound seller, and the result arrives in the callback below.
        WeddingApi.getSellerEssays(detail.sellerId, 1L, new ApiCallback() {
            @Override
            public void onResponse(Object o, String s, int code) {
                // The response object is cast to AppraiseListResponse, so the API must deliver
                // that type for this request.
                onAppraisesLoaded((AppraiseListResponse) o, s, code);
            }

            public void onAppraisesLoaded(AppraiseListResponse resp, String s, int code) {
                // The result is dropped once the activity is finishing, or when the seller has no
                // appraises (another seller's evaluation also triggers this fetch).
                if (activity.isFinishing() || CommonUtils.isEmpty(resp.resp)) return;

                // Replaces whatever is shown, including the empty view, with the first fetched
                // appraisal.
                adapter.setNewData(resp.resp.subList(0, 1));
            }

            // Failures are ignored, so the section keeps what it showed before.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
