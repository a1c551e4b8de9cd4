/*
 * Shows a paged two-column grid of RecommendSpace items with pull-to-refresh and load-more. Both
 * actions go through loadData. pageNum is the shared state: a refresh resets it to 1, load-more
 * increments it, and a failed later page decrements it. showList reads pageNum to decide between
 * replacing and appending the list. A positive channelId routes requests to getAfflatus, and any
 * other value routes them to getCaseListBySpace.
 */
package com.dream.wedding.module.space;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.response.SpaceListResponse;
import com.dream.wedding.module.space.adapter.SpaceListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ItemDecorationStyle;
import unnamed.LoadMoreFooterView;
import unnamed.PtrRefreshHelper;
import unnamed.WeddingApi;
import unnamed.CommonUtils;

public class SpaceListFragment extends BaseTabFragment implements PtrRefreshHelper.PtrRefreshListener, PtrHandler {


  @BindView(R.id.pfl_root)
  PtrClassicFrameLayout pflRoot;
  @BindView(R.id.scroll)
  MHLScrollView mScrollView;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;

  private SpaceListAdapter adapter;
  private int pageNum = 1;
  private long spaceId;
  /**
   * The -1 here is replaced in onViewCreated. Fragments built by the one-argument newInstance have
   * no channelId key, so getLong returns 0 and the list-by-space request is used.
   */
  private long channelId = -1;
  private ApiCallback<SpaceListResponse> responseCallback;


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_refresh_list_common;
  }

  /**
   * The first load shows the loading view and requests page 1.
   */
  @Override
  protected void lazyLoad() {
    showLoading("" , false , true);
    loadData(true);
  }

  public static SpaceListFragment newInstance(long spaceId) {
    SpaceListFragment fragment = new SpaceListFragment();
    Bundle args = new Bundle();
    args.putLong("intent_space_id", spaceId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 灵感素材
   */
  public static SpaceListFragment newInstance(long spaceId,long channelId) {
    SpaceListFragment fragment = new SpaceListFragment();
    Bundle args = new Bundle();
    args.putLong("intent_space_id", spaceId);
    args.putLong("channelId",channelId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    spaceId = getArguments().getLong("intent_space_id");
    channelId = getArguments().getLong("channelId");
    setupViews();
  }

  /**
   * Sets up the refresh header, grid, load-more footer, dividers and response callback. The retry
   * button on the adapter's error view reloads page 1.
   */
  private void setupViews() {
    pflRoot.setEnabledNextPtrAtOnce(true);
    pflRoot.setLastUpdateTimeRelateObject(this);
    pflRoot.setPtrHandler(this);
    pflRoot.setKeepHeaderWhenRefresh(true);

    recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    adapter = new SpaceListAdapter.Builder(pageInfo.getJumpInfo())
      .setRetryListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadData(true);
        }
      }).build();

    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
    recyclerview.setAdapter(adapter);
    DividerItemDecoration decoration = new DividerItemDecoration();
    // Gaps of 5dp are drawn in white in both directions, which spaces the grid cells evenly.
    decoration.setStyleProvider(new DividerItemDecoration.StyleProvider() {
      @Override
      public ItemDecorationStyle getHorizontalStyle(int position) {
        return new ItemDecorationStyle.DecorationBuilder()
          .setWidth((float) CommonUtils.dp2px(5.0F))
          .setColor(Color.WHITE)
          .build();
      }

      @Override
      public ItemDecorationStyle getVerticalStyle(int position) {
        return new ItemDecorationStyle.DecorationBuilder()
          .setWidth((float) CommonUtils.dp2px(5.0F))
          .setColor(Color.WHITE)
          .build();
      }
    });
    recyclerview.addItemDecoration(decoration);
    // Registers the grid with the outer scroll view's helper so that nested scrolling reaches the
    // list.
    mScrollView.getHelper().setScrollableView(recyclerview);

    responseCallback = new ApiCallback<SpaceListResponse>(pageInfo.requestTag) {
      @Override
      public void onResponse(SpaceListResponse response, String jsonObject, int status) {
        // A response without resp changes no data, but it still ends the refresh and loading
        // states.
        if (response != null && response.resp != null) {
          showList(response.resp);
        }
        finishRefresh();
      }

      public void onPreLoaded(String url, SpaceListResponse config) {
        super.onPreLoaded(url, config);
      }

      @Override
      public void onError(SpaceListResponse response, String url, int statusCode) {
        // A callback that arrives after the activity is gone or finishing does nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }

        // Failed later pages roll pageNum back, so the next load-more asks for the same page
        // again. Example: page 3 fails, so pageNum goes back to 2, and the retry increments it to
        // 3 again. A failed first page shows the error view instead.
        if (pageNum != 1) {
          pageNum--;
          adapter.loadMoreFail();
        } else {
          adapter.showErrorView();
        }
        finishRefresh();
      }

      @Override
      public void onFailure(Throwable throwable) {
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }

        if (pageNum != 1) {
          pageNum--;
          adapter.loadMoreFail();
        } else {
          adapter.showErrorView();
        }
        finishRefresh();
      }

    };

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendSpace space = (RecommendSpace) adapter.getItem(position);
        if(space != null) {
          // Opens the tapped item as a space detail with its own space id, article id and title.
          SpaceDetailActivity.start((BaseFragmentActivity) getActivity(),SpaceDetailActivity.OPEN_FROM_SPACE, space.spaceId, space.articleId, space.title, pageInfo.getJumpInfo());
        }
      }
    });
  }


  class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    @Override
    public void onLoadMoreRequested() {
      pageNum ++;
      loadData(false);
    }
  }

  @Override
  public View getScrollableView() {
    return recyclerview;
  }

  /**
   * A pull-to-refresh starts only when the outer scroll view is at the top, no load-more is in
   * progress, and the content itself can be pulled down.
   */
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return mScrollView.isAtTop() && !adapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // Load-more stays off during a refresh so that the two requests cannot overlap. A successful
    // first page turns it back on in showList.
    adapter.setEnableLoadMore(false);
    loadData(true);
  }

  private void finishRefresh() {
    hideLoading();
    // pflRoot may already be null when a response arrives late, so the null check avoids a crash
    // in refreshComplete.
    if (pflRoot != null) {
      pflRoot.refreshComplete();
    }
  }

  /**
   * Passing true starts over from page 1. Passing false requests the page that onLoadMoreRequested
   * has already incremented.
   */
  private void loadData(boolean showLoading) {

    if (showLoading) {
      pageNum = 1;
    }
    if (channelId <= 0){
      WeddingApi.getCaseListBySpace(pageNum,spaceId,responseCallback);
    }else{
      WeddingApi.getAfflatus(pageNum,spaceId,channelId,responseCallback);
    }
  }

  private void showList(SpaceListResponse.SpaceList spaceList) {

    List<RecommendSpace> result = spaceList.articleList;

    boolean first = pageNum == 1;
    // An empty first page clears the list and shows the empty view, but it still leaves load-more
    // enabled.
    if (first) {
      if (!CommonUtils.isEmpty(result)) {
        adapter.setNewData(result);
        adapter.setEnableLoadMore(true);
      } else {
        adapter.setNewData(null);
        adapter.showEmptyView();
        adapter.setEnableLoadMore(true);
      }

    } else {
      // An empty later page marks the end of the data. A non-empty one is appended and ends the
      // load-more spinner.
      if (!CommonUtils.isEmpty(result)) {
        adapter.addData(result);
        adapter.loadMoreComplete();
      } else {
        adapter.loadMoreEnd();
      }
    }

  }

}
