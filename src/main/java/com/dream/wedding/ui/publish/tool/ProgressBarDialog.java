/*
 * Shows a dialog with a NumberProgressBar above a hint text, styled with center_dialog and sized
 * to four fifths of the screen width. Its setters pass values straight to the bar and the text
 * view. The constructor runs initDialog, which finds both views in the inflated layout, so the
 * setters work as soon as the object exists.
 */
package com.dream.wedding.ui.publish.tool;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.progressimage.NumberProgressBar;

import unnamed.CommonUtils;

/**
 * 带进度条的提示框
 */

public class ProgressBarDialog extends Dialog {
    private NumberProgressBar progressBar;
    private TextView hintTv;


    public ProgressBarDialog(@NonNull Context context) {
        super(context, R.style.center_dialog);
        initDialog();
    }

    private void initDialog() {
        // Inflated with no parent, so the window width set below governs the dialog size.
        View view = CommonUtils.getInflater().inflate(R.layout.dialog_publish_progress, null);
        setContentView(view);
        progressBar = (NumberProgressBar) view.findViewById(R.id.progressbar);
        hintTv = (TextView) view.findViewById(R.id.hint_tv);
        Window    dialogWindow = getWindow();
        WindowManager.LayoutParams lp           = dialogWindow.getAttributes();
        // Integer arithmetic: a 1080-pixel-wide display gives 1080 * 4 / 5 = 864 pixels.
        lp.width = BaseApplication.getDisplayMetrics().widthPixels * 4 / 5;
        dialogWindow.setAttributes(lp);

    }

    public void setProgressMax(long max) {
        progressBar.setMax(max);
    }

    public void setProgress(long progress) {
        progressBar.setProgress(progress);
    }

    public void clearProgress() {
        progressBar.reset();
    }

    public void setHintTxt(String str) {
        hintTv.setText(str);
    }

    public void saveProgress() {
        progressBar.saveProgress();
    }

    public void setProgressBarGone() {
        progressBar.setVisibility(View.GONE);
    }



    private void showDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from dismiss are printed and swallowed, so callers need no guard of their own.
     */
    public void hideDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
