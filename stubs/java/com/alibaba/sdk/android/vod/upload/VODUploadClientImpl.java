// Stand-in for the Aliyun VOD upload SDK (not available here): video uploads kept in the app's files dir.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视频点播上传客户端。Each uploaded video gets a new 32-character id and is stored as
 * filesDir/vod/VIDEOID/FILENAME; no service is contacted, so tokens never expire. The callbacks
 * come on the main looper, one file after another.
 */
public class VODUploadClientImpl {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File root;
    private final List<Upload> uploads = new ArrayList<>();
    private ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {
    };

    public VODUploadClientImpl(Context context) {
        root = new File(context.getFilesDir(), "vod");
    }

    /**
     * The STS credentials are accepted but not checked.
     */
    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime, ResumableVODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        uploads.add(new Upload(new UploadFileInfo(filePath, vodInfo)));
    }

    /**
     * Queues every added file that is neither queued already nor canceled.
     */
    public void start() {
        for (Upload upload : uploads) {
            if (!upload.queued && !upload.canceled) {
                upload.queued = true;
                handler.post(upload);
            }
        }
    }

    /**
     * Called after onUploadTokenExpired with fresh credentials; tokens never expire here.
     */
    public void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expireTime) {
    }

    /**
     * Cancels the file at index (in the order added) unless its upload has already run.
     */
    public void cancelFile(int index) {
        if (index >= 0 && index < uploads.size()) {
            Upload upload = uploads.get(index);
            upload.canceled = true;
            handler.removeCallbacks(upload);
        }
    }

    private class Upload implements Runnable {

        final UploadFileInfo info;
        boolean queued;
        boolean canceled;

        Upload(UploadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            callback.onUploadStarted(info);
            File source = new File(info.getFilePath());
            if (!source.isFile()) {
                callback.onUploadFailed(info, "FileNotExist", "File does not exist: " + source);
                return;
            }
            String videoId = UUID.randomUUID().toString().replace("-", "");
            File target = new File(new File(root, videoId), source.getName());
            try {
                copy(source, target);
            } catch (IOException e) {
                callback.onUploadFailed(info, "UploadFailed", String.valueOf(e.getMessage()));
                return;
            }
            callback.onUploadSucceed(info);
            callback.onUploadFinished(info, new VodUploadResult(videoId));
        }

        private void copy(File source, File target) throws IOException {
            target.getParentFile().mkdirs();
            long total = source.length();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    callback.onUploadProgress(info, done, total);
                }
            }
        }
    }
}
