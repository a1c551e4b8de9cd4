/*
 * Shows one banquet menu as a vertical card, with a cover image, the name, the current price and
 * the old price struck through, and opens the menu detail screen when tapped. The constructor
 * inflates the layout and caches the child views. bind() then stores the list, index and seller
 * fields that onClick passes on, and fills the views. Each text view is hidden when its value is
 * missing or not positive.
 */
package com.dream.wedding.module.business.views.hotel;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.module.business.PlaceMenuDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;

public class PlaceMenuInfoItem extends LinearLayout implements View.OnClickListener {

    private BaseFragmentActivity activity;
    private ImageView coverImage;
    private TextView nameView;
    private TextView countView;
    private TextView originalPriceView;
    private TextView currentPriceView;
    private long sellerId;
    private String sellerName;
    private ArrayList<MenuBaseData> menuList;
    private int position;

    public PlaceMenuInfoItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_hotel_menu, this);
        setOrientation(LinearLayout.VERTICAL);
        // The context must be a BaseFragmentActivity, or this cast throws ClassCastException; the
        // activity is needed later for navigation and for its page source.
        activity = (BaseFragmentActivity) context;
        setOnClickListener(this);

        coverImage = findViewById(R.id.iv_cover);
        nameView = findViewById(R.id.txt_menu_name);
        countView = findViewById(R.id.txt_menu_count);
        originalPriceView = findViewById(R.id.txt_original_price);
        currentPriceView = findViewById(R.id.txt_current_price);
    }

    /**
     * Precondition: i must be a valid index into menuList, and the list must be an ArrayList,
     * because it is cast below and handed whole to the detail screen.
     */
    public void bind(List<MenuBaseData> menuList, int i, long sellerId, String sellerName) {
        this.sellerId = sellerId;
        this.menuList = (ArrayList<MenuBaseData>) menuList;
        this.position = i;
        this.sellerName = sellerName;

        MenuBaseData data = menuList.get(i);
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        // The image request uses the width and height from the cover view's layout params, which
        // come from the inflated item_hotel_menu layout.
        String coverUrl = ImageUrlBuilder.build(data.menuPicture, params.width, params.height, 0, 0);
        ImageLoader.getInstance().load(coverUrl).into(coverImage);
        if (data.menuName != null && data.menuName.length() > 0) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(data.menuName);
        } else {
            nameView.setVisibility(View.GONE);
        }
        if (data.price > 0) {
            currentPriceView.setVisibility(View.VISIBLE);
            // The current price is appended as the raw value after the yuan sign, while the old
            // price below goes through CommonUtils.formatPrice.
            String ele = "¥" + data.price;
            currentPriceView.setText(ele);
        } else {
            currentPriceView.setVisibility(View.GONE);
        }

        if (data.oldPrice > 0) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(String.format("¥%s", CommonUtils.formatPrice(data.oldPrice)));
            // The strike flag is OR-ed into the paint's existing flags, so any flags already set
            // on the paint stay set.
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
        } else {
            originalPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // menuList is null until bind() has run, so a tap on an unbound card does nothing.
        if (menuList != null) {
            // The full list and this card's position are passed, so the detail screen opens on
            // this menu.
            PlaceMenuDetailActivity.start(activity, activity.getPageSource(), menuList, position, sellerId, sellerName);
        }
    }
}
