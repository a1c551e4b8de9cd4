/*
 * Shows a vertical list of pictures. Each picture's width fills the screen minus margins, and its
 * height keeps the picture's aspect ratio. Tapping a picture opens a full-screen browser. The
 * browser starts at that index and is given the adapter's own list. addPictures only appends, so
 * positions already bound keep pointing at the same pictures.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.ImageBrowser;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;

public class CaseGalleryAdapter extends RecyclerView.Adapter<CaseGalleryAdapter.ViewHolder> {

    private BaseFragmentActivity activity;

    /**
     * 存储的图片
     */
    private List<Picture> pictures;

    /**
     * The list is created once and never swapped out. addPictures only adds to it.
     */
    public CaseGalleryAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
        this.pictures = new ArrayList<>();
    }

    /**
     * A null or empty batch is ignored and causes no refresh.
     */
    public void addPictures(ArrayList<Picture> pictures) {
        if (!CommonUtils.isEmpty(pictures)) {
            this.pictures.addAll(pictures);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(CommonUtils.getInflater(activity).inflate(R.layout.case_gallery_item, parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(pictures.get(position));
        // The position captured at bind time becomes the browser's starting index. That holds
        // because new pictures are only ever appended at the end.
        holder.itemView.setOnClickListener(new DebouncedClickListener(activity,1000L) {
            @Override
            public void onDebouncedClick(View v) {
                ImageBrowser.builder().setContext(activity)
                        .setCurrentIndex(position)
                        .setPictures(pictures)
                        .setShowIndicator(true)
                        .setDownloadable(true)
                        .setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
                        .setDownloadFolder("mhl_download_pic")
                        .setScaleLevels(1,3,8)
                        .setZoomDuration(300)
                        .setFullScreen(false)
                        .setShowCloseButton(false)
                        .setShowIndexText(true)
                        .show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private int imageSize; //默认最大尺寸

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_pic_item);
            // The screen width minus 15 dp on each side. For example, a 1080 px screen at density
            // 3 gives 1080 - 2 * 45 = 990 px.
            imageSize = BaseApplication.getScreenWidth() - CommonUtils.dp2px(15.0F)*2;

        }

        public void bind(Picture pic) {
            // An empty url hides the image and returns before the size or image are set.
            if(pic.url.isEmpty()){
                image.setVisibility(View.GONE);
                return;
            }
            image.setVisibility(View.VISIBLE);
            // The cast assumes the image sits in a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) image.getLayoutParams();

            if(lp == null){
                // This is used only when the view has no params yet. The next two lines set width
                // and height in either case.
                lp = new FrameLayout.LayoutParams(imageSize,imageSize*pic.height/pic.width);
            }
            //设置宽高
            lp.width = imageSize;
            // Integer arithmetic scales height by the picture's ratio. For example, 990 * 600 /
            // 800 = 742 px for an 800 x 600 picture.
            lp.height = imageSize*pic.height/pic.width;

            image.setLayoutParams(lp);
            image.setScaleType(ImageView.ScaleType.CENTER);
            // The logo placeholder is shown centered until the loader replaces it with the real
            // picture.
            image.setImageResource(R.drawable.logo_thum);
            // The loader is asked for a picture at exactly the computed display size.
            ImageLoader.getInstance().load(ImageUrlBuilder.build(pic.url,lp.width,lp.height)).into(image);
        }
    }
}
