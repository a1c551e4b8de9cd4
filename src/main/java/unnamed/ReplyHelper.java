/*
 * Opens a reply dialog for a comment and posts the reply as a child comment through
 * WeddingApi.addComment. show() builds the dialog, and its positive button hands the text to
 * send(). send() checks the text, builds the request map and shows a success toast once the server
 * answers.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.EditText;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.PublishCommentPojo;

import java.util.HashMap;

/**
 * The reply box of a comment list: "回复 @name" with a text field; "发送" adds the reply to the
 * article under the source comment (addComment with pCommentId). An empty reply is refused.
 */
public class ReplyHelper {
    private final BaseFragmentActivity activity;

    public ReplyHelper(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public void show(final long articleId, final Comment source, final int category) {
        final EditText input = new EditText(activity);
        // A source comment without a user gives the hint "回复 @" with no name.
        String name = source.user == null ? "" : source.user.nickName;
        input.setHint("回复 @" + name);
        // The text is read and trimmed only when "发送" is tapped, so input of nothing but spaces
        // reaches send() as an empty string and is refused there.
        new AlertDialog.Builder(activity).setView(input).setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> send(articleId, source, category, input.getText().toString().trim()))
                .show();
    }

    private void send(long articleId, Comment source, int category, String content) {
        if (CommonUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("commentContent", content);
        params.put("articleType", category);
        // pCommentId ties the reply to the source comment. articleType carries the category that
        // was passed to show().
        params.put("pCommentId", source.id);
        WeddingApi.addComment(params, new ApiCallback<PublishCommentPojo>(activity) {
            @Override
            public void onResponse(PublishCommentPojo response, String message, int code) {
                ToastUtils.showSuccess("回复成功");
            }
        });
    }
}
