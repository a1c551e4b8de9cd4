/*
 * Screen listing wedding cases of one category, chosen by the int extra "intent_type" that start
 * puts in the Intent. initCaseType maps that type to a title and request name before the base
 * onCreate runs. initContent then seeds the shared CaseFilter with the stored location and, for
 * types 1, 11, 10 and 12, builds drop-down tabs from the remote app config. Every tab listener
 * writes one field of filterParams and reloads CaseResultView with the whole filter, so earlier
 * choices in other tabs stay applied. Other types, or a missing config filter, get an empty menu
 * and a load with only the type and location filled in here.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.ui.all.view.CaseClassifyView;
import com.dream.wedding.ui.all.view.CaseFilterView;
import com.dream.wedding.ui.all.view.CaseResultView;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.CaseFilter;
import unnamed.LocationStore;
import unnamed.AppConfigManager;
import unnamed.StatusBarUtils;
import unnamed.CommonUtils;
import unnamed.PageInfo;

/**
 * 全部作品入口类
 */

public class AllCaseActivity extends BaseFragmentActivity {


    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.title_view)
    TitleView titleView;

    private int caseType;
    private String apiName;
    private CaseResultView resultView;

    private String title = "";
    private String defaultTitle = "案例";


    private CandyFilterItem caseFilter;
    /**
     * Single filter object that every tab listener mutates and that is passed whole to each
     * loadData call.
     */
    private CaseFilter filterParams = new CaseFilter();
    /**
     * Tab content views, kept in the same order as the tab titles passed to setDropDownMenu; stays
     * empty when no filter tabs are built.
     */
    private List<View> tabViews = new ArrayList<>();

    /**
     * Passes the caller's PageInfo under "intent_page_jump" and the category under "intent_type",
     * which initCaseType reads back.
     */
    public static void start(BaseFragmentActivity activity,
                             PageInfo pageInfo, int caseType) {
        Intent intent = new Intent(activity,
                AllCaseActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_type", caseType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    @Override
    protected String getApiName() {
        return apiName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so caseType, title and apiName are already set when the base
        // class's onCreate runs, and getApiName returns the mapped name rather than null for
        // mapped types.
        initCaseType();
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, -1, true, titleView);
        initPage();
        initContent();
    }

    /**
     * 初始化传过来的Case类型
     */
    private void initCaseType() {
        // A missing extra defaults to 1, the wedding planning type; filterParams.type copies the
        // raw value before the switch.
        caseType = getIntent().getIntExtra("intent_type", 1);
        filterParams.type = caseType;
        switch (caseType) {
            case 1:
                title = "婚礼策划";
                apiName = "findSchemecase";
                break;
            case 3:
                apiName = "emceecase";
                title = "婚礼主持";
                break;
            case 4:
                apiName = "followshotcase";
                title = "婚礼摄影";
                break;
            case 5:
                apiName = "videocameracase";
                title = "婚礼摄像";
                break;
            case 8:
                apiName = "makeupcase";
                title = "婚礼跟妆";
                break;
            // Type 9 sets a title but no apiName, so getApiName returns null for it, as it does
            // for any unmapped type.
            case 9:
                title = "婚纱礼服";
                break;
            case 10:
                apiName = "findPhotocase";
                title = "婚纱照";
                break;
            case 11:
                apiName = "overseascase";
                title = "海外婚礼";
                break;
            case 12:
                apiName = "travelPhotocase";
                title = "全球旅拍";
                break;
            // Unmapped types get an empty title, so the page title is just the default suffix.
            default:
                title = "";
                break;
        }
    }

    /**
     * Fallback when no config filter exists: clears the menu, installs it with no tabs around
     * resultView and loads with the current filter.
     */
    private void initContentWithoutFilter() {
        dropDownMenu.resetMenu();
        String[] params = {};
        dropDownMenu.setDropDownMenu(Arrays.asList(params), tabViews, resultView);
        resultView.loadData(filterParams);
    }

    private void initContent() {

        // The title joins the category name and the suffix, e.g. caseType 4 gives "婚礼摄影案例".
        titleView.setType(TitleView.DEFAULT_TYPE).setTitle((CharSequence) (title + defaultTitle));

        LinkedList<LocationItem> locationItems = LocationStore.selectedLocations;
        String selectedAllName = LocationStore.getSelectedAllName();
        // An empty combined location name leaves locationAllName untouched.
        if (!CommonUtils.isEmpty(selectedAllName)) {
            filterParams.location.locationAllName = selectedAllName;
        }

        filterParams.location.locationId = LocationStore.getLocationId(locationItems);
        // selectedList refers to the same LinkedList held in LocationStore, not a copy, so later
        // changes to the store's list show through the filter.
        filterParams.location.selectedList = LocationStore.selectedLocations;

        // resultView must exist before any setDropDownMenu or loadData call below, including the
        // fallback paths.
        resultView = new CaseResultView(this);
        // 初始化最外层布局和参数
        if (caseType == 1 || caseType == 11) {
            // 婚礼策划或者海外婚礼
            AppConfigResponse.AppConfigBean configBean = AppConfigManager.getAppConfig();
            // Each level of the config is null-checked; any missing level leaves caseFilter null
            // and sends the page to initContentWithoutFilter.
            if (configBean != null) {
                if (caseType == 1) {
                    if (configBean.candyPageFilter != null && configBean.candyPageFilter.weddingPlanning != null) {
                        caseFilter = configBean.candyPageFilter.weddingPlanning.caseFilter;
                    }
                } else {
                    if (configBean.candyPageFilter != null && configBean.candyPageFilter.overseasWedding != null) {
                        caseFilter = configBean.candyPageFilter.overseasWedding.caseFilter;
                    }
                }
            }
            if (caseFilter == null) {
                initContentWithoutFilter();
                return;
            }
            // These four titles line up, in the same order, with the four views added to tabViews
            // below.
            String[] params = {"全部风格", "全部场景", "全部颜色", "综合排序"};
            // 风格
            CaseFilterView styleFilterView = new CaseFilterView(this);
            styleFilterView.setData(caseFilter.style);
            styleFilterView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int oldStyleIndex, String newStyle) {
                    // Each listener stores the chosen int in one filter field, relabels the tab
                    // with the chosen text, closes the menu and reloads.
                    filterParams.style = oldStyleIndex;
                    dropDownMenu.setTabText(newStyle);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });
            // 场景
            CaseFilterView sceneFilterView = new CaseFilterView(this);
            sceneFilterView.setData(caseFilter.scene);
            sceneFilterView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int oldType, String newType) {
                    filterParams.scene = oldType;
                    dropDownMenu.setTabText(newType);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });
            // 颜色
            CaseFilterView colorFilterView = new CaseFilterView(this);
            colorFilterView.setData(caseFilter.color);
            colorFilterView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int oldType, String newType) {
                    filterParams.color = oldType;
                    dropDownMenu.setTabText(newType);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });
            // 排序
            SortView sortView = new SortView(this);
            sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
                @Override
                public void onSortItemClick(int oldType, String newType) {
                    filterParams.sort = oldType;
                    dropDownMenu.setTabText(newType);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });
            // Each sort option pairs the int sent as filterParams.sort with its label; this list
            // has no id 2, unlike the one for types 10 and 12.
            List<ItemBean> sortData = new ArrayList<>();
            sortData.add(new ItemBean(1, "综合排序"));
            sortData.add(new ItemBean(5, "收藏最多"));
            sortData.add(new ItemBean(4, "最新发布"));
            sortView.setData(sortData);
            tabViews.add(styleFilterView);
            tabViews.add(sceneFilterView);
            tabViews.add(colorFilterView);
            tabViews.add(sortView);
            dropDownMenu.setDropDownMenu(Arrays.asList(params), tabViews, resultView);
            // Sort starts at 1, matching the first option and the last tab title, before the first
            // load.
            filterParams.sort = 1;
            resultView.loadData(filterParams);

        } else if (caseType == 10 || caseType == 12) {
            // 婚纱照或全球旅拍
            AppConfigResponse.AppConfigBean configBean = AppConfigManager.getAppConfig();
            // As for types 1 and 11, missing config parts leave caseFilter unset.
            if (configBean != null && configBean.candyPageFilter != null) {
                if (caseType == 10) {
                    if (configBean.candyPageFilter.weddingPhoto != null) {
                        caseFilter = configBean.candyPageFilter.weddingPhoto.caseFilter;
                    }
                } else {
                    if (configBean.candyPageFilter.globalPhotography != null) {
                        caseFilter = configBean.candyPageFilter.globalPhotography.caseFilter;
                    }
                }
            }
            if (caseFilter == null) {
                initContentWithoutFilter();
                return;
            }
            // Three titles for the three views added below: classify, style and sort.
            String[] params = {"分类", "风格", "综合排序"};
            // 分类
            CaseClassifyView categoryLev1View = new CaseClassifyView(this);
            categoryLev1View.setClassifyData(caseFilter.classify);
            categoryLev1View.setOnClassifyClickListener(new CaseClassifyView.OnClassifyClickListener() {
                @Override
                public void onClassifyClick(int newClassifyId, String newClassifyStr) {
                    // The classify tab passes its new id into filterParams.classify, a field the
                    // planning and overseas branch never sets.
                    filterParams.classify = newClassifyId;
                    dropDownMenu.setTabText(newClassifyStr);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });
            // 风格
            CaseFilterView styleFilterView = new CaseFilterView(this);
            styleFilterView.setData(caseFilter.style);
            styleFilterView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int oldStyleIndex, String newStyle) {
                    filterParams.style = oldStyleIndex;
                    dropDownMenu.setTabText(newStyle);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });
            SortView sortView = new SortView(this);
            sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
                @Override
                public void onSortItemClick(int oldType, String newType) {
                    filterParams.sort = oldType;
                    dropDownMenu.setTabText(newType);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });

            // Same sort ids as the planning branch plus id 2, shown second.
            List<ItemBean> sortData = new ArrayList<>();
            sortData.add(new ItemBean(1, "综合排序"));
            sortData.add(new ItemBean(2, "价格正序"));
            sortData.add(new ItemBean(5, "收藏最多"));
            sortData.add(new ItemBean(4, "最新发布"));
            sortView.setData(sortData);
            tabViews.add(categoryLev1View);
            tabViews.add(styleFilterView);
            tabViews.add(sortView);
            dropDownMenu.setDropDownMenu(Arrays.asList(params), tabViews, resultView);
            // As in the first branch, sort is set to 1 only after the views are wired, so the
            // first load uses the default order.
            filterParams.sort = 1;
            resultView.loadData(filterParams);

        } else {
            // 其他类型不显示筛选项
            dropDownMenu.resetMenu();
            String[] params = {};
            dropDownMenu.setDropDownMenu(Arrays.asList(params), tabViews, resultView);
            resultView.loadData(filterParams);
        }

    }

}
