/*
 * Binds a venue's detail data into one list row with two optional sections: a ceremony-venue block
 * and a horizontally scrolling wedding-menu block. The constructor sets up the horizontal
 * RecyclerView and its MenuAdapter once. Each bindData call stores the seller id and name, then
 * shows or hides the schedule button and each section based on the data. Venue rows are built as
 * PlaceRoomsInfoItem views, and menu cards go through the adapter. Every click handler opens a
 * detail or calendar activity with the full list and the stored seller fields.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.MenuAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.module.business.PlaceBallroomDetailActivity;
import com.dream.wedding.module.business.PlaceMenuDetailActivity;
import com.dream.wedding.module.business.PlaceQueryCalendarActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;

public class PlaceRoomsHolder extends BaseHolder<PlaceDetailInfo> {

    @BindView(R.id.see_more_place)
    TextView seeMorePlace;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.query_schedule)
    ImageView querySchedule;
    @BindView(R.id.home_container)
    LinearLayout homeContainer;
    @BindView(R.id.home_layout)
    LinearLayout homeLayout;
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;
    @BindView(R.id.public_root_view)
    LinearLayout publicRootView;

    private BaseFragmentActivity activity;
    private MenuAdapter menuAdapter;
    private List<MenuBaseData> menuList;
    private long sellerId;
    private String sellerName;

    public PlaceRoomsHolder(View itemView) {
        super(itemView);
        // The item view's context must be a BaseFragmentActivity, or this cast throws
        // ClassCastException.
        activity = (BaseFragmentActivity) this.itemView.getContext();
        publicRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so this inner horizontal list does not take vertical
        // scroll from the outer list.
        publicRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        publicRecyclerView.setLayoutManager(layoutManager);
        // Adds 10dp of spacing between menu cards through the padding decoration.
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0F)));
        menuAdapter = new MenuAdapter(R.layout.item_hotel_menu);
        publicRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    public void bindData(int pos, PlaceDetailInfo data) {
        if (data == null) {
            return;
        }
        // These fields are read when a click happens, not when the listener is created, so a click
        // always uses the seller from the latest bindData.
        sellerId = data.sellerId;
        sellerName = data.sellerName;
        // The cast only needs placeItemList to be an ArrayList or null; a null value casts fine
        // and is then handled by the empty check below.
        final ArrayList<PlaceItem> placeItems = (ArrayList<PlaceItem>) data.placeItemList;
        // A status of 0 hides the schedule-query button; any other value shows it and sets the
        // listener again on each bind.
        if (data.sellerPlaceItemStatus == 0) {
            querySchedule.setVisibility(View.GONE);
        } else {
            querySchedule.setVisibility(View.VISIBLE);
            querySchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceQueryCalendarActivity.start(activity, activity.getPageSource(), sellerId, sellerName, placeItems);
                }
            });
        }
        if (!CommonUtils.isListEmpty(placeItems)) {
            homeLayout.setVisibility(View.VISIBLE);
            // 场地条目数超过2个, 展示查看更多按钮
            if (data.placeItemsCount > 2) {
                seeMorePlace.setVisibility(View.VISIBLE);
                // Opens the ballroom detail on the first venue (index 0) with the whole list, not
                // only the rows shown here.
                seeMorePlace.setOnClickListener(view -> {
                    PlaceBallroomDetailActivity.start(activity, activity.getPageSource(), placeItems, 0, sellerId, sellerName);
                });
            } else {
                seeMorePlace.setVisibility(View.GONE);
            }

            // The title uses the total count from the server, not the list size; for example,
            // placeItemsCount 5 gives "仪式场地（5）".
            String title = String.format("仪式场地（%s）", data.placeItemsCount);
            itemTitle.setText(title);
            // At most three venue rows are built; for example, a list of 5 gives count 3, and a
            // list of 2 gives 2.
            int count = placeItems.size() > 3 ? 3 : placeItems.size();
            // The old rows are cleared first, so a second bindData on the same holder replaces
            // them instead of appending new ones.
            homeContainer.removeAllViews();
            for (int i = 0; i < count; i++) {
                homeContainer.addView(createRoomItem(data.placeItemList, i));
            }
        } else {
            homeLayout.setVisibility(View.GONE);
        }

        if (!CommonUtils.isListEmpty(data.menuList)) {
            publicRootView.setVisibility(View.VISIBLE);
            // 菜单个数超过4个, 可查看全部菜单
            if (data.menuCount > 4) {
                publicSeeMoreRight.setVisibility(View.VISIBLE);
                publicSeeMoreRight.setOnClickListener(v -> {
                    // Passes the full menu list, not the four-item sublist, so the detail screen
                    // can page through every menu.
                    PlaceMenuDetailActivity.start(activity, activity.getPageSource(), (ArrayList<MenuBaseData>) data.menuList, 0, sellerId, sellerName);
                });
            } else {
                publicSeeMoreRight.setVisibility(View.GONE);
            }

            String title = String.format("婚宴菜单（%s）", data.menuCount);
            publicTitle.setText(title);
            // The adapter shows at most four cards; for example, 7 menus give a subList view of
            // indices 0 to 3.
            if (data.menuList.size() > 4) {
                menuList = data.menuList.subList(0, 4);
            } else {
                menuList = data.menuList;
            }
            menuAdapter.setNewData(menuList);
            // The adapter positions 0 to 3 of the sublist equal the same indices in data.menuList,
            // so passing the full list with this position opens the tapped menu.
            menuAdapter.setOnItemClickListener((adapter1, view, position) -> {
                PlaceMenuDetailActivity.start(activity, activity.getPageSource(), (ArrayList<MenuBaseData>) data.menuList, position, sellerId, sellerName);
            });
        } else {
            publicRootView.setVisibility(View.GONE);
        }
    }

    private View createRoomItem(List<PlaceItem> placeItemList, int i) {
        // Each row gets a new PlaceRoomsInfoItem bound to index i of the full list, so its own
        // click opens the ballroom detail at that venue.
        PlaceRoomsInfoItem layout = new PlaceRoomsInfoItem(activity);
        layout.bind(placeItemList, i, sellerId, sellerName);
        return layout;
    }

    @Override
    public void release() {
        super.release();
        // Drops the activity reference after the base release; the click listeners read this field
        // when they run.
        activity = null;
    }
}
