/*
 * Binds menu cards, each with a cover image, a name, a current price and a struck-through old
 * price. A text view is hidden when its value is missing or not positive. Card width depends on
 * how many menus the adapter holds. A single menu spans the screen minus 30 dp, and with two or
 * more each card gets half of the screen minus 70 dp.
 */
package com.dream.wedding.adapter.other;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.MenuBaseData;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;

public class MenuAdapter extends BaseQuickAdapter {

    /**
     * Both fields are rewritten on every bind and are read only inside bindMenu.
     */
    private ViewGroup.LayoutParams layoutParams;
    private List<MenuBaseData> menuList;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMenu((WeddingBaseViewHolder) helper, (MenuBaseData) item);
    }

    public MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindMenu(WeddingBaseViewHolder holder, MenuBaseData item) {

        CardView card_view = (CardView) holder.getView(R.id.card_view);
        ImageView menu_cover = (ImageView) holder.getView(R.id.iv_cover);
        TextView menu_name = (TextView) holder.getView(R.id.txt_menu_name);
        TextView menu_original_price = (TextView) holder.getView(R.id.txt_original_price);
        TextView menu_current_price = (TextView) holder.getView(R.id.txt_current_price);

        menuList = getData();
        // a single menu takes the full width, otherwise two cards share a row
        if (menuList.size() > 0 && menuList.size() < 2) {
            layoutParams = card_view.getLayoutParams();
            layoutParams.width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(30.0F);
        } else {
            layoutParams = card_view.getLayoutParams();
            // With a 1080 px screen and 3 px per dp, two or more menus give (1080 - 210) / 2 = 435
            // px per card. A single menu gives 1080 - 90 = 990 px.
            layoutParams.width = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(70.0F)) / 2;
        }
        // The image URL uses the width just computed and the card's layout-param height.
        ImageLoader.getInstance().load(ImageUrlBuilder.build(item.menuPicture, layoutParams.width, layoutParams.height, 0, 0)).into(menu_cover);

        if (item.menuName != null && item.menuName.length() > 0) {
            menu_name.setVisibility(View.VISIBLE);
            menu_name.setText(item.menuName);
        } else {
            menu_name.setVisibility(View.GONE);
        }

        if (item.price > 0) {
            menu_current_price.setVisibility(View.VISIBLE);
            // The current price is shown raw after "¥", while the old price below goes through
            // formatPrice.
            menu_current_price.setText("¥" + item.price);
        } else {
            menu_current_price.setVisibility(View.GONE);
        }

        if (item.oldPrice > 0) {
            menu_original_price.setVisibility(View.VISIBLE);
            menu_original_price.setText(String.format("¥%s", CommonUtils.formatPrice(item.oldPrice)));
            // Adds strike-through while keeping the existing paint flags.
            menu_original_price.getPaint().setFlags(menu_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Hiding leaves the strike flag on the paint. When the view is shown again the OR adds
            // the flag again without changing the other flags.
            menu_original_price.setVisibility(View.GONE);
        }
    }
}
