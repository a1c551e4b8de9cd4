/*
 * A dialog that takes a phone number and books a seller's activity with it. init must be called
 * before the view is created, because onCreateView shows the stored title and submit sends the
 * stored ids. A valid number is sent with appointment type 4 and the title. On success the dialog
 * closes; on failure it stays open.
 */
package com.dream.wedding.module.discovery.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RootPojo;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * The sheet a signed-out user joins a seller's activity from: it asks for a phone number and
 * appoints the seller (appointType 4, the activity as objectId) with it.
 */
public class OrderViewFragment extends DialogFragment {

    private BaseFragmentActivity activity;
    private int sellerActivityId;
    private int sellerId;
    private String title;
    private PageInfo pageInfo;

    /**
     * These values are kept only in fields, not in the fragment arguments; call this before
     * showing the dialog.
     */
    public void init(BaseFragmentActivity activity, int sellerActivityId, int sellerId, String title, PageInfo pageInfo) {
        this.activity = activity;
        this.sellerActivityId = sellerActivityId;
        this.sellerId = sellerId;
        this.title = title;
        this.pageInfo = pageInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_view, container, false);
        ((TextView) view.findViewById(R.id.order_title_tv)).setText(title);
        EditText phoneEt = view.findViewById(R.id.order_phone_et);
        // The number is trimmed before it is checked and sent.
        view.findViewById(R.id.order_submit_tv).setOnClickListener(v -> submit(phoneEt.getText().toString().trim()));
        return view;
    }

    private void submit(String phone) {
        // An invalid number shows a toast and sends nothing.
        if (!CommonUtils.isMobile(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        WeddingApi.appointSeller(4, sellerActivityId, sellerId, phone, title, new ApiCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                ToastUtils.showToast("预约成功");
                // dismissAllowingStateLoss lets the dialog close even if the reply arrives after
                // the activity's state has been saved, where a plain dismiss could throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The dialog stays open, so the user can submit again.
                ToastUtils.showToast("预约失败");
            }
        });
    }
}
