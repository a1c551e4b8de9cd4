package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dream.wedding.adapter.other.UserDiaryAdapter;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.bean.pojo.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * The diary book of a user's homepage: one tab per stage topic above the list of stages. Picking
 * a tab scrolls the list to that stage and asks the page to collapse its header; the tab of index
 * i stands for the stage of index i.
 */
public class UserDiaryPresenter {

    private final Context context;
    private Callback callback;
    private RecyclerView recyclerView;
    private UserDiaryAdapter adapter;
    private TabLayout tabLayout;
    private LinearLayoutManager layoutManager;
    private final List<Topic> topics = new ArrayList<>();
    /** True while the tabs are rebuilt, when the first tab gets selected without a user's pick. */
    private boolean rebuildingTabs;

    public UserDiaryPresenter(Context context) {
        this.context = context;
    }

    public void attach(Callback callback) {
        this.callback = callback;
    }

    public void detach() {
        callback = null;
    }

    /**
     * Puts the stages into the list and one tab per topic into the tab layout. Returns false, and
     * binds nothing, when there are no topics.
     */
    public boolean bindTopics(RecyclerView recyclerView, UserDiaryAdapter adapter, TabLayout tabLayout,
            List<Topic> topics, List<DiaryBook.StageList> stages) {
        if (CommonUtils.isEmpty(topics)) {
            return false;
        }
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.tabLayout = tabLayout;
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                scrollToStage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollToStage(tab.getPosition());
            }
        });
        updateTopics(topics, stages);
        return true;
    }

    /**
     * Replaces the stages and, when topics are given, the tabs. Does nothing before bindTopics.
     */
    public void updateTopics(List<Topic> topics, List<DiaryBook.StageList> stages) {
        if (adapter == null) {
            return;
        }
        adapter.setNewData(stages);
        if (topics == null || tabLayout == null) {
            return;
        }
        this.topics.clear();
        this.topics.addAll(topics);
        rebuildingTabs = true;
        tabLayout.removeAllTabs();
        for (Topic topic : topics) {
            tabLayout.addTab(tabLayout.newTab().setText(topic.name == null ? "" : topic.name));
        }
        rebuildingTabs = false;
    }

    private void scrollToStage(int position) {
        if (rebuildingTabs || recyclerView == null || adapter == null || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
        if (callback != null) {
            callback.collapseHeader();
        }
    }

    public interface Callback {
        /**
         * The page should collapse its header so the picked stage shows at the top.
         */
        void collapseHeader();
    }
}
