/*
 * Runs the comment section of a case or work page. bindData keeps up to three of the given
 * comments in shown and records the ids later requests need; render redraws the title, rows, empty
 * text and more link from shown and commentCount. loadMore pages through the server's comment list
 * starting again at page 1, and send posts the box's text and then broadcasts the result as a
 * NewCommentEvent. The loading and sending flags stop a second request from starting while one is
 * pending.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.PublishCommentPojo;
import com.dream.wedding.bean.response.MoreCommentListResponse;
import com.dream.wedding.module.login.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LoginState;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * 评论: the count and the latest comments of a case or work, more pages on demand, and a box to
 * write a comment. A sent comment comes back through NewCommentEvent, which the page hands to
 * addNewComment. Comments of the seller's own account carry a 商家 tag.
 */
public class DetailCommentHolder extends DetailSectionHolder {

    /**
     * Comments shown before "查看更多评论" is tapped.
     */
    private static final int FIRST_SHOWN = 3;
    /**
     * A page that returns fewer comments than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private final TextView tvTitle;
    private final LinearLayout llComments;
    private final TextView tvEmpty;
    private final TextView tvMore;
    private final EditText etComment;

    /**
     * Comments render draws, in display order; null or deleted entries stay in the list and still
     * count against commentCount for the more link, but are not drawn.
     */
    private final List<Comment> shown = new ArrayList<>();
    /**
     * Total comments known for the article; render shows the more link while this exceeds
     * shown.size().
     */
    private int commentCount;
    private long articleId;
    private long sellerUserId;
    private int articleType;
    /**
     * The last page of the comment list asked for; 0 while only the first comments are shown.
     */
    private int loadedPage;
    /**
     * Every callback path of the matching request resets these flags, including errors and
     * failures.
     */
    private boolean loading;
    private boolean sending;

    public DetailCommentHolder(View rootView) {
        super(rootView);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_comment_title);
        llComments = (LinearLayout) rootView.findViewById(R.id.ll_comments);
        tvEmpty = (TextView) rootView.findViewById(R.id.tv_comment_empty);
        tvMore = (TextView) rootView.findViewById(R.id.tv_comment_more);
        etComment = (EditText) rootView.findViewById(R.id.et_comment);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        rootView.findViewById(R.id.tv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * @param sellerUserId the user id of the seller's account, whose comments get the 商家 tag
     */
    public void bindData(List<Comment> comments, int commentCount, long articleId, long sellerUserId, long sellerId,
            int articleType) {
        this.articleId = articleId;
        this.sellerUserId = sellerUserId;
        this.articleType = articleType;
        // Rebinding resets paging, so the next more tap starts over at page 1.
        shown.clear();
        loadedPage = 0;
        if (comments != null) {
            for (int i = 0; i < comments.size() && i < FIRST_SHOWN; i++) {
                shown.add(comments.get(i));
            }
        }
        // The total never falls below the list length; e.g. count 0 with 5 comments gives 5, so 3
        // are drawn and the more link shows.
        this.commentCount = Math.max(commentCount, comments == null ? 0 : comments.size());
        render();
    }

    /**
     * Same as bindData.
     */
    public void bind(List<Comment> comments, int commentCount, long articleId, long sellerUserId, long sellerId,
            int articleType) {
        bindData(comments, commentCount, articleId, sellerUserId, sellerId, articleType);
    }

    /**
     * Puts a new comment on top. The page's comment list gets it too, so a later bind keeps it.
     */
    public void addNewComment(Comment newComment, List<Comment> comments, int commentCount, int articleType) {
        if (newComment == null) {
            return;
        }
        this.articleType = articleType;
        // The contains check keeps a comment already in the page's list from being added there
        // twice; shown gets it either way.
        if (comments != null && !comments.contains(newComment)) {
            comments.add(0, newComment);
        }
        shown.add(0, newComment);
        // The larger of the passed and held totals, plus one; e.g. passed 4 and held 6 gives 7.
        this.commentCount = Math.max(commentCount, this.commentCount) + 1;
        render();
    }

    /**
     * Same as addNewComment.
     */
    public void bind(Comment newComment, List<Comment> comments, int commentCount, int articleType) {
        addNewComment(newComment, comments, commentCount, articleType);
    }

    private void render() {
        rootView.setVisibility(View.VISIBLE);
        tvTitle.setText(commentCount > 0 ? String.format("评论（%s）", commentCount) : "评论");
        llComments.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (Comment comment : shown) {
            // A comment with a nonzero delete value is not drawn.
            if (comment == null || comment.delete != 0) {
                continue;
            }
            View item = inflater.inflate(R.layout.detail_comment_item, llComments, false);
            String head = comment.user != null ? comment.user.headImage : null;
            ImageLoader.getInstance().load(head).placeholder(R.drawable.headicon_default)
                    .into((ImageView) item.findViewById(R.id.iv_comment_head));
            String name = comment.user != null && comment.user.nickName != null ? comment.user.nickName : "";
            ((TextView) item.findViewById(R.id.tv_comment_name)).setText(name);
            // The tag needs a positive seller user id, so with an id of 0 no comment is tagged.
            boolean fromSeller = comment.user != null && sellerUserId > 0 && comment.user.guid == sellerUserId;
            item.findViewById(R.id.tv_comment_seller_tag).setVisibility(fromSeller ? View.VISIBLE : View.GONE);
            ((TextView) item.findViewById(R.id.tv_comment_time)).setText(TimeUtils.format(comment.createTime));
            String content = comment.commentContent == null ? "" : comment.commentContent;
            // A reply is prefixed with its parent's nickname, e.g. "回复 A：hi" for content "hi".
            if (comment.parentComment != null && comment.parentComment.user != null
                    && comment.parentComment.user.nickName != null) {
                content = "回复 " + comment.parentComment.user.nickName + "：" + content;
            }
            ((TextView) item.findViewById(R.id.tv_comment_content)).setText(content);
            llComments.addView(item);
        }
        tvEmpty.setVisibility(llComments.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        tvMore.setVisibility(commentCount > shown.size() ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the next page of comments. The first tap reloads page 1 in full, so the list has
     * no gaps after the few shown first.
     */
    private void loadMore() {
        if (loading || articleId <= 0) {
            return;
        }
        loading = true;
        // page is captured as final so the callback knows which page it answered.
        final int page = loadedPage + 1;
        WeddingApi.getArticleComments(page, articleId, new ApiCallback<MoreCommentListResponse>(activity) {
            @Override
            public void onResponse(MoreCommentListResponse response, String message, int code) {
                loading = false;
                if (activity == null) {
                    return;
                }
                List<Comment> list = response == null ? null : response.resp;
                // Page 1 replaces the three comments shown first with the server's full first
                // page; the contains check below then drops comments equal to ones already shown,
                // such as one added by addNewComment.
                if (page == 1) {
                    shown.clear();
                }
                if (!CommonUtils.isEmpty(list)) {
                    for (Comment comment : list) {
                        if (!shown.contains(comment)) {
                            shown.add(comment);
                        }
                    }
                    // loadedPage advances only when the reply had comments, so an empty reply asks
                    // for the same page next time.
                    loadedPage = page;
                }
                // A short page is the last one.
                if (list == null || list.size() < PAGE_SIZE) {
                    // commentCount is cut to what is shown so the more link hides; e.g. a last
                    // page of 4 after 10 earlier ends at 14.
                    commentCount = shown.size();
                }
                render();
            }

            @Override
            protected void onError(MoreCommentListResponse response, String message, int code) {
                loading = false;
                // Errors only reset the flag; shown and loadedPage are unchanged, so the next tap
                // retries the same page.
                super.onError(response, message, code);
            }

            @Override
            public void onFailure(Throwable throwable) {
                loading = false;
                ToastUtils.show("网络异常");
            }
        });
    }

    private void send() {
        // sending blocks a second send while one is pending.
        if (activity == null || sending) {
            return;
        }
        if (!LoginState.isLoggedIn()) {
            // Without login the login page opens and nothing is sent; the text stays in the box.
            LoginActivity.startLoginActivity(activity);
            return;
        }
        final String content = etComment.getText().toString().trim();
        if (CommonUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        sending = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("commentContent", content);
        params.put("articleType", articleType);
        // The seller's user id goes out as targetId only when it is known, that is, positive.
        if (sellerUserId > 0) {
            params.put("targetId", sellerUserId);
        }
        WeddingApi.addComment(params, new ApiCallback<PublishCommentPojo>(activity) {
            @Override
            public void onResponse(PublishCommentPojo response, String message, int code) {
                sending = false;
                if (activity == null) {
                    return;
                }
                etComment.setText("");
                hideKeyboard();
                ToastUtils.showSuccess("评论成功");
                // The new comment is built here from the sent text, the current time and the
                // logged-in user, not from the response.
                Comment comment = new Comment();
                comment.commentContent = content;
                comment.createTime = System.currentTimeMillis();
                comment.user = LoginState.getUser();
                NewCommentEvent event = new NewCommentEvent();
                // aId lets listeners tell which article the comment belongs to.
                event.aId = articleId;
                event.newComment = comment;
                EventBus.getDefault().post(event);
            }

            @Override
            protected void onError(PublishCommentPojo response, String message, int code) {
                sending = false;
                super.onError(response, message, code);
            }

            @Override
            public void onFailure(Throwable throwable) {
                sending = false;
                ToastUtils.show("评论失败，请重试");
            }
        });
    }

    private void hideKeyboard() {
        // The keyboard is hidden through the edit box's window token, then focus is cleared from
        // the box.
        InputMethodManager manager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        etComment.clearFocus();
    }
}
