/*
 * A clickable seller card: it inflates its layout into itself, binds the child views, and fills
 * the tags, logo, name and first promotion from a SellerBase in setData. The seller stored by
 * setData is what a click on the root view opens in SellerDetailActivity. For that reason setData
 * must run before the card can be clicked.
 */
package com.dream.wedding.module.reverse_rec;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tag.TagView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.seller.SellerDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.TagModel;

public class ReverseRecSellerItemView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tag_view)
    TagView tagView;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.active_type_tv)
    TextView activeTypeTv;
    @BindView(R.id.activie_desc_tv)
    TextView activieDescTv;
    @BindView(R.id.active_layout)
    LinearLayout activeLayout;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    private PageInfo pageJump;
    private BaseFragmentActivity activity;
    private SellerBase seller;

    public ReverseRecSellerItemView(Context context, PageInfo pageJump) {
        super(context);
        initView(context, pageJump);
    }

    private void initView(Context context, PageInfo pageJump) {
        this.pageJump = pageJump;
        // The context must be a BaseFragmentActivity, or this cast throws; the activity is needed
        // for resources and for starting the detail screen.
        this.activity = (BaseFragmentActivity) context;
        // Inflates with this view as the parent and attaches to it, so ButterKnife finds the
        // children inside this card.
        ButterKnife.bind(this, inflate(context, R.layout.reverse_rec_seller_item, this));
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.color.white);
        rootView.setOnClickListener(this);
    }

    /**
     * The previous seller's tags are cleared before this seller's are added. The name is cleared
     * when it is empty, and the activity type label is cleared for an unknown type.
     */
    public void setData(SellerBase seller) {
        this.seller = seller;
        // Rows are reused by the RecyclerView, so tags from the previously bound seller would
        // otherwise remain.
        tagView.removeAllViews();
        if (!CommonUtils.isEmpty(seller.sellerDesc)) {
            // Each description becomes one tag with the same fixed styling: not deletable, S1 text
            // colour, size 13, corner radius 5.
            for(String desc : seller.sellerDesc) {
                TagModel tagModel = new TagModel(desc);
                tagModel.deletable = false;
                tagModel.textColor = activity.getResources().getColor(R.color.S1);
                tagModel.backgroundColor = Color.parseColor("#22FB916C");
                tagModel.textSize = 13;
                tagModel.cornerRadius = 5;
                tagView.addTag(tagModel);
            }
        }

        // The logo is reloaded on every bind so a reused row does not keep the previous seller's
        // image.
        ImageLoader.getInstance().load(seller.headImage).into(logoIv);
        if (!CommonUtils.isEmpty(seller.sellerName)) {
            nameTv.setText(seller.sellerName);
        } else {
            nameTv.setText("");
        }

        if (CommonUtils.isEmpty(seller.sellerActiveList)) {
            activeLayout.setVisibility(GONE);
        } else {
            // The layout is shown first and may be hidden again below when the first activity has
            // no description.
            activeLayout.setVisibility(VISIBLE);
            // Only the first activity is shown. A type other than 0, 1 or 2 clears activeTypeTv.
            switch (seller.sellerActiveList.get(0).type) {
                case 0:
                    activeTypeTv.setText("到店礼");
                    break;
                case 1:
                    activeTypeTv.setText("订单礼");
                    break;
                case 2:
                    activeTypeTv.setText("独家优惠");
                    break;
                default:
                    activeTypeTv.setText("");
                    break;
            }
            if (!CommonUtils.isEmpty(seller.sellerActiveList.get(0).desc)) {
                activieDescTv.setText(seller.sellerActiveList.get(0).desc);
            } else {
                // The whole promotion row is hidden when the description is empty, even if a type
                // label was set above.
                activeLayout.setVisibility(GONE);
            }
        }
    }

    private void clearData() {

    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen for the seller from the last setData call, passing this card's
        // page info.
        SellerDetailActivity.start(activity, pageJump, seller.sellerId);
    }
}
