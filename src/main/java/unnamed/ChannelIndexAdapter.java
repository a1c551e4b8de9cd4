/*
 * Feeds ChannelIndex entries to an AdapterView as rows that each show a logo image and a name.
 * setChannels replaces the adapter's own copy of the list and asks for a redraw. getView reuses
 * rows through a ChannelViewHolder stored as the row's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ChannelIndex;

import java.util.ArrayList;
import java.util.List;

public class ChannelIndexAdapter extends BaseAdapter {


    private BaseFragmentActivity activity;
    /**
     * The list starts empty and is never null, so getCount returns 0 until channels are set.
     */
    private List<ChannelIndex> channels = new ArrayList<>();
    private PageInfo pageInfo;

    public ChannelIndexAdapter(BaseFragmentActivity activity,PageInfo pageInfo) {
        this.pageInfo=pageInfo;
        this.activity = activity;
    }
    public void setChannels(List<ChannelIndex> channels) {
        // An empty or null list is ignored and the earlier channels stay shown; this call never
        // clears the adapter.
        if (CommonUtils.isEmpty(channels))
            return;
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CommonUtils.isEmpty(channels) ? 0 : channels.size();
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
        ChannelViewHolder viewHolder;
        View contetView;
        // A new row is inflated without a parent, and its views are looked up once and cached in
        // the tag. A recycled row reuses that holder.
        if (convertView == null) {
            viewHolder = new ChannelViewHolder();
			contetView=LayoutInflater.from(activity).inflate(R.layout.channel_index_item,null);
            viewHolder.logoView = (ImageView) contetView.findViewById(R.id.channel_img);
            viewHolder.nameView = (FontSsTextView) contetView.findViewById(R.id.channel_name_tv);
            contetView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) convertView.getTag();
            contetView=convertView;
        }
        ChannelIndex channelIndex = channels.get(position);
        ViewGroup.LayoutParams para = viewHolder.logoView.getLayoutParams();
        // The logo URL is sized to the logo view's layout width and height, so the requested image
        // matches the space it fills.
        ImageLoader.getInstance().load(ImageUrlBuilder.getSizedUrl(channelIndex.logo, para.width, para.height)).into(viewHolder.logoView);
        // An empty name clears the row's text.
        if (!CommonUtils.isEmpty(channelIndex.name)) {
            viewHolder.nameView.setText(channelIndex.name);
        } else {
            viewHolder.nameView.setText("");
        }
        return contetView;
    }

    public class ChannelViewHolder {
        private ImageView logoView;
        private FontSsTextView nameView;
    }
}
