/*
 * Holds the four parts of a combo's detail tab until its views exist, then fills them. setData
 * stores the lists and sets hasData; it calls showData itself only once graphicAdapter and the
 * view exist, and otherwise onViewCreated calls showData after building the lists. Either order of
 * the two calls therefore reaches showData on a built view. showData always replaces the graphic
 * list, and shows or hides each other block from that block's own data.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductCaseList;
import com.dream.wedding.bean.pojo.ProductComboList;
import com.dream.wedding.module.combo.AllCaseActivity;
import com.dream.wedding.module.combo.adapter.AllCaseAdapter;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 图文详情 tab of a combo: the combo's single items (套餐单品), its graphic content, its cases
 * (套餐案例, with "查看全部" when there are more than shown) and similar combos. Each part without
 * data stays hidden. Data given before the view exists is shown once it does.
 */
public class ComboDetailFragement extends BaseFragment {

    /**
     * Read from the "articleId" argument in onViewCreated and stays 0 when there are no arguments;
     * the graphic adapter and the 查看全部 link both use it.
     */
    private long productId;

    private LinearLayout singleItemLayout;
    private TextView singleItemTitleTv;
    private LinearLayout caseLayout;
    private TextView caseTitleTv;
    private TextView caseMoreTv;
    private TextView likeHintTv;

    private GraphicMultiAdapter graphicAdapter;
    private ProductBaseAdapter singleItemAdapter;
    private AllCaseAdapter caseAdapter;
    private ProductBaseAdapter likeAdapter;

    /**
     * Set by setData and never cleared, so a view created again later is refilled from the kept
     * fields.
     */
    private boolean hasData;
    /**
     * These keep the last setData values and any may be null; showData hides a block whose data is
     * null or empty, but hands contentNodes to the graphic adapter as it is.
     */
    private List<ContentNode> contentNodes;
    private List<ProductBase> similarCombos;
    private ProductCaseList cases;
    private ProductComboList singleItems;

    /**
     * The id is stored under "articleId", as the graphic content's id. The combo's parts come
     * through setData, so the combo itself is not kept.
     */
    public static ComboDetailFragement newInstance(long productId, ProductBase product) {
        ComboDetailFragement fragment = new ComboDetailFragement();
        Bundle bundle = new Bundle();
        bundle.putLong("articleId", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.combo_fragment_graphic_content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the graphic adapter is built below, because that adapter is given productId
        // when it is constructed.
        if (getArguments() != null) {
            productId = getArguments().getLong("articleId");
        }
        // The cast needs the host to be a BaseFragmentActivity; its page info goes to the
        // single-item, case and like adapters and to AllCaseActivity.
        BaseFragmentActivity host = (BaseFragmentActivity) getActivity();
        singleItemLayout = (LinearLayout) view.findViewById(R.id.single_item_layout);
        singleItemTitleTv = (TextView) view.findViewById(R.id.single_item_title_tv);
        caseLayout = (LinearLayout) view.findViewById(R.id.case_layout);
        caseTitleTv = (TextView) view.findViewById(R.id.case_title_tv);
        caseMoreTv = (TextView) view.findViewById(R.id.case_more_tv);
        likeHintTv = (TextView) view.findViewById(R.id.like_hint_tv);

        RecyclerView detailRecyclerView = (RecyclerView) view.findViewById(R.id.detail_recyclerView);
        setupList(detailRecyclerView, new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(10)));
        // Built with no data; showData supplies the content nodes.
        graphicAdapter = new GraphicMultiAdapter(null, host, productId);
        detailRecyclerView.setAdapter(graphicAdapter);

        RecyclerView singleItemRecyclerView = (RecyclerView) view.findViewById(R.id.single_item_recyclerView);
        setupList(singleItemRecyclerView, new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        singleItemAdapter = new ProductBaseAdapter.Builder(host.getPageInfo()).setType(ProductBaseAdapter.TYPE_PRODUCT).build();
        singleItemRecyclerView.setAdapter(singleItemAdapter);

        RecyclerView caseRecyclerView = (RecyclerView) view.findViewById(R.id.case_recyclerView);
        // Cases are laid out two per row.
        setupList(caseRecyclerView, new GridLayoutManager(host, 2));
        caseAdapter = new AllCaseAdapter.Builder(host.getPageInfo()).build();
        caseRecyclerView.setAdapter(caseAdapter);
        // Opens the full case list for this combo's productId.
        caseMoreTv.setOnClickListener(v -> AllCaseActivity.start(host, host.getPageInfo(), productId));

        RecyclerView likeRecyclerView = (RecyclerView) view.findViewById(R.id.like_recyclerView);
        setupList(likeRecyclerView, new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        likeRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(10)));
        likeAdapter = new ProductBaseAdapter.Builder(host.getPageInfo()).setType(ProductBaseAdapter.TYPE_COMBO).build();
        likeRecyclerView.setAdapter(likeAdapter);

        // Covers setData having run before the view existed, when it could not call showData
        // itself.
        if (hasData) {
            showData();
        }
    }

    private void setupList(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // The lists scroll with the page, not on their own
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setData(List<ContentNode> contentNodes, List<ProductBase> similarCombos, ProductCaseList cases,
            ProductComboList singleItems) {
        this.contentNodes = contentNodes;
        this.similarCombos = similarCombos;
        this.cases = cases;
        this.singleItems = singleItems;
        this.hasData = true;
        // graphicAdapter is set only in onViewCreated, so before that the data is just stored;
        // getView() is null again after the view is destroyed, while the adapter field still holds
        // the old adapter.
        if (graphicAdapter != null && getView() != null) {
            showData();
        }
    }

    private void showData() {
        graphicAdapter.setNewData(contentNodes);

        if (singleItems != null && !CommonUtils.isEmpty(singleItems.list)) {
            singleItemLayout.setVisibility(View.VISIBLE);
            // The title uses the larger of the server count and the list size, so a count lower
            // than the list still shows what is listed; e.g. count 8 with 3 items gives 套餐单品 (8).
            int count = Math.max(singleItems.count, singleItems.list.size());
            singleItemTitleTv.setText("套餐单品 (" + count + ")");
            singleItemAdapter.setNewData(singleItems.list);
        } else {
            singleItemLayout.setVisibility(View.GONE);
        }

        if (cases != null && !CommonUtils.isEmpty(cases.list)) {
            caseLayout.setVisibility(View.VISIBLE);
            // Same rule as the single items; e.g. count 10 with 4 cases gives 套餐案例 (10) and, since
            // 10 > 4, shows the link, while count 4 with 4 cases hides it.
            int count = Math.max(cases.count, cases.list.size());
            caseTitleTv.setText("套餐案例 (" + count + ")");
            // "查看全部" only when some cases are not shown here
            caseMoreTv.setVisibility(count > cases.list.size() ? View.VISIBLE : View.GONE);
            caseAdapter.setNewData(cases.list);
        } else {
            caseLayout.setVisibility(View.GONE);
        }

        // With no similar combos only the hint is hidden, and the like adapter is not given new
        // data.
        if (!CommonUtils.isEmpty(similarCombos)) {
            likeHintTv.setVisibility(View.VISIBLE);
            likeAdapter.setNewData(similarCombos);
        } else {
            likeHintTv.setVisibility(View.GONE);
        }
    }
}
