/*
 * Carries profile edits from the screen to WeddingApi and NicknameManager and reports each outcome
 * back through EditProfileView. Each public method starts one asynchronous request and maps its
 * success or failure onto view callbacks. The presenter keeps no state beyond the view and context
 * it was built with.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.UploadCallBack;

public class EditProfilePresenter {

    private final EditProfileView view;
    /**
     * Used for toast strings and cast to BaseFragmentActivity for nickname updates, so it must be
     * such an activity when updateNickname runs.
     */
    private final Context context;

    public EditProfilePresenter(Context context, EditProfileView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * 保存个人信息
     *
     * @param requestParam 个人信息
     */
    public void saveMatter(MatterRequestParam requestParam) {
        // Only a non-null result reports success. A null result or a
        // transport failure reports onSaveFailed.
        WeddingApi.updateUserInfo(requestParam, new ApiCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo result, String msg, int code) {
                handleSaved(result, msg, code);
            }

            @Override
            public void onFailure(Throwable t) {
                view.onSaveFailed("保存失败.请重试");
            }

            public void handleSaved(RootPojo result, String msg, int code) {
                if (result != null) {
                    view.onSaveSucceeded();
                } else {
                    view.onSaveFailed("保存失败.请重试");
                }
            }
        });

    }

    /**
     * 保存信息
     *
     * @param info 昵称
     */
    public void saveInfo(final String info) {
        WeddingApi.updateNickName(info, new ApiCallback<RootPojo>() {
            @Override
            public void onError(RootPojo result, String msg, int code) {
                // Delegates to the base handling; the view is not notified from here.
                super.onError(result, msg, code);
            }

            @Override
            public void onResponse(RootPojo result, String msg, int code) {
                handleResponse(result, msg, code);
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure reports onSaveError with an empty message, unlike the
                // null-result path, which passes a message.
                view.onSaveError("");
            }

            public void handleResponse(RootPojo result, String msg, int code) {
                // A non-null result whose msg equals 成功 calls onInfoSaved with the nickname that
                // was sent. A non-null result with any other msg reports nothing, and a null
                // result reports onSaveError.
                if (result != null) {
                    if (result.msg.equals("成功")) {
                        view.onInfoSaved(result, info);
                    }
                } else {
                    view.onSaveError("保存失败.");
                }
            }
        });
    }

    public void updateNickname(final String nickname) {
        // An empty or null nickname shows a toast and sends no request.
        if (validateNickname(nickname)) {
            NicknameManager.getInstance().updateNickname(nickname, (BaseFragmentActivity) context, new NicknameManager.NicknameCallback() {
                @Override
                public void onSuccess(String nickname) {
                    view.onNicknameSaved(nickname);
                }

                @Override
                public void onFailure() {
                    view.onNicknameFailed("昵称设置失败!");
                }
            });
        }
    }

    private boolean validateNickname(String nickname) {
        if (CommonUtils.isEmpty(nickname)) {
            ToastUtils.show(context.getString(R.string.nickname_error));
            return false;
        }
        return true;
    }

    /**
     * 上传头像
     *
     * @param path 图片路径
     */
    public void uploadPicture(String path) {
        // On success the uploaded Picture is handed to the view; on failure onUploadFailed is
        // called with no detail.
        WeddingApi.uploadHeadImage(path, new UploadCallBack() {

            @Override
            public void onSuccessPicture(Picture picture) {
                view.onPictureUploaded(picture);
            }

            @Override
            public void onFailure() {
                view.onUploadFailed();
            }
        });
    }
}
