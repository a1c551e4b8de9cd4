/*
 * Binds topic rows for a search list. Each row shows the topic icon through ImageLoader with a
 * default placeholder, the name wrapped as "# name #", and a participant count line that is shown
 * only when the count is positive.
 */
package com.dream.wedding.ui.publish;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.Topic;

import unnamed.ImageLoader;

public class SearchTopicAdapter extends BaseQuickAdapter<Topic, WeddingBaseViewHolder> {


    public SearchTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, Topic item) {
        bindTopic(helper, item);
    }

    protected void bindTopic(WeddingBaseViewHolder helper, Topic item) {
        ImageView imageView = helper.getView(R.id.topic_icon_iv);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        ImageLoader.getInstance().load(item.imgUrl).placeholder(R.drawable.headicon_default).into(imageView);
        helper.setText(R.id.name_tv, "# " + item.name + " #");
        FontSsTextView tventre = helper.getView(R.id.tv_topic_count);
        // Zero or negative counts set an empty string rather than leaving the view alone, so a
        // recycled row does not keep the count of a topic it showed before.
        if (item.participantCount > 0) {
            tventre.setText(item.participantCount + "人参与");
        } else {
            tventre.setText("");
        }
    }

}
