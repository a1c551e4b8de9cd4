/*
 * Shows one CandyFragment for the numeric view type passed in the launch intent. The title bar's
 * right icon opens search for the same type. The type sets the page name and the title text, and
 * types without a case get an empty page name and an empty title.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.candy.fragment.CandyFragment;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.DebouncedClickListener;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;

public class WeddingCandyActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Stays empty for view types that have no case in readViewTypeAndTitle.
     */
    private String titleText = "";

    private int viewType;
    private CandyFragment candyFragment;

    @Override
    protected String getPageName() {
        if (viewType == 1) {
            return "findScheme";
        }
        else if (viewType == 10) {
            return "findPhoto";
        }
        else if (viewType == 9) {
            return "findDress";
        }
        else if (viewType == 2) {
            return "placeLookup";
        }
        else if (viewType == 11) {
            return "overseas";
        }
        else if (viewType == 12) {
            return "travelPhoto";
        }
        else {
            return "";
        }
    }

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, int viewType){
        Intent intent = new Intent(activity, WeddingCandyActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("view_type", viewType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so viewType and titleText are already set while the base
        // onCreate runs.
        readViewTypeAndTitle();
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initViews();
        setupTitleAndFragment();
    }

    private void readViewTypeAndTitle(){
        viewType = getIntent().getIntExtra("view_type",0);
        switch (viewType) {
            case 1:
                titleText = "婚礼策划";
                break;

            case 2:
                titleText = "婚宴场地";
                break;

            case 9:
                titleText = "婚纱礼服";
                break;

            case 10:
                titleText = "婚纱照";
                break;

            case 11:
                titleText = "海外婚礼";
                break;

            case 12:
                titleText = "全球旅拍";
                break;

            default:
                break;
        }
    }

    private void setupTitleAndFragment(){
        titleView.setTitleStyle(TitleView.STYLE_NORMAL).setRightIcon(R.drawable.serach_black_icon).setTitle((CharSequence) titleText)
                .setRightClickListener(new DebouncedClickListener(this,2000L) {
                    @Override
                    public void onSingleClick(View view) {
                        SearchActivity.start(WeddingCandyActivity.this,WeddingCandyActivity.this.pageInfo,WeddingCandyActivity.this.viewType,0);
                    }
                });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created only while the field is null, so this instance adds one
        // CandyFragment to the container.
        if (null == candyFragment) {
            candyFragment = CandyFragment.newInstance(viewType);
            transaction.add(R.id.fragment_container,candyFragment);
            transaction.replace(R.id.fragment_container,candyFragment);
            transaction.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wedding_candy_activity;
    }
}
