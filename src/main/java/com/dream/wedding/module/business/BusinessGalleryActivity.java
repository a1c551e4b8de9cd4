/*
 * Shows a seller's photos in a two-column staggered grid and opens a full-screen browser at the
 * tapped photo. The activity starts either with a seller id, in which case the photos are fetched
 * through WeddingApi, or with a ready picture list carried in the intent, which is shown without a
 * request. onCreate reads both extras, sets the title and builds the grid, and the grid setup then
 * picks the passed list or a fetch. Either path ends in showPictures, which replaces the adapter
 * data that the browser later reads.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.response.BusinessGalleryPojo;
import com.dream.wedding.im.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.dream.wedding.module.business.adapter.BusinessGalleryAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ImageBrowser;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * 商家照片
 */
public class BusinessGalleryActivity extends BaseFragmentActivity {


    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rc_img_list)
    RecyclerView mRecyclerView;
    /**
     * Stays -1 when the activity was started with a picture list, because no seller id extra is
     * written then.
     */
    private long sellerId;
    BusinessGalleryAdapter adapter;

    /**
     * Non-null only when the activity was started through startWithPictures; if present, the
     * network fetch is skipped.
     */
    private ArrayList<Picture> pictureList;

    public static void startBySellerId(BaseFragmentActivity activity, long sellerId, PageInfo pageInfo) {
        Intent intent = new Intent(activity, BusinessGalleryActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_page_jump",pageInfo);
        activity.startActivity(intent);
    }

    /**
     * The list goes in as a Serializable extra and onCreate casts it back to ArrayList, so callers
     * must pass an ArrayList.
     */
    public static void startWithPictures(BaseFragmentActivity activity, List<Picture> pictureList, PageInfo pageInfo) {
        Intent intent = new Intent(activity, BusinessGalleryActivity.class);
        intent.putExtra("picturelist", (Serializable) pictureList);
        intent.putExtra("intent_page_jump",pageInfo);
        activity.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sellerId = getIntent().getLongExtra("intent_seller_id", -1);
        pictureList = (ArrayList<Picture>) getIntent().getExtras().get("picturelist");
        initTitleView();
        initRecyclerView();

    }

    private void initRecyclerView() {
        // Two columns, scrolling vertically; the staggered layout lets photos of different heights
        // pack without gaps between rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BusinessGalleryAdapter(R.layout.gallery_item);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpacingDecoration(10, 10, true));
        // The listener's parameter shadows the field, so the field is reached through
        // BusinessGalleryActivity.this. The browser gets the adapter's whole current list and
        // starts at the tapped position, so the index and the list stay in step.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageBrowser.getInstance().setContext(BusinessGalleryActivity.this)
                        .setIndex(position)
                        .setImageList(BusinessGalleryActivity.this.adapter.getData())
                        .setShowDownButton(false)
                        .setEnableClickClose(true)
                        .setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
                        .setFolderName("mhl_download_pic")
                        .setScaleLevel(1, 3, 8)
                        .setZoomTransitionDuration(300)
                        .setEnableDragClose(false)
                        .setShowCloseButton(false)
                        .setShowErrorToast(true)
                        .start();
            }
        });

        // The adapter exists before either branch runs, so both the list passed in and a later
        // response can fill it.
        if (pictureList != null) {
            showPictures(pictureList);
        } else {
            loadGalleryData();
        }

    }

    private void loadGalleryData() {
        // onFailure, onError and onResponse each hide this indicator; onResponse hides it even
        // when the response carries no pictures.
        showLoading("", false, false);
        WeddingApi.getAlbumFeedList(sellerId, new ApiCallback<BusinessGalleryPojo>(context) {

            @Override
            public void onPreLoaded(String tag, BusinessGalleryPojo pojo) {
                super.onPreLoaded(tag, pojo);
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
            }

            @Override
            public void onError(BusinessGalleryPojo pojo, String errorMsg, int status) {
                super.onError(pojo, errorMsg, status);
                hideLoading();
            }

            @Override
            public void onResponse(BusinessGalleryPojo pojo, String tag, int stage) {
                // A null body or a null resp leaves the grid unchanged. The cast requires resp to
                // be an ArrayList at run time.
                if (pojo != null && pojo.resp != null) {
                    showPictures((ArrayList<Picture>) pojo.resp);
                }
                hideLoading();
            }
        });


    }

    private void showPictures(ArrayList<Picture> pictures) {
        // Replaces the data rather than appending to it, so a second call shows only the new list.
        adapter.setNewData(pictures);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_gallery;
    }

    private void initTitleView() {
        titleView.setStyle(TitleView.STYLE_DEFAULT)
                .setTitle("店面环境");
    }


}
