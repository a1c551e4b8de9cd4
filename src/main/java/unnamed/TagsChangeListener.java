/*
 * Reports the full list of selected ids whenever the selection in a FlowTagLayout changes.
 */
package unnamed;

import com.dream.wedding.module.sugarbeans.planner.widget.FlowTagLayout;

import java.util.List;

/**
 * 选中项目变化监听器
 */
public interface TagsChangeListener {
    void onTagsChanged(FlowTagLayout container, List<Integer> selectedIds);
}
