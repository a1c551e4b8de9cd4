package com.dream.wedding.module.space.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.detail.CaseDetailActivity;

import java.util.List;

import unnamed.CaseNodeBuilder;
import unnamed.CommonUtils;
import unnamed.NodeListAdapter;
import unnamed.PageInfo;

/**
 * 空间/模块详情的公共部分: a title bar, the content nodes of one part of a case article and, below
 * them, an entry to the whole case. Subclasses load the nodes and hand them to showNodes.
 */
public abstract class BaseDetailFragment extends BaseFragment {

    protected static final String ARG_SPACE_NAME = "intent_space_name";
    protected static final String ARG_ARTICLE_ID = "articleId";
    protected static final String ARG_TITLE = "intent_title";
    protected static final String ARG_PAGE_INFO = "intent_page_jump";

    protected TitleView titleView;
    protected EmptyView emptyView;
    protected ListView nodeList;
    protected TextView openCaseView;
    protected NodeListAdapter nodeAdapter;

    protected long articleId;
    protected String spaceName;
    protected PageInfo pageJump;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        articleId = args.getLong(ARG_ARTICLE_ID, -1);
        spaceName = args.getString(ARG_SPACE_NAME);
        pageJump = (PageInfo) args.getSerializable(ARG_PAGE_INFO);
        readArguments(args);

        titleView = (TitleView) view.findViewById(R.id.title_view);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        nodeList = (ListView) view.findViewById(R.id.lv_nodes);
        openCaseView = (TextView) view.findViewById(R.id.tv_open_case);

        titleView.setStyle(TitleView.STYLE_NORMAL).setTitle((CharSequence) getTitle()).apply();
        nodeAdapter = new NodeListAdapter((BaseFragmentActivity) getActivity());
        nodeList.setAdapter(nodeAdapter);
        emptyView.bindContentView(nodeList);
        emptyView.setRetryDataListener(() -> load());
        // The whole case is only reachable when the intent named one.
        openCaseView.setVisibility(articleId > 0 ? View.VISIBLE : View.GONE);
        openCaseView.setOnClickListener(v -> CaseDetailActivity.start((BaseFragmentActivity) getActivity(), articleId,
                pageJump != null ? pageJump : new PageInfo()));
        load();
    }

    private void load() {
        emptyView.showLoading();
        loadNodes();
    }

    /**
     * Shows the nodes, or the empty state for none.
     */
    protected void showNodes(List<ContentNode> nodes) {
        if (getActivity() == null || emptyView == null) {
            return;
        }
        if (CommonUtils.isEmpty(nodes)) {
            emptyView.showEmpty();
            return;
        }
        emptyView.showContent();
        nodeAdapter.setContent(nodes, CaseNodeBuilder.collectPictures(nodes), true, 4, articleId);
    }

    protected void showError() {
        if (getActivity() == null || emptyView == null) {
            return;
        }
        emptyView.showError();
    }

    /**
     * Reads the subclass's own arguments, before the views are set up.
     */
    protected abstract void readArguments(Bundle args);

    protected abstract String getTitle();

    /**
     * Requests the nodes; the answer goes to showNodes or showError.
     */
    protected abstract void loadNodes();
}
