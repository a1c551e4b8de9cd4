/*
 * Adapter for the horizontal strip of video thumbnails. Bitmaps are appended one at a time through
 * addBitmap, and each append refreshes the whole list. A single selectedPosition decides which row
 * shows the selection mark. A click reports that row's bitmap to the FrameSelectListener, moves
 * the mark to it, and rebinds every row.
 */
package com.dream.wedding.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Bitmap> bitmaps = new ArrayList<>();
    private LayoutInflater inflater;
    private FrameSelectListener listener;
    /**
     * Defaults to 0, so the first thumbnail shows the mark before any tap.
     */
    private int selectedPosition;

    public VideoTrimmerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FrameViewHolder(inflater.inflate(R.layout.image_item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        frameViewHolder.imageView.setImageBitmap(bitmaps.get(position));
        // The click handler captures the bind-time position. That index stays valid because the
        // list only grows at the end and every change rebinds all rows.
        frameViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFrameSelected(bitmaps.get(position));
                }
                selectedPosition = position;
                // A full refresh is needed to clear the mark on the previously selected row as
                // well as set it on this one.
                notifyDataSetChanged();
            }
        });

        if (selectedPosition == position) {
            frameViewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so thumbnails keep the same size
            // whether or not they are selected.
            frameViewHolder.selectedMark.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }


    final class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView selectedMark;

        FrameViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_image);
            selectedMark = view.findViewById(R.id.cover);
        }
    }


    /**
     * The activity calls this on the UI thread once per extracted bitmap. Each call rebinds every
     * row.
     */
    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        notifyDataSetChanged();
    }
    /**
     * Without a listener, clicks still move the mark but report nothing.
     */
    public void setFrameSelectListener(FrameSelectListener listener) {
        this.listener = listener;
    }

    public interface FrameSelectListener {
        void onFrameSelected(Bitmap bitmap);
    }
}
