package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.bean.pojo.Comment;

/**
 * Fills a comment row's reference box with the comment it answers: "@name：text". The box is
 * hidden when the comment answers the article itself.
 */
public class ReferenceCommentView {
    private final ViewGroup container;

    public ReferenceCommentView(View container) {
        this.container = (ViewGroup) container;
    }

    public void bind(Comment comment) {
        Comment parent = comment == null ? null : comment.parentComment;
        if (parent == null) {
            container.setVisibility(View.GONE);
            return;
        }
        String name = parent.user == null ? "" : parent.user.nickName;
        ReferenceArticleView.show(container, "@" + name + "：" + (parent.commentContent == null ? "" : parent.commentContent));
    }
}
