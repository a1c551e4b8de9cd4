/*
 * Bottom-anchored dialog that lists a seller's promotions in a RecyclerView and lets the user open
 * the linked ones. showActives inflates the layout, stretches the window to the full display width
 * at the bottom, sizes the list and hands the items to the inner ActiveAdapter. Rows for type 2
 * items open PlatformActiveActivity and then dismiss the dialog. showActives does not call show(),
 * so the caller shows the dialog after filling it.
 */
package com.dream.wedding.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import java.util.List;

import unnamed.CommonUtils;

public class ActiveChooseDialog extends Dialog {

    private BaseFragmentActivity activity;

    public ActiveChooseDialog(Context context) {
        super(context, R.style.ShareDialog);
        // The Activity is kept for starting PlatformActiveActivity and for reading its PageInfo; a
        // Context that is not a BaseFragmentActivity fails this cast.
        activity = (BaseFragmentActivity) context;
    }

    public static final String TAG = "ActiveChooseDialog";

    public void showActives(List<SellerActive> actives) {
        // A null or empty list returns before any content view is set, leaving the dialog without
        // content.
        if (CommonUtils.isListEmpty(actives)) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_active_dialog, null, false);
        ((TextView) contentView.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(contentView);
        Window window = this.getWindow();
        if (window != null) {

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = BaseApplication.getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        RecyclerView actRecyclerView = (RecyclerView) contentView.findViewById(R.id.active_recycler_view);

        // 设置高度
        ViewGroup.LayoutParams params = actRecyclerView.getLayoutParams();
        // Up to three items, the list wraps its content; from four items on it is capped at 250dp
        // and scrolls, e.g. 5 actives give a list 250dp high.
        if (actives.size() > 3) {
            params.height = CommonUtils.dp2px(250.0F);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actRecyclerView.setLayoutParams(params);
        actRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ActiveAdapter adapter = new ActiveAdapter(R.layout.active_dialog_item_type);
        actRecyclerView.setAdapter(adapter);
        adapter.setNewData(actives);
    }

    public class ActiveAdapter extends BaseQuickAdapter<SellerActive, WeddingBaseViewHolder> {

        public ActiveAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, final SellerActive item) {
            // Only type 2 items get an arrow and a click handler. Every branch sets both the arrow
            // visibility and the listener because rows are recycled and would otherwise keep the
            // previous item's state.
            if (item.type == 2) {
                if (!CommonUtils.isEmpty(item.activeUrl)) {
                    helper.getView(R.id.active_arrow).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.active_arrow).setVisibility(View.GONE);
                }
                helper.getView(R.id.active_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is checked again at click time; a type 2 item without a URL
                        // shows no arrow, and tapping it does nothing and leaves the dialog open.
                        if (!CommonUtils.isEmpty(item.activeUrl)) {
                            PlatformActiveActivity.start(activity, item.activeUrl, item.name, item.desc,
                                    "", activity.getPageInfo());
                            ActiveChooseDialog.this.dismiss();
                        }
                    }
                });
            } else {
                helper.getView(R.id.active_arrow).setVisibility(View.GONE);
                helper.getView(R.id.active_layout).setOnClickListener(null);
            }

            TextView nameMextView = (TextView) helper.getView(R.id.active_name);
            TextView activeDesc = (TextView) helper.getView(R.id.active_desc);
            // Null fields set an empty string so a recycled row does not show the text of an
            // earlier item.
            if (item.typeName != null) {
                nameMextView.setText(item.typeName);
            } else {
                nameMextView.setText("");
            }
            if (item.desc != null) {
                activeDesc.setText(item.desc);
            } else {
                activeDesc.setText("");
            }
        }
    }
}
