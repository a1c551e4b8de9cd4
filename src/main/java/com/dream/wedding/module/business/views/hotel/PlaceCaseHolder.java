/*
 * Renders a place's case section, which has a title with the case count, a two-column grid of
 * cases and a "see more" link. The constructor sets up the grid and its adapter once. Each bind
 * chooses which cases to show and saves the seller id. The link then opens the full case list for
 * that seller id.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.business.RecommendCaseActivity;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;

public class PlaceCaseHolder extends BaseHolder<PlaceDetailInfo> implements View.OnClickListener {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private BaseFragmentActivity activity;
    private UndertakeCaseAdapter caseAdapter;
    /**
     * Set by bind and read by onClick, so a click before any bind passes 0.
     */
    private long sellerId;

    public PlaceCaseHolder(View itemView) {
        super(itemView);
        // The bound view fields are used right after super, so they must already be assigned by
        // this point. The item's context has to be a BaseFragmentActivity.
        activity= (BaseFragmentActivity) rootView.getContext();
        caseAdapter = new UndertakeCaseAdapter(activity);
        publicSeeMoreRight.setOnClickListener(this);
        // Two columns, laid out vertically.
        publicRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity,2,LinearLayoutManager.VERTICAL,false));
        publicRecyclerView.addItemDecoration(new GridDividerItemDecoration(0,10,10));
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setAdapter(caseAdapter);

    }

    @Override
    public void bind(int position, PlaceDetailInfo data) {
        // A null info or a null case list returns early, so the title and grid from any earlier
        // bind stay as they were.
        if (data == null || data.caseList == null) {
            return;
        }
        this.sellerId = data.sellerId;
        // A count of 7 gives "承办案例（7）". A count of zero or less leaves the title text unchanged.
        if (data.caseCount > 0) {
            publicTitle.setText(String.format("承办案例（%s）", Integer.valueOf(data.caseCount)));
        }

        // more than four cases: only the first two are shown
        List caseList = new ArrayList<>();
        // Five cases give a new two-item list. Four or fewer pass the original list itself, not a
        // copy.
        if (data.caseList.size() > 4) {
            for (int i = 0; i < 2; i++) {
                caseList.add(data.caseList.get(i));
            }
        } else {
            caseList = data.caseList;
        }

        // An empty list hides the grid. A later bind with cases makes it visible again.
        if(!CommonUtils.isEmpty(caseList)){
            publicRecyclerView.setVisibility(View.VISIBLE);
            caseAdapter.setData(caseList, true, true);
        } else {
            publicRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the seller id saved by the latest bind.
        RecommendCaseActivity.start(activity, sellerId, activity.getSourcePage());

    }
}
