package com.dream.wedding.module.homepage.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.wedding.WebViewActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.PageInfo;

/**
 * Card of an outside link in an article: the node's picture at full width, with its subtitle
 * below when it has one. A tap opens the node's content, the link's address, in the web page.
 */
public class LongArticleLinkImageItemView extends FrameLayout {

    private final BaseFragmentActivity activity;

    /**
     * pageInfo, the page the card is shown in, is not passed on: the web page takes none.
     */
    public LongArticleLinkImageItemView(BaseFragmentActivity activity, PageInfo pageInfo) {
        super(activity);
        this.activity = activity;
        inflate(activity, R.layout.view_long_article_link_image, this);
    }

    /**
     * Shows the node's first picture width wide, keeping its shape (16:9 when its size is not
     * known).
     */
    public void setData(final ContentNode node, int width) {
        if (node == null) {
            return;
        }
        ImageView image = findViewById(R.id.link_image_iv);
        TextView title = findViewById(R.id.link_title_tv);
        Picture picture = CommonUtils.isEmpty(node.pictureList) ? null : node.pictureList.get(0);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = picture != null && picture.width > 0 && picture.height > 0
                ? width * picture.height / picture.width : width * 9 / 16;
        image.setLayoutParams(params);
        ImageLoader.getInstance().load(picture == null ? null : ImageUrlBuilder.build(picture.url, params.width, params.height))
                .placeholder(R.drawable.default_logo_grey).into(image);
        if (CommonUtils.isEmpty(node.subTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(node.subTitle);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isEmpty(node.content)) {
                    WebViewActivity.start(activity, node.content.trim(), node.subTitle);
                }
            }
        });
    }
}
