/*
 * Shows a confirmation dialog for a phone number and places a direct call once CALL_PHONE is
 * granted, requesting the permission through PermissionHelper when it is missing. dialCall stores
 * the numbers and shows the dialog. Its first item either calls makeCall or requests the
 * permission, and the result returns through onPermissionGranted or onPermissionDenied, which use
 * the numbers from the latest dialCall. The context must be an Activity, because PermissionHelper
 * is created from it by a cast.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

public class PhoneCallHelper implements PermissionHelper.PermissionCallback {
    private String mobileNumber;
    private String telephoneNumber;

    private CallConfirmDialog mobileDialog;
    private String[] dialogItems;
    private PermissionHelper permissionHelper;

    private Context context;

    public PhoneCallHelper(Context context) {
        this.context = context;
        setupPermissionHelper();
    }

    private void setupPermissionHelper() {
        permissionHelper = PermissionHelper.with((Activity) context);
        permissionHelper.setCallback(this);
    }

    public void dialCall(String mobile, String telephone, String... args) {
        mobileNumber = mobile;
        telephoneNumber = telephone;

        // The dialog is built again when args change, so it shows the numbers it dials.
        if (mobileDialog == null || !Arrays.equals(dialogItems, args)) {
            dialogItems = args;
            mobileDialog = new CallConfirmDialog(context, args);
            mobileDialog.setDialogClickListener(new CallConfirmDialog.DialogClickListener() {

                @Override
                public void onItemClick(int index, Dialog dialog) {
                    // Only the first item places a call; any other item just closes the dialog.
                    if (index == 0) {
                        if (permissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                            makeCall(mobileNumber, telephoneNumber);
                        } else {
                            permissionHelper.requestPermission(Manifest.permission.CALL_PHONE);
                        }
                    }
                    // Dismiss and show errors, for example when the activity is finishing, are
                    // ignored.
                    try {
                        mobileDialog.dismiss();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    mobileDialog.dismiss();
                }
            });
        }

        try {
            mobileDialog.show();
        } catch (Exception e) {
        }
    }

    private void makeCall(String mobile, String telephone) {
        // Checks the permission again and returns without a message when it is not granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Intent intent;
        String phoneNum = "";
        // The mobile number takes precedence over the landline, and dashes are stripped, so
        // "12-34" becomes "1234". If both are empty, the intent is still sent with "tel:" and no
        // number.
        if (CommonUtils.isNotEmpty(mobile)) {
            phoneNum = mobile.replaceAll("-", "");
        } else if (CommonUtils.isNotEmpty(telephone)) {
            phoneNum = telephone.replaceAll("-", "");
        }

        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    @Override
    public void onPermissionGranted(String myPermission) {
        makeCall(mobileNumber, telephoneNumber);
    }

    @Override
    public void onPermissionDenied(String myPermission) {
        ToastUtils.show("缺少权限，无法直接呼叫商家");
    }
}
