/*
 * Binds comment rows with the commenter's avatar, name and comment text, plus two reference
 * sub-views for the related article and the related comment. The reply icon and time are hidden on
 * every bind. Taps on the avatar or name go through openUserProfile. It sends sellers with
 * certification status 4 to place or seller detail, depending on whether their first category id
 * is 2, and everyone else to the user homepage. Each launch uses the page info set through
 * setPageTracker.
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
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;

import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.ReferenceArticleView;
import unnamed.ReferenceCommentView;
import unnamed.TimeUtils;

public class PraiseAdapter extends BaseQuickAdapter {

    /**
     * Stays null until setPageTracker is called, and profile launches made before then receive
     * null.
     */
    private PageInfo pageTracker;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment(helper, (Comment) item);
    }

    public PraiseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setPageTracker(PageInfo pageTracker) {
        this.pageTracker = pageTracker;
    }

    protected void bindComment(BaseViewHolder holder, final Comment item) {
        CircleImageView mUserHeaderCIV = holder.getView(R.id.user_header);
        TextView mNameTv = holder.getView(R.id.tv_name);
        TextView mTimeTv = holder.getView(R.id.tv_time);
        ImageView mReplyView = holder.getView(R.id.tv_reply);
        TextView mCommentTv = holder.getView(R.id.tv_comment);
        holder.getView(R.id.div);
        RelativeLayout mReferenceView = (RelativeLayout) holder.getView(R.id.v_refrence_comment);
        RelativeLayout mReferenceArticleView = (RelativeLayout) holder.getView(R.id.v_refrence_article);

        // New wrapper objects are built over this row's containers on every bind. Each is given
        // the whole Comment through bind.
        ReferenceArticleView articleView = new ReferenceArticleView(mReferenceArticleView);
        ReferenceCommentView commentView = new ReferenceCommentView(mReferenceView);

        // Both listeners capture this row's item. openUserProfile ignores taps when the item or
        // its user is null.
        mUserHeaderCIV.setOnClickListener(view -> openUserProfile(item));
        mNameTv.setOnClickListener(view -> openUserProfile(item));

        mReplyView.setVisibility(View.GONE);
        // Avatar and name are set only when a user is present.
        if (item != null && item.user != null) {
            ImageLoader.getInstance()
                    .load(item.user.headImage)
                    .placeholder(R.drawable.headicon_default)
                    .into(mUserHeaderCIV);

            mNameTv.setText(item.user.nickName);
        }

        mTimeTv.setVisibility(View.GONE);
        // The time is still formatted and set while the view is GONE.
        mTimeTv.setText(TimeUtils.format(item.createTime));

        mCommentTv.setText(item.commentContent);
        if (articleView != null) {
            articleView.bind(item);
        }
        if (commentView != null) {
            commentView.bind(item);
        }
    }

    private void openUserProfile(Comment commentModel) {
        if (commentModel == null || commentModel.user == null) {
            return;
        }
        // Status 4 users are routed by their seller id rather than their guid.
        if (commentModel.user.certificateStatus == 4) {
            if (commentModel.user.sellerCategoryFirstId == 2) {
                // The cast requires the adapter's context to be a BaseFragmentActivity, otherwise
                // the tap throws ClassCastException.
                PlaceDetailActivity.start((BaseFragmentActivity) mContext, pageTracker, commentModel.user.sellerId);
            } else {
                SellerDetailActivity.start(mContext, pageTracker, commentModel.user.sellerId);
            }
        } else {
            UserHomepageActivity.start(mContext, pageTracker, commentModel.user.guid, 0);
        }
    }
}
