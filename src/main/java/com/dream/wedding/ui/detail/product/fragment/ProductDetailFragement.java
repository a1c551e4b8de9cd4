/*
 * Shows a product's detail as two vertical lists: content nodes in the upper list, and linked
 * products with a hint label in the lower one. newInstance puts the article id into the arguments.
 * onActivityCreated reads that id, builds both adapters and then replays any data that setData
 * received earlier. setData may be called before the views are ready; until the adapters exist it
 * only records a closure that repeats the call later.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.List;

import unnamed.CommonUtils;

public class ProductDetailFragement extends BaseFragment{

    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.like_hint_tv)
    TextView hintTv;
    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;
    /**
     * Adapter for the linked-product list; it stays null until setupRecyclerViews runs.
     */
    private ProductBaseAdapter likeAdapter;
    private long articleId;
    /**
     * Also null until setupRecyclerViews runs; setData treats it as the sign that both lists are
     * ready.
     */
    private GraphicMultiAdapter graphicAdapter;
    // setData before the lists exist is kept until onActivityCreated
    private Runnable pendingData;

    /**
     * The id travels in the argument bundle under "articleId", which is the same key loadArguments
     * reads back.
     */
    public static  ProductDetailFragement newInstance(long id){
        ProductDetailFragement fragement=new ProductDetailFragement();
        Bundle bundle=new Bundle();
        bundle.putLong("articleId",id);
        fragement.setArguments(bundle);
        return  fragement;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // articleId must be set before setupRecyclerViews, because that method hands it to the
        // content adapter.
        loadArguments();
        super.onActivityCreated(savedInstanceState);
        setupRecyclerViews();
        // Replays the last setData call made before the adapters existed. Each early call
        // overwrites the previous closure, so only the latest data is applied.
        if (pendingData != null) pendingData.run();
    }


    private void loadArguments() {
        if(this.getArguments() != null) {
            // Without arguments, articleId keeps its default of 0.
            this.articleId = this.getArguments().getLong("articleId");
        }
    }


    private void setupRecyclerViews() {
        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 100 scrolled-off item views cached for reuse without rebinding; the like
        // list below keeps 40.
        detailRecyclerView.setItemViewCacheSize(100);
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        detailRecyclerView.setLayoutManager(layoutManager);
        // Starts with no items; the content nodes arrive later through setData.
        graphicAdapter = new GraphicMultiAdapter(null, (BaseFragmentActivity) getActivity(),articleId);
        detailRecyclerView.setAdapter(graphicAdapter);
        // Item spacing comes from a padding decoration built with a 10dp value.
        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(10)));

        likeRecyclerView.setDrawingCacheEnabled(true);
        likeRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        likeRecyclerView.setItemViewCacheSize(40);
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeRecyclerView.setHasFixedSize(true);
        LinearLayoutManager ly = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        likeRecyclerView.setLayoutManager(ly);
        likeAdapter = new ProductBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageSource())
                .setType(3)
                .build();
        likeRecyclerView.setAdapter(likeAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_graphic_content;
    }


    public void setData(List<ContentNode> graphicInfoList,List<ProductBase> links){
        // Before onActivityCreated both adapters are null, so the call is deferred and replayed
        // later with the same arguments.
        if (graphicAdapter == null) { pendingData = () -> setData(graphicInfoList, links); return; }
        graphicAdapter.setNewData(graphicInfoList);
        // The hint label shows only when CommonUtils.isEmpty reports links as non-empty. Otherwise
        // the label is hidden and likeAdapter is not given new data.
        if(CommonUtils.isEmpty(links)){
            hintTv.setVisibility(View.GONE);
        }else{
            hintTv.setVisibility(View.VISIBLE);
        }
        if(!CommonUtils.isEmpty(links)) {
            likeAdapter.setNewData(links);
        }
    }
}
