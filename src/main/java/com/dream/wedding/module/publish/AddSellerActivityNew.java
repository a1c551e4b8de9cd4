/*
 * Lets the user edit a list of chosen sellers and returns it to the caller. start passes the
 * current list as a serializable extra and launches with REQUEST_CODE_SELECT_SELLER. onCreate
 * copies that list into selectedSellers before building the RecyclerView, whose adapter then holds
 * the displayed data. The list footer opens SearchSellerActivity, and its result for request code
 * 258 is added here. The title's save action sends the adapter's list back under
 * EXTRA_SELECTED_SELLER_LIST with RESULT_OK.
 */
package com.dream.wedding.module.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.module.publish.adapter.SelectedSellerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.CommonUtils;

/**
 * 添加商家页面
 */
public class AddSellerActivityNew extends BaseFragmentActivity {

    public static final int REQUEST_CODE_SELECT_SELLER = 122;
    /**
     * The same key carries the incoming list and the list returned on save.
     */
    public static final String EXTRA_SELECTED_SELLER_LIST = "intent_selected_seller_list";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.seller_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * 已选商家
     */
    private List<SellerBase> selectedSellers = new ArrayList<>();
    private SelectedSellerAdapter sellerAdapter;

    public static void start(BaseFragmentActivity activity, PageInfo data, List<SellerBase> selectedSellers) {
        Intent intent = new Intent(activity, AddSellerActivityNew.class);
        intent.putExtra("intent_page_jump", data);

        Bundle bundle = new Bundle();
        // The cast needs a Serializable list implementation; any other list throws
        // ClassCastException before the activity starts.
        bundle.putSerializable(EXTRA_SELECTED_SELLER_LIST, (Serializable) selectedSellers);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_SELLER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must come before initView, because initView hands selectedSellers to the
        // adapter.
        initData();
        initView();
    }

    private void initData() {
        List<SellerBase> sellerBases = (List<SellerBase>) getIntent().getSerializableExtra(EXTRA_SELECTED_SELLER_LIST);
        // A missing or empty extra leaves the list empty, so the screen opens showing only the add
        // footer.
        if (!CommonUtils.isEmpty(sellerBases)) {
            selectedSellers.addAll(sellerBases);
        }
    }

    private void initView() {
        titleView.setTitleType(TitleView.TYPE_RIGHT_TEXT).setTitle((CharSequence) "选择商家").showBackButton().setRightText("保存")
                .setRightTextColor(R.color.b1).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's data includes sellers added in onActivityResult, so this list is
                // returned, not the initial extra.
                List<SellerBase> resultSellers = sellerAdapter.getData();
                if (CommonUtils.isEmpty(resultSellers)) {
                    ToastUtils.show("请至少选择一个商家");
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRA_SELECTED_SELLER_LIST, (Serializable) resultSellers);
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        View listFooter = LayoutInflater.from(this).inflate(R.layout.view_add_seller_list_empty, null);
        listFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageInfo is not declared here; it comes from the base activity.
                SearchSellerActivity.start(AddSellerActivityNew.this, pageInfo);
            }
        });

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false));
        sellerAdapter = new SelectedSellerAdapter(R.layout.item_add_seller);
        sellerAdapter.addFooterView(listFooter);
        mRecyclerView.setAdapter(sellerAdapter);
        mRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, 20));
        sellerAdapter.setNewData(selectedSellers);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_seller;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK.
        if (resultCode == -1 && requestCode == 258) {
            SellerBase sellerBase = (SellerBase) data.getSerializableExtra("intent_seller_list");
            if (sellerBase != null) {
                // contains relies on SellerBase equality, so a seller equal to one already listed
                // is rejected with a toast.
                if (sellerAdapter.getData().contains(sellerBase)) {
                    ToastUtils.show("该商家已选择");
                    return;
                }

                // The cap is checked before adding: with 10 sellers listed, the 11th is refused,
                // so this path never grows the list past 10.
                if (sellerAdapter.getData().size() >= 10) {
                    ToastUtils.show("最多可添加10个商家");
                    return;
                }

                sellerAdapter.addData(sellerBase);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }
}
