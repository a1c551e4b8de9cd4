/*
 * Renders one search-result section, such as products, diaries, posts or sellers, as a single card
 * inside a vlayout DelegateAdapter. The caller hands in one list through a setter, and that setter
 * also records which section type to draw. On bind, the stored type picks one bind method, which
 * fills a nested RecyclerView. If that section's list is null or empty, the whole card is hidden
 * instead. Each card has a "more" link that switches the shared TabLayout to the matching tab, and
 * item taps open detail screens through the hosting activity.
 */
package com.dream.wedding.adapter.other;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.CommonUtils;

public class SearchAllLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the list that matches displayType is read during a bind, so the other lists may stay
     * null.
     */
    private List<ProductBase> productList;
    private List<ArticleBase> diaryList;
    private List<ArticleBase> postList;
    private List<SellerBase> sellerList;
    /**
     * Section codes for displayType, passed in by callers of the setters. A value matching none of
     * them binds nothing.
     */
    public static int PRODUCT_TYPE = 1;
    public static int DIARY_TYPE = 2;
    public static int POST_TYPE = 3;
    public static int SELLER_TYPE = 4;

    /**
     * Starts at 0, which matches no section, so a bind before any setter call leaves the inflated
     * layout untouched. Each setter overwrites it, so the last setter called decides what the card
     * shows.
     */
    private int displayType;
    private LayoutHelper layoutHelper;
    /**
     * The "more" links call select on tabs 1 to 4, so this TabLayout must hold at least five tabs
     * or getTabAt returns null at click time.
     */
    private final TabLayout tabLayout;
    private BaseFragmentActivity activity;

    /**
     * The context is cast to BaseFragmentActivity, so passing any other Context throws
     * ClassCastException here. The activity supplies the PageInfo used by nested adapters and
     * detail screens.
     */
    public SearchAllLayoutAdapter(Context context, LayoutHelper layoutHelper, TabLayout tabLayout) {
        this.tabLayout=tabLayout;
        this.activity= (BaseFragmentActivity) context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all,parent,false);
        return new SearchAllViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SearchAllViewHolder
        // instances.
        SearchAllViewHolder searchAllViewHolder= (SearchAllViewHolder) viewHolder;
        TextView nameView = searchAllViewHolder.nameView;
        TextView moreView = searchAllViewHolder.moreView;
        RecyclerView recyclerView = searchAllViewHolder.recyclerView;
        LinearLayout rootView =searchAllViewHolder.rootView;
        // Checked in order. For example, after setPostData(list, POST_TYPE), displayType is 3, so
        // only bindPosts runs.
        if(displayType==PRODUCT_TYPE){
           bindProducts( moreView, nameView, recyclerView, rootView);
        }else if (displayType==DIARY_TYPE){
             bindDiaries(moreView, nameView, recyclerView, rootView);
        } else if(displayType==POST_TYPE){
             bindPosts(moreView, nameView, recyclerView, rootView);
        }
        else if(displayType==SELLER_TYPE){
             bindSellers(moreView, nameView, recyclerView, rootView);
        }
    }

    /**
     * Shows sellers in a vertical MyLayoutManager list in the compact style, or hides the card
     * when the list is null or empty.
     */
    private void bindSellers(TextView moreView, TextView nameView, RecyclerView recyclerView, LinearLayout rootView) {
        if (sellerList != null && sellerList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);

            // Tab index 4 is the seller tab that this section's "more" link jumps to.
            moreView.setOnClickListener(view1 -> tabLayout.getTabAt(4).select());
            nameView.setText("商家");
            recyclerView.setLayoutManager(new MyLayoutManager(activity, OrientationHelper.VERTICAL, false));
            SellerBaseAdapter sellerBaseAdapter = new SellerBaseAdapter.Builder(activity.getPageInfo())
                    .setSimpleStyle(true).build();
            recyclerView.setAdapter(sellerBaseAdapter);
            // The RecyclerView is reused across rebinds, so the decoration is added only while
            // none exists. Without this check, every bind would stack another 10dp padding.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(10f)));
            }

            // Sellers whose sellerCategoryFirstId is 2 open PlaceDetailActivity, and all others
            // open SellerDetailActivity. A null item does nothing.
            sellerBaseAdapter.setOnItemClickListener((adapter, view1, position) -> {
                SellerBase base = (SellerBase) adapter.getItem(position);
                if (base != null && base.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(activity, activity.getPageInfo(), base.sellerId);
                } else if (base != null) {
                    SellerDetailActivity.start(activity, activity.getPageInfo(), base.sellerId);
                }
            });
            // A fresh adapter is built on every bind, and the data is pushed into it last, after
            // the listener is attached.
            sellerBaseAdapter.setNewData(sellerList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows posts in a two-column grid with compact article cards, or hides the card when the list
     * is null or empty.
     */
    private void bindPosts(TextView moreView, TextView nameView, RecyclerView recyclerView, LinearLayout rootView) {
        if (postList != null && postList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);

            moreView.setOnClickListener(view1 -> tabLayout.getTabAt(3).select());
            nameView.setText("帖子");
            // The grid has 2 spans, so four posts fill two rows.
            FullyGridLayoutManager postLayoutManager = new FullyGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
            // Guarded for the same reason as in the seller section: the 5dp and 2dp grid spacing
            // must not pile up across rebinds.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new CaseItemDecoration(0, 0, CommonUtils.dpToPx(5f), CommonUtils.dpToPx(2f)));
            }
            recyclerView.setLayoutManager(postLayoutManager);
            ArticleBaseAdapter invitationsAdapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo())
                    .setLive(true)
                    .setCompactMode(true)
                    .build();
            recyclerView.setAdapter(invitationsAdapter);
            invitationsAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // The item is read from getData directly, so position must be inside the list the
                // adapter currently holds.
                ArticleBase base = (ArticleBase) adapter.getData().get(position);
                ArticleNavigator.openArticle(base, activity, activity.getPageInfo());
            });
            // The cast assumes the nested RecyclerView's parent in search_all is a LinearLayout.
            // The margin is changed on the existing params object and never reassigned.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.bottomMargin = CommonUtils.dpToPx(10f);
            invitationsAdapter.setNewData(postList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows diaries as reposted-style cards clipped to one line, in a vertical list. The card is
     * hidden when the list is null or empty.
     */
    private void bindDiaries(TextView moreView, TextView nameView, RecyclerView recyclerView, LinearLayout rootView) {
        if (diaryList != null && diaryList.size() >0) {
            rootView.setVisibility(View.VISIBLE);

            // Tab index 2 is the diary tab.
            moreView.setOnClickListener(view1 -> tabLayout.getTabAt(2).select());
            nameView.setText("日记");
            MyLayoutManager myLayoutManager = new MyLayoutManager(activity, OrientationHelper.VERTICAL, false);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(10f)));
            }
            recyclerView.setLayoutManager(myLayoutManager);
            ArticleBaseAdapter diaryAdapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo())
                    .setReposted(true)
                    .setMaxLines(1)
                    .build();

            recyclerView.setAdapter(diaryAdapter);
            diaryAdapter.setNewData(diaryList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows products in style 4 in a vertical LinearLayoutManager list, or hides the card when the
     * list is null or empty.
     */
    private void bindProducts(TextView moreView, TextView nameView, RecyclerView recyclerView, LinearLayout rootView) {
        if (productList != null && productList.size() > 0) {
             rootView.setVisibility(View.VISIBLE);

            moreView.setOnClickListener(view1 -> tabLayout.getTabAt(1).select());
            nameView.setText("商品");
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
            ProductBaseAdapter productBaseAdapter = new ProductBaseAdapter.Builder(activity.getPageInfo())
                    .setStyle(4)
                    .build();
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dpToPx(10f)));
            }
            recyclerView.setAdapter(productBaseAdapter);
            // Category 1 opens the combo detail screen and category 2 opens the plain product
            // screen. Any other category, or a null item, does nothing.
            productBaseAdapter.setOnItemClickListener((adapter, view1, position) -> {
                ProductBase base = (ProductBase) adapter.getItem(position);
                if (base != null && base.getCategory() == 1) // 组合商品
                {
                    ComboDetailActivity.start(activity, activity.getPageInfo(), base.getProductId());
                } else if (base != null && base.getCategory() == 2) // 普通商品
                {
                    ProductDetailActivity.launch(activity, activity.getPageInfo(), base.getProductId());
                }
            });
            productBaseAdapter.setNewData(productList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the list by reference and sets displayType. The adapter is not notified here, so the
     * caller must trigger a refresh for the card to redraw.
     */
    public void setProductData(List<ProductBase> data,int displayType) {
        this.productList=data;
        this.displayType=displayType;
    }

    public void setDiaryData(List<ArticleBase> data,int displayType) {
        this.diaryList=data;
        this.displayType=displayType;
    }

    public void setPostData(List<ArticleBase> data,int displayType) {
        this.postList=data;
        this.displayType=displayType;
    }

    public void setSellerData(List<SellerBase> data,int displayType) {
        this.sellerList=data;
        this.displayType=displayType;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Caches the title, "more" link, nested list and root views of search_all. The root view is
     * what gets hidden for empty sections.
     */
    class SearchAllViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout rootView;
        public TextView nameView;
        public TextView moreView;
        public RecyclerView recyclerView;
        public SearchAllViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.search_all_rv);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
        }
    }


}
