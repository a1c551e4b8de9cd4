/*
 * Provides list rows that are empty containers. getView inflates or reuses the container, calls
 * recycle() on it and returns it without reading the row's List<ArticleBase> item. bindPlaceInfo
 * accepts a PlaceDetailInfo and performs no work.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;

import java.util.List;

/**
 * 场地列表adapter
 *
 */

public class PlaceNodeAdapter extends BaseSimpleAdapter<List<ArticleBase>> {

    private BaseFragmentActivity activity3;

    public PlaceNodeAdapter(BaseFragmentActivity activity) {
        super(activity);
        this.activity3 = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = CommonUtils.getInflater(activity3).inflate(R.layout.view_empty_container, parent, false);
        }
        RecycleLinearLayout container = (RecycleLinearLayout) convertView;
        container.recycle();
        return convertView;

    }

    public void bindPlaceInfo(PlaceDetailInfo data) {

    }
}
