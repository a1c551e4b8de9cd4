package com.dream.wedding.bean.eventbus;

import android.graphics.Bitmap;

/**
 * The video frame the user chose as cover.
 */
public class FrameEvent {

    public Bitmap frame;

    public FrameEvent(Bitmap frame) {
        this.frame = frame;
    }
}
