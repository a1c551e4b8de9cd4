package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.Comment;

/**
 * Fills a comment row's reference box with the article the comment belongs to: "原文：" and its
 * title (its text when untitled). The box is hidden when there is no article.
 */
public class ReferenceArticleView {
    private final ViewGroup container;

    public ReferenceArticleView(View container) {
        this.container = (ViewGroup) container;
    }

    public void bind(Comment comment) {
        if (comment == null || comment.refrenceArticle == null) {
            container.setVisibility(View.GONE);
            return;
        }
        String title = CommonUtils.isEmpty(comment.refrenceArticle.title) ? comment.refrenceArticle.content
                : comment.refrenceArticle.title;
        show(container, "原文：" + (title == null ? "" : title));
    }

    /**
     * Shows the text in the box's one TextView (added on first use).
     */
    static void show(ViewGroup box, String text) {
        TextView textView;
        if (box.getChildCount() > 0 && box.getChildAt(0) instanceof TextView) {
            textView = (TextView) box.getChildAt(0);
        } else {
            box.removeAllViews();
            textView = new TextView(box.getContext());
            textView.setPadding(20, 16, 20, 16);
            textView.setTextColor(0xFF666666);
            textView.setMaxLines(2);
            box.addView(textView);
        }
        textView.setText(text);
        box.setVisibility(View.VISIBLE);
    }
}
