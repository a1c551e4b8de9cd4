/*
 * Adds no behaviour to TextListAdapter and only defines OptionItem, a label and value pair with
 * getters.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * 选项列表适配器
 */
public class OptionListAdapter extends TextListAdapter {

    /**
     * The list and listener are passed to TextListAdapter unchanged.
     */
    public OptionListAdapter(Context context, List<?> list, ItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * Both fields are set once in the constructor and have no setters, so an item cannot change
     * after creation.
     */
    public static class OptionItem {
        private String label;
        private String value;

        public OptionItem(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
