// Stand-in for the Aliyun OSS SDK (not available here): object storage kept in the app's files dir.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 对象存储客户端。An object is stored as the file filesDir/oss/BUCKET/OBJECTKEY; the endpoint is
 * not contacted. Progress and completion are reported on the main looper.
 */
public class OSSClient implements OSS {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File root;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        root = new File(context.getFilesDir(), "oss");
    }

    /**
     * A missing source file fails with a ClientException; so does a file that cannot be copied.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                File source = new File(request.getUploadFilePath());
                if (!source.isFile()) {
                    completedCallback.onFailure(request, new ClientException("File does not exist: " + source, null), null);
                    return;
                }
                File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
                try {
                    copy(source, target, request);
                } catch (IOException e) {
                    completedCallback.onFailure(request, new ClientException("Upload failed: " + e.getMessage(), e), null);
                    return;
                }
                completedCallback.onSuccess(request, new PutObjectResult());
            }
        });
    }

    private static void copy(File source, File target, PutObjectRequest request) throws IOException {
        target.getParentFile().mkdirs();
        long total = source.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, done, total);
                }
            }
        }
    }
}
