/*
 * Callbacks through which EditProfilePresenter reports avatar upload, nickname and profile save
 * results to the screen.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;

public interface EditProfileView {
    /**
     * 头像上传成功
     */
    void onPictureUploaded(Picture picture);

    /**
     * 保存信息成功
     */
    void onInfoSaved(RootPojo info, String nickname);

    void onNicknameSaved(String nickname);

    void onUploadFailed();

    void onNicknameFailed(String msg);

    void onSaveError(String msg);

    void onSaveFailed(String msg);

    void onSaveSucceeded();
}
