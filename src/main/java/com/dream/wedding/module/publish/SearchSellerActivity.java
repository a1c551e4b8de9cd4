/*
 * Searches sellers by name and hands the chosen one back to the caller. A search starts from the
 * keyboard action or the search button. search sends the trimmed keyword for the first page of 20
 * and replaces the list with the answer. Tapping a row puts that seller into the result intent and
 * closes the screen.
 */
package com.dream.wedding.module.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.publish.adapter.SelectedSellerAdapter;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * Finds a seller by name for a post; a tap returns it (RESULT_OK, "intent_seller_list") to the
 * screen that opened it with REQUEST_CODE.
 */
public class SearchSellerActivity extends BaseFragmentActivity {

    /**
     * Request code the caller receives in onActivityResult for a seller picked here.
     */
    public static final int REQUEST_CODE = 258;

    private EditText searchEt;
    private SelectedSellerAdapter adapter;

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, SearchSellerActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_seller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleView) findViewById(R.id.title_view)).setTitle("搜索商家").showBackButton();
        searchEt = findViewById(R.id.search_et);
        // Any editor action, including Enter, starts a search; returning true consumes it.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        findViewById(R.id.search_tv).setOnClickListener(v -> search());
        RecyclerView recyclerView = findViewById(R.id.seller_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectedSellerAdapter(R.layout.item_add_seller);
        // Search results can only be picked, not removed.
        adapter.setDeletable(false);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent data = new Intent();
            data.putExtra("intent_seller_list", adapter.getItem(position));
            setResult(RESULT_OK, data);
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    private void search() {
        String keyword = searchEt.getText().toString().trim();
        // An empty or blank keyword shows a hint and sends no request.
        if (CommonUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入商家名称");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("searchText", keyword);
        // Only the first page is requested; there is no paging on this screen.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        WeddingApi.searchSellerList(params, new ApiCallback<SellerListResponse>(requestTag) {
            @Override
            public void onResponse(SellerListResponse response, String message, int code) {
                // A null response clears the list too, and the check below then tells the user
                // nothing was found.
                adapter.setNewData(response == null ? null : response.resp);
                if (CommonUtils.isEmpty(adapter.getData())) {
                    ToastUtils.show("没有找到相关商家");
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return "searchSeller";
    }
}
