/*
 * Shows one ceremony venue as a vertical card, with a cover image, the name, a table line and a
 * details line, and opens the ballroom detail screen on a debounced tap. bind() stores the list,
 * index and seller fields that the click handler reads. It then builds each text line from the
 * fields that have values, and hides a line when nothing was added to it.
 */
package com.dream.wedding.module.business.views.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.module.business.PlaceBallroomDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;

public class PlaceRoomsInfoItem extends LinearLayout {

    private BaseFragmentActivity activity;

    private ImageView coverView;
    private TextView nameView;
    private TextView tableView;
    private TextView scheduleView;
    private TextView highView;
    private long sellerId;
    private String sellerName;
    private ArrayList<PlaceItem> itemList;
    private int position;

    public PlaceRoomsInfoItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_hotel_detail_place, this);
        setOrientation(LinearLayout.VERTICAL);
        // The context must be a BaseFragmentActivity, or this cast throws ClassCastException.
        activity = (BaseFragmentActivity) context;
        coverView = findViewById(R.id.iv_cover);
        nameView = findViewById(R.id.txt_name);
        tableView = findViewById(R.id.txt_table);
        scheduleView = findViewById(R.id.txt_schedule);
        highView = findViewById(R.id.txt_high);
        // The listener is set once here and reads itemList, position and the seller fields when
        // clicked, so it uses whatever the last bind() stored.
        setOnClickListener(new DebouncedClickListener(activity, 1500L) {
            @Override
            public void onDebouncedClick(View v) {
                // 进入酒店场地详情页面
                PlaceBallroomDetailActivity.start(activity, activity.getPageSource(), itemList, position, sellerId, sellerName);
            }
        });
    }

    /**
     * Precondition: i must be a valid index, and placeItems must be an ArrayList, because it is
     * cast and passed whole to the detail screen.
     */
    public void bind(List<PlaceItem> placeItems, int i, long sellerId, String sellerName) {
        this.sellerId = sellerId;
        itemList = (ArrayList<PlaceItem>) placeItems;
        this.sellerName = sellerName;
        this.position = i;
        PlaceItem data = placeItems.get(i);
        // When the cover URL is empty, no image is loaded and the view keeps whatever its layout
        // gives it.
        if (!CommonUtils.isTextEmpty(data.coverImage)) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            String coverUrl = ImageUrlBuilder.build(data.coverImage, params.width, params.height, 0, 0);
            ImageLoader.getInstance().load(coverUrl).into(coverView);
        }
        if (data.name != null && data.name.length() > 0) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(data.name);
        } else {
            nameView.setVisibility(View.GONE);
        }

        StringBuilder tableText = new StringBuilder();
        // Only location types 1 (indoor) and 2 (outdoor) add a prefix; any other value adds
        // nothing.
        switch (data.locationType) {
            case 1:
                tableText.append("室内|");
                break;
            case 2:
                tableText.append("室外|");
                break;

        }
        // A range is shown only when both bounds are positive and differ; for example, type 1 with
        // min 10 and max 20 gives "室内|10-20桌".
        if (data.tableMin > 0 && data.tableMax > 0 && data.tableMin != data.tableMax) {
            tableText.append(data.tableMin);
            tableText.append("-");
            tableText.append(data.tableMax);
            tableText.append("桌");
        } else if (data.tableMin > 0) {
            tableText.append(data.tableMin);
            tableText.append("桌");
        } else if (data.tableMax > 0) {
            tableText.append(data.tableMax);
            tableText.append("桌");
        }

        // If the location type adds a prefix but no table count is positive, the line still shows,
        // as "室内|" alone.
        if (tableText.length() > 0) {
            tableView.setVisibility(View.VISIBLE);
            tableView.setText(tableText.toString());
        } else {
            tableView.setVisibility(View.GONE);
        }

        // Up to three parts are joined with " | ", and each part is added only when its value is
        // positive.
        StringBuilder scheduleText = new StringBuilder();
        if (data.chargeMin > 0) {
            scheduleText.append("低消：");
            scheduleText.append(CommonUtils.formatPrice(data.chargeMin));
            scheduleText.append("元");
        }

        if (data.height > 0) {
            // The separator goes in only when an earlier part exists; for example, height 5 with
            // no minimum charge gives "层高5米" and no leading separator.
            if (scheduleText.toString().length() > 0)
                scheduleText.append(" | ");
            scheduleText.append("层高");
            scheduleText.append(data.height);
            scheduleText.append("米");
        }
        if (data.columnCount > 0) {
            if (scheduleText.toString().length() > 0) {
                scheduleText.append(" | ");
            }
            scheduleText.append("柱子数：");
            scheduleText.append(data.columnCount);
        }
        // With minimum charge, height and column count all at zero or below, the builder stays
        // empty and the line is hidden.
        if (scheduleText.length() > 0) {
            highView.setVisibility(View.VISIBLE);
            highView.setText(scheduleText.toString());
        } else {
            highView.setVisibility(View.GONE);
        }
    }
}
