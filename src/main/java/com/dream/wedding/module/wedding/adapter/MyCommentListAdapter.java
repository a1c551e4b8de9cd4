/*
 * Lists the current user's own comments. Each row shows the author's avatar and name, the comment
 * text, the referenced article and comment views, and an offline notice when the referenced
 * article has status 1. The adapter is made through Builder. Builder supplies optional empty and
 * error layouts with their click listeners. showEmptyView and showErrorView install one of these
 * as the adapter's empty view, or fall back to built-in layouts when the id is 0. Taps on the
 * reply button go through the adapter's child-click listeners.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleInPollMessagePojo;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;

import unnamed.ImageLoader;
import unnamed.ReferenceArticleView;
import unnamed.ReferenceCommentView;

public class MyCommentListAdapter extends BaseQuickAdapter<Comment, WeddingBaseViewHolder> {

    /**
     * Reassigned from the row's context on every bind. The avatar click handler uses it to start
     * the next screen.
     */
    private BaseFragmentActivity activity;

    /**
     * The builder's values are copied into final fields, so later changes to the builder have no
     * effect on this adapter.
     */
    public MyCommentListAdapter(int layoutResId, Builder builder) {
        super(layoutResId);
        this.errorLayoutId = builder.errorLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
    }


    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;

    @Override
    protected void convert(WeddingBaseViewHolder helper, Comment comment) {
        bindComment(helper, comment);
    }


    protected void bindComment(WeddingBaseViewHolder helper, final Comment comment) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // A referenced article that is offline (status 1) shows the notice under the comment.
        if (comment.refrenceArticle == null || comment.refrenceArticle.status != 1) {
            helper.getView(R.id.ll_root_mc).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_root_mc).setVisibility(View.VISIBLE);
            //根据文章类型显示下线提示
            int category = ((ArticleInPollMessagePojo)comment.refrenceArticle).category;
            switch (category) {
                case 4:
                case 6:
                    helper.setText(R.id.outline_text, "该案例已下线");
                    break;
                case 7:
                    helper.setText(R.id.outline_text, "该日记已下线");
                    break;
                case 8:
                case 9:
                    helper.setText(R.id.outline_text, "该帖子已下线");
                    break;
                default:
                    helper.setText(R.id.outline_text, "该帖子已下线");
            }
        }
        // When user is null, the avatar and name views are not updated in this bind.
        if (comment.user != null) {
            ImageLoader.getInstance().load(comment.user.headImage).placeholder(R.drawable.headicon_default).into((ImageView) helper.getView(R.id.user_header));
            helper.setText(R.id.tv_name, "" + comment.user.nickName);
        }
        // The time is always hidden in this list.
        helper.setVisibleOrGone(R.id.tv_time, false);
        helper.setText(R.id.tv_comment, "" + comment.commentContent);
        // New wrapper views are made on each bind to fill the reference sections for this comment.
        new ReferenceArticleView(helper.getView(R.id.v_refrence_article)).bind(comment);
        new ReferenceCommentView(helper.getView(R.id.v_refrence_comment)).bind(comment);
        helper.getView(R.id.user_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.user == null) {
                    return;
                }
                // A user with certificateStatus 4 opens a seller page. If sellerCategoryFirstId is
                // 2 it is the place detail page; otherwise it is the seller detail page. Every
                // other user opens the personal homepage.
                if (comment.user.certificateStatus == 4) {
                    if (comment.user.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.start(activity, activity.getPageSource(), comment.user.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, activity.getPageSource(), comment.user.sellerId);
                    }
                } else {
                    UserHomepageActivity.start(activity, activity.getPageSource(), comment.user.guid, 0);
                }
            }
        });
        // Registers the reply button so its taps reach the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_reply);
    }

    /**
     * 展示EmptyView
     */
    public void showEmptyView() {
        View view;
        // The adapter must already be attached to a RecyclerView, since the view is inflated from
        // getRecyclerView()'s context. An id of 0 means none was set, and the default no-data
        // layout is used.
        if (emptyLayoutId != 0) {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }

        if (view != null) {
            view.setOnClickListener(emptyClickListener);
            setEmptyView(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 展示ErrorView
     */
    public void showErrorView() {
        View view;
        // Same fallback as the empty view, but it uses the default error layout when no error
        // layout id was given.
        if (errorLayoutId != 0) {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            view = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }

        if (view != null) {
            view.setOnClickListener(errorClickListener);
            setEmptyView(view);
        }
    }

    /**
     * desc: 我的评论适配器构造器
     */
    public static class Builder {

        /**
         * Unset ids stay 0, which tells the adapter to use its built-in layout.
         */
        private int emptyLayoutId;

        private int errorLayoutId;

        private View.OnClickListener emptyClickListener;

        private View.OnClickListener errorClickListener;

        public Builder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public Builder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        public MyCommentListAdapter build() {
            // Every adapter built here uses the same user-comment row layout.
            return new MyCommentListAdapter(R.layout.view_comment_item_user, this);
        }
    }
}
