/*
 * Mutable pair of an integer id list and a selected flag; both the constructor and the setter
 * store the list by reference without copying it.
 */
package unnamed;

import java.util.List;

public class IdSelection {
    private List<Integer> ids;
    private boolean selected;

    public IdSelection(List<Integer> ids, boolean selected) {
        this.ids = ids;
        this.selected = selected;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
