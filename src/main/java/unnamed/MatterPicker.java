/*
 * Builder takes a context and listener, create() takes the matters already picked, and show()
 * opens a multi-choice dialog over them. The checked array is shared by the item clicks and the
 * confirm handler, which turns it back into items.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.MatterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's wedding preparation matters (备婚事项) among the app config's prepareItemList,
 * the current ones checked; "确定" reports the picked items and their text.
 */
public class MatterPicker {

    public interface OnSelectListener {
        void onSelect(List<MatterItem> data, String result);
    }

    private final Context context;
    private final OnSelectListener listener;
    private List<MatterItem> picked;

    private MatterPicker(Context context, OnSelectListener listener, List<MatterItem> picked) {
        this.context = context;
        this.listener = listener;
        this.picked = picked;
    }

    /**
     * The matters' names joined with "、", e.g. "婚礼策划、婚纱摄影"; "" for none.
     */
    public static String getMatterText(List<MatterItem> items) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; items != null && i < items.size(); i++) {
            // The separator goes before every item but the first, so two items give "A、B".
            text.append(i > 0 ? "、" : "").append(items.get(i).name);
        }
        return text.toString();
    }

    public void show() {
        AppConfigResponse.AppConfigBean config = AppConfigManager.getAppConfig();
        // Without a config list, the picked matters themselves are offered. picked must not be
        // null: it is sized here in that case and iterated below.
        final List<MatterItem> choices = config != null && config.prepareItemList != null ? config.prepareItemList : picked;
        String[] names = new String[choices.size()];
        final boolean[] checked = new boolean[choices.size()];
        for (int i = 0; i < choices.size(); i++) {
            names[i] = choices.get(i).name;
            for (MatterItem item : picked) {
                // A choice starts checked when any picked item has the same guid, so matching goes
                // by guid, not by object identity.
                checked[i] |= item.guid == choices.get(i).guid;
            }
        }
        new AlertDialog.Builder(context).setTitle("备婚事项")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The result keeps the choices' order, not the order of the taps. It replaces
                    // picked, so showing this picker again starts from it.
                    List<MatterItem> result = new ArrayList<>();
                    for (int i = 0; i < choices.size(); i++) {
                        if (checked[i]) {
                            result.add(choices.get(i));
                        }
                    }
                    picked = result;
                    if (listener != null) {
                        listener.onSelect(result, getMatterText(result));
                    }
                }).show();
    }

    public static class Builder {
        private final Context context;
        private OnSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The list is kept as given and read by show(), so a null list fails there.
         */
        public MatterPicker create(List<MatterItem> picked) {
            return new MatterPicker(context, listener, picked);
        }
    }
}
