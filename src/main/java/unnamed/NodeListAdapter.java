/*
 * Renders a list of ContentNodes, one per row, into a shared reusable container. setContent
 * replaces or appends items and collects the preview pictures, clearing them only on refresh so
 * paged loads accumulate. getView picks a builder by node type: text (essay or plain), single or
 * multi image, video, nine-grid, section title and end link. Most image taps open the shared
 * preview list at the node's picIndex, while nine-grid taps preview only that node's pictures. A
 * very tall single image is downloaded as a file and shown in a subsampling view with zoom and pan
 * off.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MultiPicsView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.homepage.view.VideoItemShowView;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 内容节点列表适配器
 */

public class NodeListAdapter extends BaseSimpleAdapter<ContentNode> {
    /**
     * Screen width minus a dp_15 margin on each side.
     */
    int contentWidth;
    private PageInfo richTextHandler;
    /**
     * Set by setContent and handed to every video row.
     */
    public int sourceIndex;
    /**
     * Passed as a string to every video row.
     */
    private long videoId;

    //图片预览列表
    private List<Picture> previewPictures;

    public NodeListAdapter(BaseFragmentActivity activity) {
        super(activity);
        richTextHandler = activity.getPageInfo();
        contentWidth = BaseApplication.getScreenWidthPx() - CommonUtils.getDimen(R.dimen.dp_15) * 2;
        previewPictures = new ArrayList<>();
    }

    /**
     * refresh goes to updateItems and also decides whether the preview list is cleared first. With
     * refresh false, pictureTotalList is appended, so pages of 5 and 3 pictures give 8.
     * pictureTotalList must not be null, since addAll reads it.
     */
    public void setContent(List<ContentNode> contentNodes, List<? extends Picture> pictureTotalList, boolean refresh,
            int source, long videoId) {
        super.updateItems(contentNodes, refresh);
        sourceIndex = source;
        this.videoId = videoId;

        if (refresh) {
            previewPictures.clear();
        }
        previewPictures.addAll(pictureTotalList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call rebuilds the row's children. Null nodes, and types not handled below, get no
        // new children in the recycled container.
        if (convertView == null) {
            convertView = CommonUtils.getInflater(activity).inflate(R.layout.view_empty_container, parent, false);
        }
        RecycleLinearLayout container = (RecycleLinearLayout) convertView;
        container.recycle();
        final ContentNode node = getItem(position);
        if (node != null) {
            switch (node.contentNodeIntType) {
                case 1:
                    addTextNode(parent, container, node, position);
                    break;
                case 2:
                    addImageNode(parent, container, node, position);
                    break;
                case 3:
                    //视频节点
                    addVideoNode(parent, container, node, position);
                    break;
                case 4:
                    // 多张图片按九宫格展示
                    if (node.pictureList.size() > 1) {
                        // A type-4 node with one picture goes through the same single-image path
                        // as type 2; pictureList must be non-null here.
                        addNinePicNode(parent, container, node, position);
                    } else {
                        addImageNode(parent, container, node, position);
                    }
                    break;
                case 90:
                    addTitleNode(parent, container, node, position);
                    break;
                case 91:
                    addEndNode(parent, container, node, position);
                    break;
            }
        }
        return convertView;

    }

    /**
     * Nothing is added when content is empty. Tapping the text opens the space list for
     * node.spaceId with the activity's page info.
     */
    private void addEndNode(ViewGroup parent, RecycleLinearLayout container, final ContentNode node, int position) {
        if (CommonUtils.isEmpty(node.content)) {
            return;
        }
        TextView textView = (TextView) CommonUtils.getInflater(activity)
                .inflate(R.layout.view_end_node, parent, false);
        container.addView(textView);
        container.setPadding(0, !isFirst(position) ? CommonUtils.getDimen(R.dimen.dp_10) : 0, 0, 0);
        container.setGravity(Gravity.CENTER);
        textView.setText(node.content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllSpaceListActivity.start(activity, node.spaceId, activity.getPageInfo());
            }
        });

    }

    private void addTitleNode(ViewGroup parent, RecycleLinearLayout container, final ContentNode node, int position) {
        View view = CommonUtils.getInflater(activity).inflate(R.layout.view_title_node, parent, false);
        container.addView(view);
        // The title row always gets dp_15 top padding, even in the first row, unlike the other
        // builders.
        container.setPadding(0, CommonUtils.getDimen(R.dimen.dp_15), 0, 0);
        ((TextView) view.findViewById(R.id.tv_case_area_title)).setText(node.content);

    }

    private void addVideoNode(ViewGroup parent, LinearLayout container, ContentNode node, int position) {
        // The video view is built from the node; no padding or gravity is applied here.
        container.addView(new VideoItemShowView(activity, richTextHandler, node, sourceIndex, String.valueOf(videoId)));
    }

    private void addTextNode(ViewGroup parent, LinearLayout container, ContentNode node, int position) {
        if (node.isEssay) {// 随笔的文字
            TextView text = (TextView) CommonUtils.getInflater(activity).inflate(
                    R.layout.view_essay_text_node, parent, false);
            container.addView(text);
            // Essay text gets dp_15 top padding after the first row and a raw 10px in the first
            // row. Plain text below does the reverse: 15dp in the first row and 10px after it.
            int dp_10 = (position != 0) ? CommonUtils.getDimen(R.dimen.dp_15) : 10;
            container.setGravity(Gravity.LEFT);
            container.setPadding(
                    CommonUtils.getDimen(R.dimen.dp_15),
                    dp_10,
                    CommonUtils.getDimen(R.dimen.dp_15),
                    0);
            if (node.textContent != null) {
                // The cleaned text is written back into the node, so later binds start from the
                // cleaned text. A null textContent leaves the inflated TextView as it is.
                node.textContent = TextCleaner.clean(node.textContent);
                SpannableString sp = new SpannableString(node.textContent);
                ContentTextUtils.applySpans(sp, richTextHandler);
                text.setText(sp);
                text.setMovementMethod(LinkClickHandler.getInstance());
            }
        } else {
            TextView text = (TextView) CommonUtils.getInflater(activity).inflate(
                    R.layout.view_textnode, parent, false);
            container.addView(text);
            int dp_15 = (position == 0) ? CommonUtils.dp2px(15.0f) : 10;
            container.setPadding(
                    CommonUtils.getDimen(R.dimen.dp_15),
                    dp_15,
                    CommonUtils.getDimen(R.dimen.dp_15),
                    0);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Plain text prefers textContent and falls back to content; when both are empty the
            // text is cleared.
            if (!CommonUtils.isEmpty(node.textContent)) {
                text.setText(LinkTextBuilder.create(activity, richTextHandler).build(node.textContent));
                text.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (!CommonUtils.isEmpty(node.content)) {
                text.setText(LinkTextBuilder.create(activity, richTextHandler).build(node.content));
                text.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                //文本为空,设未空
                text.setText("");
            }
        }
    }

    private void addImageNode(ViewGroup parent, LinearLayout container, final ContentNode node, int position) {
        // Only a node with exactly one picture whose metadata height exceeds 3413.33 takes the
        // long-image path. Everything else, including null lists and multi-picture type-2 nodes,
        // goes to MultiPicsView.
        if (node.pictureList != null && node.pictureList.size() == 1 && node.pictureList.get(0).height > 3413.3333333333335) {
            //如果是大长图
            View longImage = CommonUtils.getInflater(activity).inflate(R.layout.content_node_long_pic, parent, false);
            final SubsamplingScaleImageViewDragClose image = (SubsamplingScaleImageViewDragClose) longImage.findViewById(R.id.image);
            // 外部预览长图处理
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 如果previewPictures为空，从第一张开始预览
                    if (previewPictures == null || previewPictures.size() == 0) {
                        openPreview(previewPictures, 0);
                    } else {
                        // picIndex is read but never set in this adapter; it must point into
                        // previewPictures for the tapped picture to open.
                        openPreview(previewPictures, node.picIndex);
                    }
                }
            });

            // The view is first sized from the picture's metadata: width is the screen width minus
            // 30dp and height is in proportion, so 990px and 1000x5000 give 4950. An exception is
            // printed, and if it is thrown before addView the row stays empty.
            try {
                Picture picture = node.pictureList.get(0);
                float width = picture.width;
                float height = picture.height;
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                layoutParams.width = CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30.0f);
                layoutParams.height = (int) (((CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30.0f)) * (height / width)));
                image.setLayoutParams(layoutParams);
                container.addView(longImage);
                container.setPadding(0, !isFirst(position) ? CommonUtils.getDimen(R.dimen.dp_10) : 0, 0, 0);
                image.setZoomEnabled(false);

                // The URL is built from both the laid-out size and the picture's original size.
                final String url = ImageUrlBuilder.build(picture.url, layoutParams.width, layoutParams.height, (int) width, (int) height);
                image.setBackgroundResource(R.color.b5);

                // The file is fetched with high priority and full disk caching. On failure, one
                // more request for the same URL is made without these options. Either success
                // hands the file to showLongPicture, and a second failure leaves the b5
                // background.
                RequestOptions options = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo_thum);
                Glide.with(image.getContext()).asFile().apply(options).load(url).into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // 加载失败后不带加载选项重新下载一次
                        Glide.with(image.getContext()).asFile().load(url).into(new SimpleTarget<File>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                                showLongPicture(file, image);
                            }
                        });
                    }

                    @Override
                    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                        showLongPicture(file, image);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MultiPicsView view = (MultiPicsView) CommonUtils.getInflater(activity).inflate(R.layout.view_img_node, parent, false);
            container.addView(view);
            container.setPadding(0, !isFirst(position) ? CommonUtils.getDimen(R.dimen.dp_10) : 0, 0, 0);

            view.setImages(node.pictureList);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 如果previewPictures为空，从第一张开始预览
                    if (previewPictures == null || previewPictures.size() == 0) {
                        openPreview(previewPictures, 0);
                    } else {
                        openPreview(previewPictures, node.picIndex);
                    }
                }
            });
        }
    }

    private void showLongPicture(File file, final SubsamplingScaleImageViewDragClose image) {
        // Decodes the downloaded file to read its actual pixel size, which replaces the
        // metadata-based sizing done in addImageNode.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float scale = (float) height / (float) width;
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = CommonUtils.getDisplayWidth() - CommonUtils.dp2px(30.0f);
        // The height keeps the bitmap's aspect ratio at the laid-out width. Example: a 1080px
        // display and a 1000x5000 bitmap give 990 x 4950.
        layoutParams.height = (int) (layoutParams.width * scale);

        image.setLayoutParams(layoutParams);
        // With zoom and pan off, the image is shown at scale laid-out width / bitmap width from its
        // top-left corner. For example, 990 / 1000 = 0.99.
        image.setZoomEnabled(false);
        // 设置单指不拖动
        image.setPanEnabled(false);
        //设置合适的加载尺寸
        image.setImage(ImageSource.uri(Uri.fromFile(new File(file.getAbsolutePath()))),
                new ImageViewState(layoutParams.width / width, new PointF(0, 0), 0));
    }

    /**
     * 九宫格图片节点
     */
    private void addNinePicNode(ViewGroup parent, RecycleLinearLayout container, final ContentNode node, int position) {
        // Taps preview only this node's pictures, starting at the tapped cell, rather than the
        // shared preview list.
        ImageWrapper view = (ImageWrapper) CommonUtils.getInflater(activity).inflate(R.layout.view_9pic_node, parent, false);
        container.addView(view);
        int dp_10 = (!isFirst(position)) ? CommonUtils.getDimen(R.dimen.dp_10) : 0;
        container.setPadding(CommonUtils.dp2px(15.0f), dp_10, CommonUtils.dp2px(15.0f), 0);
        view.setAdapter(new PictureWrapperAdapter(activity, node.pictureList) {
            @Override
            protected void onImageItemClick(Context context, ImageWrapper parent, int position, List<Picture> data) {
                openPreview(data, position);
            }
        });
    }

    /**
     * 跳转预览
     */
    private void openPreview(List<Picture> data, int position) {
        // Every preview in this adapter opens here, with the download button hidden; an empty list
        // opens at index 0.
        ImageBrowser.getInstance()
                .setContext(activity)
                .setIndex(position)
                .setImageList(data)
                .setShowDownloadButton(false)
                .setEnableClickClose(true)
                .setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setShowCloseButton(false)
                .setEnableDragClose(false)
                .setShowIndicator(true)
                .start();
    }

    private boolean isFirst(int position) {
        return position == 0;
    }
}
