package com.dream.wedding.ui.publish.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Takes the thumbnails of a video for the cover picker.
 */
public class VideoTrimmerUtil {

    /**
     * Takes frameCount frames evenly spread from startTimeMs to endTimeMs (the video's times in
     * ms) on the calling thread, which must not be the main one. Each frame (null when it cannot
     * be read) comes to the callback with the interval between frames, then onCompleted.
     */
    public static void shootVideoThumbInBackground(Context context, Uri uri, int frameCount, long startTimeMs,
                                                   long endTimeMs, SingleCallback<Bitmap, Integer> callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            long interval = frameCount > 0 ? (endTimeMs - startTimeMs) / frameCount : 0;
            for (int i = 0; i < frameCount; i++) {
                long timeUs = (startTimeMs + i * interval) * 1000;
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                callback.onSingleCallback(frame, (int) interval);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release declares IOException from API 29
            }
        }
        callback.onCompleted();
    }
}
