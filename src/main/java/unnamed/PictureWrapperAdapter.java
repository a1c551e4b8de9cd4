package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills an ImageWrapper with pictures: one cropped ImageView per picture. A tap on a picture calls
 * onImageItemClick with its index, which callers override to open a preview or a detail page.
 */
public class PictureWrapperAdapter extends BaseAdapter {

    private final Context context;
    private final List<Picture> pictures;

    /**
     * A null list shows no pictures.
     */
    public PictureWrapperAdapter(Context context, List<Picture> pictures) {
        this.context = context;
        this.pictures = pictures == null ? new ArrayList<Picture>() : pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Picture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picture picture = getItem(position);
        // The cells are square and at most a third of the screen wide, so the picture is asked for
        // at that size.
        int size = CommonUtils.getScreenWidth() / 3;
        String url = picture == null ? null : ImageUrlBuilder.build(picture.url, size, size);
        ImageLoader.getInstance().load(url).placeholder(R.drawable.default_logo_grey).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageItemClick(context, parent instanceof ImageWrapper ? (ImageWrapper) parent : null, position, pictures);
            }
        });
        return imageView;
    }

    /**
     * A tap on the picture at position; does nothing unless overridden.
     */
    protected void onImageItemClick(Context context, ImageWrapper wrapper, int position, List<Picture> pictures) {
    }
}
