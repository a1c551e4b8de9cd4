/*
 * Shows a titled vertical list of pictures that the caller passes in. start packs the title, the
 * picture list and a PageInfo into the intent. onCreate reads them back, builds the list, then
 * hands the pictures to the adapter. readIntent must run before initView, which uses the title,
 * and initView must run before addPictures, which needs the adapter.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.wedding.adapter.CaseGalleryAdapter;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.PageInfo;

public class CaseGalleryActivity extends BaseFragmentActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private String title;
    private ArrayList<Picture> pictures;

    private CaseGalleryAdapter adapter;

    @Override
    protected String getPageName() {
        return CaseGalleryActivity.class.getName();
    }


    public static void start(
            BaseFragmentActivity activity,
            String title,
            ArrayList<Picture> pictures,
            PageInfo pageInfo) {
        Intent intent = new Intent(activity, CaseGalleryActivity.class);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_scan_pics", pictures);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initView();
        adapter.addPictures(pictures);
    }


    private void initView() {
        titleView.style(TitleView.STYLE_NORMAL)
                .title(title);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CaseGalleryAdapter(this);
        rvList.setAdapter(adapter);

        ItemDecoration itemDecoration = new ItemDecoration(CommonUtils.dp2px(10.0F));
        rvList.addItemDecoration(itemDecoration);
    }

    private void readIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("intent_title");
        // This is an unchecked cast of the Serializable extra; without that extra, pictures is
        // null when it reaches addPictures.
        pictures = (ArrayList<Picture>) intent.getSerializableExtra("intent_scan_pics");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acctivity_case_gallery;
    }

    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        //设置ItemView的偏移量
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so every picture, the last one included, gets the
            // full space below it and none at the sides.
            outRect.bottom = space;
        }
    }
}
