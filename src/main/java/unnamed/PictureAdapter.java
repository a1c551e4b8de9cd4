/*
 * List adapter that shows pictures and videos as thumbnails sized to a third of the screen width.
 * setPictures appends to the held list and clear empties it, and each then calls
 * notifyDataSetChanged. getView reuses rows through a holder stored as the view's tag, and loads
 * each thumbnail at the computed size.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private List<Picture> pictures;
    private BaseFragmentActivity activity;
    private PageInfo callback;

    public PictureAdapter(BaseFragmentActivity activity, PageInfo callback) {
        this.activity = activity;
        this.callback = callback;
        pictures = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so a caller wanting a fresh list calls clear first. A null or
     * empty argument instead empties the current list.
     */
    public void setPictures(List<Picture> pictures) {
        if (CommonUtils.isEmptyList(pictures)) {
            if (!CommonUtils.isEmptyList(this.pictures)) {
                this.pictures.clear();
            }
            notifyDataSetChanged();
            return;
        }
        this.pictures.addAll(pictures);
        notifyDataSetChanged();
    }

    public void clear() {
        pictures.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PictureViewHolder holder;
        // The first use of a row inflates the layout and caches its child views in a holder set as
        // the view's tag. Recycled rows read that holder back.
        if (convertView == null) {
            holder = new PictureViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_business_sub_view, null);
            holder.image = (ImageView) view.findViewById(skin.support.R.id.image);
            holder.rootLayout = (LinearLayout) view.findViewById(R.id.root);
            holder.videoIcon = (ImageView) view.findViewById(R.id.vedio_icon);
            holder.coverLayout = (RelativeLayout) view.findViewById(R.id.cover_layout);
            view.setTag(holder);
        } else {
            holder = (PictureViewHolder) view.getTag();

        }
        final Picture picture = pictures.get(position);
        ViewGroup.LayoutParams params = holder.coverLayout.getLayoutParams();
        // Three thumbnails fit across after 40dp of total margin, at a 4:3 ratio. On a 1080px
        // screen where 40dp is 120px, width is (1080 - 120) / 3 = 320 and height is 320 * 3 / 4 =
        // 240.
        int viewWidth = (CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(40.0F)) / 3;
        int viewHeight = viewWidth * 3 / 4;
        holder.coverLayout.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = holder.image.getLayoutParams();
        params1.width = viewWidth;
        params1.height = viewHeight;
        holder.image.setLayoutParams(params1);
        // The URL is built for the same width and height the image view was just given.
        ImageLoader.getInstance().load(ImageUrlBuilder.build(picture.url, params1.width, params1.height)).into(holder.image);

        // 图片类型 0 代表图片 1 代表视频
        if (picture.pictureType == 0) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds a row's child views so recycled rows skip repeated lookups.
     */
    public class PictureViewHolder {
        private ImageView image;
        private ImageView videoIcon;
        private LinearLayout rootLayout;
        private RelativeLayout coverLayout;
    }

}
