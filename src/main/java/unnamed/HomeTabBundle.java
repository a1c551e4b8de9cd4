package unnamed;

import com.dream.wedding.framework.BaseMvpFragment;

import java.util.List;

/**
 * The diary tabs of the home tab as HomeTabFactory builds them: one page fragment per tab and the
 * tab titles, in the same order and count.
 */
public class HomeTabBundle {
    public List<BaseMvpFragment> fragments;
    public String[] titles;

    public HomeTabBundle(List<BaseMvpFragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
    }
}
