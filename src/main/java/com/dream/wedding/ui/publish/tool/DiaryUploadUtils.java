/*
 * Uploads diary media in order and reports each result through OrderUploadListener. Pictures go to
 * OSS through a chain: ossUploadPic takes the head of the shared static allUrl queue and uploads
 * it. Its success callback then removes that head and calls ossUploadPic again, so only one file
 * is in flight and the queue empties front to back. Videos follow the same pattern through the VOD
 * client, but consume the caller's videoPaths list directly. The static uploader holds the client
 * made by the most recent video upload, and cancellation and token refresh act on it. A failure
 * stops a chain and leaves the failed entry at the head.
 */
package com.dream.wedding.ui.publish.tool;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.StsToken;
import com.dream.wedding.bean.response.STSTokenResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.ConsoleLogger;
import unnamed.FileLogger;
import unnamed.WeddingApi;

/**
 * 日记上传工具类，基于oss服务器，支持断点续传
 */
public class DiaryUploadUtils {
    /**
     * Used only for picture uploads through OSSClient; the VOD client for videos is set up from
     * the token alone.
     */
    private static final String ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    /**
     * Replaced by each video upload; cancelUploadVideo2Ali and the token refresh callbacks act on
     * whichever client is stored here when they run.
     */
    private static VODUploadClientImpl uploader;

    // 有序备份图片列表(该工具类内部使用)
    private static List<HashMap<Integer, String>> allUrl = new ArrayList<>();

    /**
     *
     * @param origin 有序的本地选择图片列表信息
     * @param token
     * @param listener OrderUploadListener
     */
    public static void uploadPicsByOrder(List<HashMap<Integer, String>> origin, StsToken token, OrderUploadListener listener) {
        // A null or empty list returns without calling the listener at all, so no completion
        // callback fires.
        if(origin == null || origin.size() == 0) return;

        // Both methods work on this one list, so clearing it while a chain is running replaces the
        // entries that chain has not reached yet.
        allUrl.clear();
        allUrl.addAll(origin);
        // The chain continues asynchronously; this call returns once the first put is started or
        // the queue has been used up by skips.
        ossUploadPic(token, listener);
    }

    /**
     * 上传有序视频
     * @param videoPaths 有序的本地视频列表信息
     * @param coverUrls 视频封面
     * @param token
     * @param listener OrderUploadListener
     */
    public static void uploadVideoByOrder(List<HashMap<Integer, String>> videoPaths, HashMap<Integer, String> coverUrls,
                                          StsToken token, OrderUploadListener listener) {
        // Returns without any callback for a null or empty list.
        if(videoPaths == null || videoPaths.size() == 0) return;

        // allUrl is refilled here too, but ossUploadVideo reads and removes entries from
        // videoPaths itself, so the caller's list is emptied as videos finish.
        allUrl.clear();
        allUrl.addAll(videoPaths);
        ossUploadVideo(videoPaths, coverUrls, token, listener);
    }


    /**
     *  上传有序图片(递归)
     * @param token
     * @param listener OrderUploadListener
     */

    private static void ossUploadPic(StsToken token, OrderUploadListener listener) {
        // Reached when every entry has been uploaded or skipped. If all entries are skipped, this
        // fires synchronously inside the starting call.
        if (allUrl.size() <= 0) {
            // 所有上传任务已经完成
            listener.allPicsUploadComleted();
            return;
        }

        // Each map pairs an order index with a local path or URL. With several keys, filePath ends
        // as the value of the last key iterated, yet the success callback reports the URL under
        // every key of the map.
        HashMap<Integer, String> map = allUrl.get(0);
        String filePath = "";
        for (Integer i : map.keySet()) {
            filePath  = map.get(i);
        }
        // Null paths, paths containing "http" and files that don't exist are dropped from the
        // queue and skipped without any listener call, so the remaining entries keep their own
        // indices.
        if(filePath == null) {
            allUrl.remove(0);
            ossUploadPic( token, listener);
            return;
        }

        // 当列表中的数据不是本地地址时，无需上传，走下一条上传任务
        if ( filePath.contains("http")) {
            allUrl.remove(0);
            ossUploadPic( token, listener);
            return;
        }

        File file = new File(filePath);
        if(file == null || !file.exists()) {
            allUrl.remove(0);
            ossUploadPic( token, listener);
            return;
        }

        // Without a token the chain stops with uploadFailture, and the current entry stays at the
        // head of allUrl.
        if(token != null) {
            // 上传图片
            OSSStsTokenCredentialProvider credentialProvider2 = new OSSStsTokenCredentialProvider(token.getAccessKeyId(),
                    token.getAccessKeySecret(), token.getSecurity());
            // A new OSS client is built for each picture from the same STS token fields.
            OSS oss = new OSSClient(BaseApplication.getContext(), ENDPOINT, credentialProvider2);
            if(file == null || !file.exists()) {
                // 图片文件不存在
                listener.uploadFailture();
                return;
            }

            // Only .gif keeps its extension, and the object name is the hash of the file's path.
            // "a.gif" becomes hash + ".gif", while "a.jpg" becomes the hash alone. Files of the
            // same name in different folders get different object keys.
            String fileNameType = file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."), file.getName().length());
            if (!fileNameType.equals(".gif")) {
                fileNameType = "";
            }

            // String.hashCode can be negative, so a name like "-1234.gif" is possible. The same
            // absolute path always gives the same name and so the same object key.
            String picName = file.getAbsolutePath().hashCode() + fileNameType;

            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(token.getBucketName(), token.getObjectKey() + picName,
                    file.getAbsolutePath());

            // currentSize counts bytes of the current picture only, so the listener sees progress
            // restart at each file rather than a running total.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // 进度回调
                    listener.uploadProgress(currentSize);
                }
            });

            // The next picture starts only from this success callback, which keeps uploads
            // strictly one after another.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // 上传成功
                    if (CommonUtils.isEmpty(token.getAccessURL())) {
                        // AccessURL为空
                        listener.uploadFailture();
                    } else {
                        // remove(0) takes the entry that was just uploaded, since nothing else in
                        // this chain shifts the queue while a put is in flight. With accessURL
                        // "A", objectKey "k/" and picName "-1234", each key of the map receives
                        // "Ak/-1234".
                        for (Integer i : allUrl.remove(0).keySet()) {
                            listener.eachPicUploadCompleted(i, token.getAccessURL() + token.getObjectKey() + picName);
                        }

                        FileLogger.log("pic_size : " + allUrl.size() + "\n urls: " + allUrl);
                        ossUploadPic(token, listener);

                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    // A failed put ends the chain. The entry stays at the head and is not retried
                    // here.
                    listener.uploadFailture();
                }
            });

        } else {
            // token为null
            listener.uploadFailture();
        }
    }

    /**
     * 阿里云-安卓-视频上传SDK,会返回videoId
     *
     * @param videoPaths
     * @param coverUrls
     * @param token
     * @param listener
     */
    private static void ossUploadVideo(List<HashMap<Integer, String>> videoPaths, HashMap<Integer, String> coverUrls,
                                       StsToken token, OrderUploadListener listener) {
        // 不记录token内容，其中包含密钥
        ConsoleLogger.print("Token:", token != null ? "present" : "null");
        // Video completion is reported through allUploadCompleted, not through the picture
        // completion callback.
        if (videoPaths.size() <= 0) {
            // 视频上传完成
            listener.allUploadCompleted();
            return;
        }

        // coverUrls is looked up with the same key as the video, so it must be non-null. A missing
        // cover gives a null coverUrl, which is passed on to VodInfo unchanged.
        HashMap<Integer, String> map = videoPaths.get(0);
        String videoPath = "";
        String coverUrl = "";
        for (Integer h : map.keySet()) {
            videoPath = map.get(h);
            coverUrl = coverUrls.get(h);
        }
        // Null paths, paths without a "/" and files that don't exist are dropped from videoPaths
        // and skipped without a listener call.
        if(videoPath == null) {
            videoPaths.remove(0);
            ossUploadVideo( videoPaths, coverUrls, token, listener);
            return;
        }

        if(!videoPath.contains("/")) {
            videoPaths.remove(0);
            ossUploadVideo( videoPaths, coverUrls, token, listener);
            return;
        }

        File file = new File(videoPath);
        if(file == null || !file.exists()) {
            videoPaths.remove(0);
            ossUploadVideo( videoPaths, coverUrls, token, listener);
            return;
        }

        if (token != null) {
            // 上传视频
            uploader = new VODUploadClientImpl(BaseApplication.getContext());
            // The expiration is passed to the SDK as its decimal text through String.valueOf.
            uploader.init(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurity(), String.valueOf(token.getExpiration()), new ResumableVODUploadCallback() {

                /**
                 * 上传完成的回调
                 *
                 * @param uploadFileInfo
                 * @param vodUploadResult
                 */
                @Override
                public void onUploadFinished(UploadFileInfo uploadFileInfo, VodUploadResult vodUploadResult) {
                    // The chain advances only from this callback; onUploadSucceed below only logs.
                    super.onUploadFinished(uploadFileInfo, vodUploadResult);

                    // A finished upload without a result stops the chain through uploadFailture
                    // and leaves the entry in videoPaths.
                    if (vodUploadResult == null) {
                        listener.uploadFailture();
                        return;
                    } else {
                        // Every key of the finished entry gets the same video id returned by the
                        // VOD service.
                        for (Integer h : videoPaths.remove(0).keySet()) {
                            listener.eachVideoUploadComleted(h, vodUploadResult.getVideoid());
                        }
                        // 上传下一个视频
                        ossUploadVideo(videoPaths, coverUrls, token, listener);
                    }
                }

                /**
                 * 上传成功的回调
                 *
                 * @param uploadFileInfo
                 */
                @Override
                public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                    super.onUploadSucceed(uploadFileInfo);
                    FileLogger.log("视频上传：onUploadSucceed");
                }


                /**
                 * 上传失败的回调
                 *
                 * @param uploadFileInfo
                 * @param code           错误码
                 * @param message        错误信息
                 */
                @Override
                public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                    super.onUploadFailed(uploadFileInfo, code, message);
                    FileLogger.log("视频上传：onUploadFailed=code=" + code + "/message=" + message);
                    // Failure stops the chain; the failed entry stays first in videoPaths.
                    listener.uploadFailture();
                }


                /**
                 * 上传进度的回调
                 *
                 * @param uploadFileInfo
                 * @param uploadedSize   已上传的字节数
                 * @param totalSize      总字节数
                 */
                @Override
                public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                    super.onUploadProgress(uploadFileInfo, uploadedSize, totalSize);
                    FileLogger.debug("视频上传进度" + uploadedSize);
                    // uploadedSize is per video, so progress restarts for each file in the chain.
                    listener.uploadProgress(uploadedSize);
                }

                /**
                 * Token过期，刷新token的回调
                 */
                @Override
                public void onUploadTokenExpired() {
                    super.onUploadTokenExpired();
                    FileLogger.log("视频上传：onUploadTokenExpired");
                    // 刷新token，重新上传
                    WeddingApi.getUploadVideoToken(new ApiCallback<STSTokenResponse>() {
                        @Override
                        public void onResponse(STSTokenResponse response, String message, int code) {
                            // Resumes through the static field, i.e. the client of the latest
                            // upload. An empty refresh does nothing; a failed one reports the
                            // failure.
                            if (response == null || response.resp == null || uploader == null) return;

                            uploader.resumeWithToken(response.resp.accessKeyId, response.resp.accessKeySecret, response.resp.security, String.valueOf(response.resp.expiration));
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // A failed token request ends the chain with the current video still
                            // at the head.
                            listener.uploadFailture();
                        }

                    });
                }


                /**
                 * 上传重试的回调
                 */
                @Override
                public void onUploadRetry(String code, String message) {
                    super.onUploadRetry(code, message);
                    FileLogger.log("视频上传：onUploadRetry");
                }

                /**
                 * 上传重试成功的回调
                 */
                @Override
                public void onUploadRetryResume() {
                    super.onUploadRetryResume();
                    FileLogger.log("视频上传：onUploadRetryResume");
                }

                /**
                 * 开始上传的回调
                 *
                 * @param uploadFileInfo
                 */
                @Override
                public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                    super.onUploadStarted(uploadFileInfo);
                    FileLogger.log("视频上传：onUploadStarted");
                }
            });

            // The file is added only after init, and start() begins the upload. Since each client
            // gets one addFile call, this video is file index 0.
            VodInfo vodInfo = getVodInfo(coverUrl);
            uploader.addFile(videoPath, vodInfo);
            uploader.start();

        } else {
            // 上传视频失败
            listener.uploadFailture();
        }
    }


    /**
     * 单个视频上传
     * @param videoPath
     * @param coverUrl
     * @param token
     * @param listener
     */
    public static void ossUploadVideoSingle(String videoPath,  String coverUrl,
                                       StsToken token, OrderUploadListener listener) {
        // Uploads one path with no queue and no file checks. On success it reports index 0 and
        // then allUploadCompleted; its other callbacks match the ordered video upload.
        if (token != null) {
            // 上传视频
            uploader = new VODUploadClientImpl(BaseApplication.getContext());
            uploader.init(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurity(), String.valueOf(token.getExpiration()), new ResumableVODUploadCallback() {

                /**
                 * 上传完成的回调
                 *
                 * @param uploadFileInfo
                 * @param vodUploadResult
                 */
                @Override
                public void onUploadFinished(UploadFileInfo uploadFileInfo, VodUploadResult vodUploadResult) {
                    super.onUploadFinished(uploadFileInfo, vodUploadResult);

                    if (vodUploadResult == null) {
                        listener.uploadFailture();
                        return;
                    } else {
                        // The index is always 0 here, since this path uploads a single video.
                        listener.eachVideoUploadComleted(0, vodUploadResult.getVideoid());
                        listener.allUploadCompleted();
                    }
                }

                /**
                 * 上传成功的回调
                 *
                 * @param uploadFileInfo
                 */
                @Override
                public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                    super.onUploadSucceed(uploadFileInfo);
                    FileLogger.log( "视频上传：onUploadSucceed");
                }


                /**
                 * 上传失败的回调
                 *
                 * @param uploadFileInfo
                 * @param code           错误码
                 * @param message        错误信息
                 */
                @Override
                public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                    super.onUploadFailed(uploadFileInfo, code, message);
                    FileLogger.log( "视频上传：onUploadFailed=code=" + code + "/message="+message);
                    listener.uploadFailture();
                }


                /**
                 * 上传进度的回调
                 *
                 * @param uploadFileInfo
                 * @param uploadedSize   已上传的字节数
                 * @param totalSize      总字节数
                 */
                @Override
                public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                    super.onUploadProgress(uploadFileInfo, uploadedSize, totalSize);
                    listener.uploadProgress(uploadedSize);
                }

                /**
                 * Token过期，刷新token的回调
                 */
                @Override
                public void onUploadTokenExpired() {
                    super.onUploadTokenExpired();
                    FileLogger.log("视频上传：onUploadTokenExpired");
                    // 刷新token，重新上传
                    WeddingApi.getUploadVideoToken(new ApiCallback<STSTokenResponse>() {
                        @Override
                        public void onResponse(STSTokenResponse response, String message, int code) {
                            // A missing response or payload returns without resuming and without
                            // notifying the listener.
                            if (response == null || response.resp == null || uploader == null) return;

                            uploader.resumeWithToken(response.resp.accessKeyId, response.resp.accessKeySecret, response.resp.security, String.valueOf(response.resp.expiration));
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            listener.uploadFailture();
                        }

                    });
                }


                /**
                 * 上传重试的回调
                 */
                @Override
                public void onUploadRetry(String code, String message) {
                    super.onUploadRetry(code, message);
                    FileLogger.log("视频上传：onUploadRetry");
                }

                /**
                 * 上传重试成功的回调
                 */
                @Override
                public void onUploadRetryResume() {
                    super.onUploadRetryResume();
                    FileLogger.log("视频上传：onUploadRetryResume");
                }

                /**
                 * 开始上传的回调
                 *
                 * @param uploadFileInfo
                 */
                @Override
                public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                    super.onUploadStarted(uploadFileInfo);
                    FileLogger.log("视频上传：onUploadStarted");
                }
            });

            // As in the ordered upload, each client gets exactly one file, which
            // cancelUploadVideo2Ali relies on when it cancels index 0.
            VodInfo vodInfo = getVodInfo(coverUrl);
            uploader.addFile(videoPath, vodInfo);
            uploader.start();

        } else {
            // 上传视频失败
            listener.uploadFailture();
        }
    }


    /**
     * 如果当前正在上传该视频，则取消上传状态
     * 如果没有正在上传该视频，则不做任何处理
     */
    public static void cancelUploadVideo2Ali() {
        // Does nothing before any video upload has created a client.
        if(uploader == null) {
            return;
        }
        // Index 0 is the only file ever added to a client, so this cancels the most recent video
        // upload, whether ordered or single.
        uploader.cancelFile(0);
    }

    /**
     * VodInfo信息用来设置视频上传后在视频点播的相关属性
     *
     * @param coverUrl
     * @return
     */
    private static VodInfo getVodInfo(String coverUrl) {
        VodInfo vodInfo = new VodInfo();
        // SimpleDateFormat here uses the device's default locale, so the month abbreviation from
        // MMM follows the device language.
        vodInfo.setTitle("标题：" + new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").format(new Date()));
        vodInfo.setDesc("描述:安卓视频上传");
        vodInfo.setIsProcess(true);
        // coverUrl may be null when coverUrls had no entry for the video's key.
        vodInfo.setCoverUrl(coverUrl);
        return vodInfo;
    }
}
