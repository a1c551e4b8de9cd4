/*
 * Hosts a seller's full case list, held in a SellerDetailCaseFragment, under a title bar. start
 * passes the seller id and first category id as extras, and onCreate reads them back. The fragment
 * is added to fl_content only on a fresh start, because after recreation the fragment manager
 * restores the fragment itself. In that case caseFragment stays null.
 */
package com.dream.wedding.module.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.seller.fragment.SellerDetailCaseFragment;

import unnamed.PageInfo;
import unnamed.StatusBarUtils;

//商家全部案例
public class SellerCaseActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;

    private long sellerId;
    private int categoryFirstId;
    private SellerDetailCaseFragment caseFragment;

    /**
     * No extras are set here, so the seller id and category id are read back as 0.
     */
    public static void start(BaseFragmentActivity activity){
        Intent intent = new Intent(activity, SellerCaseActivity.class);
        activity.startActivity(intent);
    }

    public static void start(Context context, PageInfo pageJump, long sellerId, int categoryFirstId){
        Intent intent = new Intent(context, SellerCaseActivity.class);
        intent.putExtra("sellerId",sellerId);
        // The seller id also goes into the PageInfo map, which is passed on as the
        // "intent_page_jump" extra.
        pageJump.infoMap.put("sellerId",sellerId);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("sellerCategoryFirstId",categoryFirstId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true,titleView);
        // The extras must be read before the fragment is created below, since they are passed to
        // newInstance.
        readIntentExtras();
        // The back button finishes this activity.
        titleView.setType(TitleView.TYPE_NORMAL).setTitle((CharSequence) "案例").setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A non-null saved state means the fragment manager already restored the fragment; adding
        // another would stack a second copy.
        if (savedInstanceState == null) {
            caseFragment = SellerDetailCaseFragment.newInstance(sellerId,categoryFirstId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, caseFragment).commit();
        }
    }

    private void readIntentExtras(){
        sellerId = getIntent().getLongExtra("sellerId", 0);
        // A missing extra gives 0 for both ids.
        categoryFirstId = getIntent().getIntExtra("sellerCategoryFirstId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_case_all;
    }

    @Override
    protected String getPageName() {
        return "sellercaseALL";
    }
}
