/*
 * Callback fired when a tag in a FlowTagLayout is checked or unchecked, giving its view and
 * position.
 */
package unnamed;

import android.view.View;

import com.dream.wedding.module.sugarbeans.planner.widget.FlowTagLayout;

/**
 * 选中事件
 */
public interface TagCheckListener {
    void onTagChecked(FlowTagLayout parent, View view, int position, boolean checked);
}
