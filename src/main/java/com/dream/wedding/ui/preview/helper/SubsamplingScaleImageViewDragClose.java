package com.dream.wedding.ui.preview.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The tiled picture view that long pictures and the picture pages are shown in. A picture goes in
 * with setImage, or setImage(source, state) to start at a given scale and corner.
 */
public class SubsamplingScaleImageViewDragClose extends SubsamplingScaleImageView {

    public SubsamplingScaleImageViewDragClose(Context context) {
        super(context);
    }

    public SubsamplingScaleImageViewDragClose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
