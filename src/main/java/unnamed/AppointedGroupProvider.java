/*
 * Binds one appointment group row in a multi-type list: it shows the group's time and fills a
 * nested vertical list of sellers through a fresh SellerAppointSubAdapter. The provider registers
 * itself as both click listeners of that nested adapter. A row tap opens a seller or place detail
 * page, and a child tap starts the call flow. The activity field is captured during binding and
 * reused by the click handlers, so those handlers depend on at least one bind having run.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerAppointed;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.adapter.SellerAppointSubAdapter;

public class AppointedGroupProvider extends BaseItemProvider implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Taken from the bound item view's context on every bind. The click handlers and the call
     * dialog use it, and the cast requires the host to be a BaseFragmentActivity.
     */
    private BaseFragmentActivity activity;

    /**
     * One decoration instance, shared by every row, that gives a 10dp gap between nested items;
     * sharing the instance is what lets bindItem remove it before adding it again.
     */
    LinearPaddingItemDecoration itemDecoration = new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0F));

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // The casts assume the list routes only WeddingBaseViewHolder and SellerAppointed items to
        // this provider; any other type throws ClassCastException.
        bindItem((WeddingBaseViewHolder) helper, (SellerAppointed) item, position);
    }

    public void bindItem(final WeddingBaseViewHolder baseViewHolder, SellerAppointed source, int position) {
        activity = (BaseFragmentActivity) baseViewHolder.itemView.getContext();
        baseViewHolder.setText(R.id.appoint_time_tv, source.appointTime);
        baseViewHolder.setNestView(R.id.seller_list_rv);

        RecyclerView recyclerView = baseViewHolder.getView(R.id.seller_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseViewHolder.itemView.getContext()));
        recyclerView.setHasFixedSize(true);
        SellerAppointSubAdapter adapter = new SellerAppointSubAdapter(R.layout.my_appoint_seller_item);

        recyclerView.setAdapter(adapter);
        // Rows are recycled, so the nested RecyclerView may already carry this decoration;
        // removing it first keeps it from stacking and widening the gap on each rebind.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setNewData(source.sellerList);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SellerAppointed.SellerInfo sellerInfo = (SellerAppointed.SellerInfo) adapter.getItem(position);
        callSeller(sellerInfo);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SellerAppointed.SellerInfo sellerInfo = (SellerAppointed.SellerInfo) adapter.getItem(position);
        PageInfo tracker = activity.getPageInfo();
        //场地详情
        if (sellerInfo.sellerCategoryFirstId == 2) {
            // Category id 2 goes to PlaceDetailActivity and any other id to SellerDetailActivity;
            // both receive the activity's page info and the seller id.
            PlaceDetailActivity.launch(activity, tracker, sellerInfo.sellerId);
        } else {
            SellerDetailActivity.launch(activity, tracker, sellerInfo.sellerId);
        }
    }

    private void callSeller(final SellerAppointed.SellerInfo sellerInfo) {
        // An empty phone number only shows a toast; otherwise a confirm dialog is built for this
        // seller's number.
        if (!CommonUtils.isEmpty(sellerInfo.phone)) {
            final CallConfirmDialog callDialog = new CallConfirmDialog(activity, sellerInfo.phone);
            callDialog.setDialogClickListener(new CallConfirmDialog.DialogClickListener() {
                @Override
                public void onItemClick(int which, Dialog dialog) {
                    // Choice 0 places the call; any other choice just closes the dialog.
                    if (which == 0) {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // When CALL_PHONE is not granted, the handler returns before the
                            // dismiss below, so the dialog stays open and no permission request is
                            // made here.
                            return;
                        }
                        // Dashes are stripped before the tel: URI is built, so 010-1234-5678 dials
                        // 01012345678.
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sellerInfo.phone.replaceAll("-", ""))));
                    }
                    // Exceptions from dismiss, and from show further down, are swallowed, so a
                    // failure there does not end the flow with a crash.
                    try {
                        callDialog.dismiss();
                    } catch (Exception e) {
                        //ignore
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    callDialog.dismiss();
                }
            });

            try {
                callDialog.show();
            } catch (Exception e) {
                //ignore
            }
        } else {
            ToastUtils.showMessage("电话号码无效");
        }
    }

    @Override
    public int layout() {
        return R.layout.my_appoint_group_item;
    }

    @Override
    public int viewType() {
        // Returns 0 as this provider's view type key within the multi-type adapter.
        return 0;
    }


}
