package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the spaces of a module (item_space_list: the picture with the case title below).
 */
public class SpaceGridAdapter extends BaseAdapter {

    private final List<SpaceItemInfo> items = new ArrayList<>();

    /**
     * Replaces the cells (refresh) or adds them after the shown ones.
     */
    public void setData(List<SpaceItemInfo> list, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The cell at the position, or null past the end.
     */
    public SpaceItemInfo getItemInfo(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space_list, parent, false);
        }
        SpaceItemInfo info = items.get(position);
        ImageLoader.getInstance().load(info.imgUrl).into((ImageView) convertView.findViewById(R.id.iv_space_cover));
        ((TextView) convertView.findViewById(R.id.tv_space_title)).setText(info.aricleTitle == null ? "" : info.aricleTitle);
        return convertView;
    }

    /**
     * One cell: the picture and title of a case's space, and the case to open.
     */
    public static class SpaceItemInfo {
        public int viewType;
        public String imgUrl;
        public long articleId;
        public String aricleTitle;
    }
}
