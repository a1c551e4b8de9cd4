/*
 * Runs two asynchronous steps in order: a token request, then an ordered upload of a one-file list
 * using the token's resp. Each outcome of either step reaches the UploadCallBack as
 * onSuccessPicture or onFailure.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.UploadCallBack;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads one local picture to the picture store: takes an upload token from the server, then
 * puts the file through DiaryUploadUtils and hands back the Picture with its new url.
 */
public class PictureUploader {
    /**
     * The token type of picture uploads.
     */
    private static final int TOKEN_TYPE_PICTURE = 1;

    public static void upload(final String file, final UploadCallBack callBack) {
        WeddingApi.getToken(TOKEN_TYPE_PICTURE, new ApiCallback<STSTokenResponse>() {
            @Override
            public void onResponse(STSTokenResponse response, String message, int code) {
                // The uploader takes a list of maps keyed by Integer; a single map holding the
                // file under key 0 sends just this file.
                HashMap<Integer, String> item = new HashMap<>();
                item.put(0, file);
                List<HashMap<Integer, String>> files = new ArrayList<>();
                files.add(item);
                // The Picture is created before the upload starts so that the listener's callbacks
                // can fill it in; each finished picture writes its url here.
                final Picture picture = new Picture();
                DiaryUploadUtils.uploadPicsByOrder(files, response.resp, new OrderUploadListener() {
                    @Override
                    public void eachPicUploadCompleted(int key, String url) {
                        picture.url = url;
                    }

                    @Override
                    public void allPicsUploadComleted() {
                        // An upload that finishes without reporting any url counts as a failure,
                        // so the caller never receives a Picture with an empty url.
                        if (CommonUtils.isEmpty(picture.url)) {
                            callBack.onFailure();
                        } else {
                            callBack.onSuccessPicture(picture);
                        }
                    }

                    @Override
                    public void uploadFailture() {
                        callBack.onFailure();
                    }
                });
            }

            // A token error or a network failure calls onFailure without starting the upload.
            @Override
            protected void onError(STSTokenResponse response, String message, int code) {
                callBack.onFailure();
            }

            @Override
            public void onFailure(Throwable throwable) {
                callBack.onFailure();
            }
        });
    }
}
