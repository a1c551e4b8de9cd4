/*
 * Builder gathers a context and an optional listener, create(sex) makes a picker that holds the
 * current role, and show() opens a single-choice dialog over GENDERS. A tap stores the new role,
 * closes the dialog, then tells the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Picks the user's role: 1 帅气的新郎 or 2 美丽的新娘, the current one checked.
 */
public class GenderPicker {
    private static final String[] GENDERS = {"帅气的新郎", "美丽的新娘"};

    public interface OnSelectListener {
        void onSelect(int type, String gender);
    }

    private final Context context;
    private final OnSelectListener listener;
    /**
     * Not final, because a pick updates it; showing the same picker again checks the last choice.
     */
    private int sex;

    private GenderPicker(Context context, OnSelectListener listener, int sex) {
        this.context = context;
        this.listener = listener;
        this.sex = sex;
    }

    public void show() {
        // Roles count from 1 and dialog items from 0, so sex 2 checks 美丽的新娘 and sex 0 gives -1,
        // which checks nothing.
        new AlertDialog.Builder(context).setTitle("选择身份").setSingleChoiceItems(GENDERS, sex - 1, (dialog, which) -> {
            sex = which + 1;
            dialog.dismiss();
            if (listener != null) {
                listener.onSelect(sex, GENDERS[which]);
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
         * sex is the current role (0 for none).
         */
        public GenderPicker create(int sex) {
            return new GenderPicker(context, listener, sex);
        }
    }
}
