package unnamed;

import android.content.Context;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.FilterTag;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the home tab's diary tabs: a HomeTabPublicFragment for each diary stage, titled with the
 * stage's name. Each call makes new fragments.
 */
public class HomeTabFactory {

    /**
     * One tab per tag, in the tags' order.
     */
    public HomeTabBundle createTabs(List<FilterTag> tags) {
        List<BaseMvpFragment> fragments = new ArrayList<>();
        String[] titles = new String[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            FilterTag tag = tags.get(i);
            titles[i] = tag.name == null ? "" : tag.name;
            fragments.add(HomeTabPublicFragment.newInstance(tag.tagId, titles[i]));
        }
        return new HomeTabBundle(fragments, titles);
    }

    /**
     * The tabs used when the home stages did not arrive: 推荐 (all diaries, tag 0) followed by the
     * wedding stages of the app config, when it has them.
     */
    public HomeTabBundle createDefaultTabs(Context context) {
        List<FilterTag> tags = new ArrayList<>();
        FilterTag recommend = new FilterTag();
        recommend.tagId = HomeTabPublicFragment.TAG_RECOMMEND;
        recommend.name = context.getString(R.string.home_tab_recommend);
        tags.add(recommend);
        AppConfigResponse.AppConfigBean config = AppConfigManager.getConfig();
        if (config != null && !CommonUtils.isEmpty(config.weddingStageConfig)) {
            for (DiaryTag stage : config.weddingStageConfig) {
                if (stage == null || stage.tagId == HomeTabPublicFragment.TAG_RECOMMEND) {
                    continue;
                }
                FilterTag tag = new FilterTag();
                tag.tagId = stage.tagId;
                tag.name = stage.name;
                tags.add(tag);
            }
        }
        return createTabs(tags);
    }
}
