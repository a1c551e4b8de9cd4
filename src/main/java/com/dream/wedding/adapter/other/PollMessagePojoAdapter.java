/*
 * Binds "followed you" notifications with the sender's avatar, nickname, a certification badge,
 * fixed text and formatted send time. Tapping a row opens the sender's page. Certification status
 * 4 leads to place or seller detail, depending on whether the seller's first category id is 2, and
 * any other status leads to the user homepage. The page info from setPageTracker goes to every
 * launch.
 */
package com.dream.wedding.adapter.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;

import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.TimeUtils;

public class PollMessagePojoAdapter extends BaseQuickAdapter {

    /**
     * Stays null until setPageTracker is called, and launches made before then receive null.
     */
    private PageInfo pageTracker;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPoll(helper, (PollMessagePojo) item);
    }

    public PollMessagePojoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setPageTracker(PageInfo pageTracker) {
        this.pageTracker = pageTracker;
    }

    protected void bindPoll(BaseViewHolder holder, final PollMessagePojo item) {

        RelativeLayout root_rl = holder.getView(R.id.root_rl);
        CircleImageView iv_user_header = holder.getView(R.id.iv_user_header);
        TextView tv_username = holder.getView(R.id.tv_username);
        ImageView tv_user_identity = holder.getView(R.id.tv_user_identity);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_time = holder.getView(R.id.tv_time);

        // A row with no item or no sender returns before any view is set. Its views then keep
        // whatever an earlier bind put in them.
        if (item == null || item.sendUser == null) {
            return;
        }
        ImageLoader.getInstance()
                .load(item.sendUser.headImage)
                .placeholder(R.drawable.headicon_default)
                .into(iv_user_header);

        tv_username.setText(item.sendUser.nickName);

        int identity = item.sendUser.certificateStatus;
        // The badge is made visible first. Status 1, 2 and 4 set an image, and 3 hides the badge
        // while keeping its space. Any other value leaves it visible with whatever image it last
        // had.
        tv_user_identity.setVisibility(View.VISIBLE);

        if (identity == 1) {
            tv_user_identity.setImageResource(R.drawable.user_type_verified);
        } else if (identity == 2) {
            tv_user_identity.setImageResource(R.drawable.user_type_offical);
        } else if (identity == 3) {
            tv_user_identity.setVisibility(View.INVISIBLE);
        } else if (identity == 4) {
            tv_user_identity.setImageResource(R.drawable.user_type_seller);
        }
        tv_content.setText("关注了你");
        tv_time.setText(TimeUtils.format(item.sendTime));

        root_rl.setOnClickListener(v -> {
            // The lambda captures this row's item and repeats the null check before choosing a
            // destination.
            if (item == null || item.sendUser == null) {
                return;
            }
            if (item.sendUser.certificateStatus == 4) {
                if (item.sendUser.sellerCategoryFirstId == 2) {
                    // The cast requires the adapter's context to be a BaseFragmentActivity,
                    // otherwise the tap throws ClassCastException.
                    PlaceDetailActivity.start((BaseFragmentActivity) mContext, pageTracker, item.sendUser.sellerId);
                } else {
                    SellerDetailActivity.start(mContext, pageTracker, item.sendUser.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext, pageTracker, item.sendUser.guid, 0);
            }
        });
    }
}
