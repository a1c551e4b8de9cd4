/*
 * Shows a small drop-down with two sort choices under an anchor view. Picking one closes the popup
 * and writes the choice's label into the given TextView. It then passes the choice's flag, 2 or 3,
 * to each fragment's onSortChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

import java.util.List;

public class TopicSortPopup {
  private PopupWindow popup;
  private List<BaseLazyFragment> fragments;
  private TextView sortLabel;

  public void show(View anchor, Context context, TextView sortLabel,
      List<BaseLazyFragment> fragments) {

    // selectSort reads these fields, so show must run before any choice is clicked.
    this.sortLabel = sortLabel;
    this.fragments = fragments;

    View content = LayoutInflater.from(context).inflate(R.layout.topic_pop_window, null);
    content.findViewById(R.id.tv_1).setOnClickListener(v -> selectSort("热门", 2));
    content.findViewById(R.id.tv_2)
        .setOnClickListener(v -> selectSort("最新", 3));
    // The last argument makes the popup focusable; the width and height set below replace the
    // wrap-content sizes.
    popup = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT, true);

    popup.setTouchable(true);
    // Returning false lets every touch go through the popup's normal handling.
    popup.setTouchInterceptor((v, event) -> false);

    popup.setWidth((int) context.getResources().getDimension(com.chad.library.R.dimen.dp_40));
    popup.setHeight((int) context.getResources().getDimension(R.dimen.dp_60));

    popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_rect));
    popup.showAsDropDown(anchor);
  }

  /**
   * Dismisses first, then updates the label, then notifies each fragment in list order with the
   * same flag.
   */
  private void selectSort(String sort, int flag) {
    popup.dismiss();
    sortLabel.setText(sort);
    for (BaseLazyFragment fragment : fragments) {
      fragment.onSortChanged(flag);
    }
  }
}
