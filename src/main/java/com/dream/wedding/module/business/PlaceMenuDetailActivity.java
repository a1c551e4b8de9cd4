/*
 * Shows a place's banquet menus, one tab per menu, with the selected menu's cover, name, price
 * line and courses below the tabs. start packs the menu list, starting index and seller into the
 * Intent. onCreate builds unselected tabs and then selects the clamped starting tab, which runs
 * showMenu. showMenu draws whatever is already known, either the cached detail or the list entry,
 * and asks loadMenu for the detail while none is cached. loadMenu stores each reply in details by
 * menuId and redraws only if that tab is still the current one.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.bean.response.MenuDetailResponse;
import com.dream.wedding.module.business.views.business.MenuDishesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * 婚宴菜单: a place's menus under tabs of their names, opening on the given one. A menu's dishes,
 * course by course, come from getPlaceMenuDetail the first time its tab is shown.
 */
public class PlaceMenuDetailActivity extends BaseFragmentActivity {

    /**
     * Intent key for the index of the menu to open on; onCreate clamps it into the list's range.
     */
    private static final String EXTRA_POSITION = "position";

    private ArrayList<MenuBaseData> menus;
    /**
     * Detail replies keyed by menuId, so revisiting a tab redraws from memory; a failed or empty
     * reply stores nothing, so the next visit asks again.
     */
    private final Map<String, MenuBaseData> details = new HashMap<>();
    /**
     * Index last passed to showMenu, -1 before the first selection; a late reply compares against
     * it to learn whether its tab is still shown.
     */
    private int current = -1;
    private ImageView coverView;
    private TextView nameView;
    private TextView priceView;
    private LinearLayout dishesLayout;

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, ArrayList<MenuBaseData> menuList,
                             int position, long sellerId, String sellerName) {
        Intent intent = new Intent(activity, PlaceMenuDetailActivity.class);
        intent.putExtra(AppConstants.intentPageJump, pageInfo);
        intent.putExtra(AppConstants.menuList, menuList);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(AppConstants.intentSellerId, sellerId);
        intent.putExtra(AppConstants.intentSellerName, sellerName);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menus = (ArrayList<MenuBaseData>) getIntent().getSerializableExtra(AppConstants.menuList);
        String sellerName = getIntent().getStringExtra(AppConstants.intentSellerName);
        // Records the seller id under objectId in the page's info map; it is 0 when the extra is
        // absent.
        pageInfo.infoMap.put("objectId", getIntent().getLongExtra(AppConstants.intentSellerId, 0));
        ((TitleView) findViewById(R.id.title_view)).setLeftType(TitleView.LEFT_BACK).build()
                .setTitle(CommonUtils.isTextEmpty(sellerName) ? "婚宴菜单" : sellerName + "·婚宴菜单");
        coverView = (ImageView) findViewById(R.id.iv_menu_cover);
        nameView = (TextView) findViewById(R.id.tv_menu_name);
        priceView = (TextView) findViewById(R.id.tv_menu_price);
        dishesLayout = (LinearLayout) findViewById(R.id.dishes_layout);
        // With no menus there is no tab to select, so the screen closes; returning here also keeps
        // the code below from indexing an empty list.
        if (CommonUtils.isListEmpty(menus)) {
            finish();
            return;
        }
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        for (MenuBaseData menu : menus) {
            // Passing false leaves every tab unselected, so the select() below is always a new
            // selection that reaches onTabSelected; an auto-selected first tab would make opening
            // on index 0 a reselect, and showMenu would never run.
            tabs.addTab(tabs.newTab().setText(menu.menuName), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showMenu(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Clamps the requested index: with 3 menus, 5 becomes min(2, 5) = 2 and -1 becomes max(0,
        // -1) = 0.
        int position = Math.max(0, Math.min(menus.size() - 1, getIntent().getIntExtra(EXTRA_POSITION, 0)));
        // Selecting fires onTabSelected, which gives the first draw through showMenu.
        tabs.getTabAt(position).select();
    }

    private void showMenu(final int position) {
        current = position;
        MenuBaseData menu = menus.get(position);
        MenuBaseData detail = details.get(menu.menuId);
        // Draws at once, from the list entry if no detail is cached yet, so the screen is not
        // blank while the request runs.
        show(detail != null ? detail : menu);
        // A blank menuId gives nothing to ask for, so the list entry stays on screen.
        if (detail == null && !CommonUtils.isTextEmpty(menu.menuId)) {
            loadMenu(position, menu.menuId);
        }
    }

    private void loadMenu(final int position, final String menuId) {
        WeddingApi.getPlaceMenuDetail(menuId, new ApiCallback<MenuDetailResponse>(requestOwner) {
            @Override
            public void onResponse(MenuDetailResponse response, String message, int code) {
                if (response != null && response.resp != null) {
                    details.put(menuId, response.resp);
                    // position was captured when the request went out; if the user has moved to
                    // another tab, the reply is only cached, since drawing it would overwrite the
                    // other menu.
                    if (current == position) {
                        show(response.resp);
                    }
                }
            }
        });
    }

    /**
     * Redraws cover, name, price and courses from one MenuBaseData; it is called again on each tab
     * change and each matching reply.
     */
    private void show(MenuBaseData menu) {
        ImageLoader.getInstance().load(menu.menuPicture).into(coverView);
        nameView.setText(menu.menuName);
        StringBuilder price = new StringBuilder();
        // Price line example: price 3000 and oldPrice 3888 give "¥3000/桌  原价¥" followed by
        // formatPrice(3888).
        if (menu.price > 0) {
            price.append("¥").append(menu.price).append("/桌");
        }
        if (menu.oldPrice > 0) {
            // With price 0, the old price stands alone as "原价¥…", without the leading spaces.
            price.append(price.length() > 0 ? "  原价" : "原价").append("¥").append(CommonUtils.formatPrice(menu.oldPrice));
        }
        priceView.setText(price);
        // When both prices are 0 or less the builder is empty and the line is hidden.
        priceView.setVisibility(price.length() > 0 ? View.VISIBLE : View.GONE);
        // Clears the previous menu's courses first, because show runs repeatedly on the same
        // layout.
        dishesLayout.removeAllViews();
        if (menu.dishesList != null) {
            for (MenuBaseData.Dishes dishes : menu.dishesList) {
                // Courses missing a title or their names are skipped, not drawn half-empty.
                if (dishes.title != null && dishes.names != null) {
                    dishesLayout.addView(new MenuDishesView(this, getPageInfo(), dishes.title, dishes.names));
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_menu_detail;
    }

    @Override
    protected String getPageName() {
        return "placeMenuDetail";
    }
}
