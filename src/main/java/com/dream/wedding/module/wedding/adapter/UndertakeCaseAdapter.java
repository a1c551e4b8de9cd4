package com.dream.wedding.module.wedding.adapter;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.combo.adapter.AllCaseAdapter;

import java.util.List;

/**
 * A place's undertaken cases (承办案例), in the cells of AllCaseAdapter; a tap opens the case.
 */
public class UndertakeCaseAdapter extends AllCaseAdapter {

    public UndertakeCaseAdapter(BaseFragmentActivity activity) {
        super(new Builder(activity.getCurrentPage()));
    }

    /**
     * refresh replaces the cases shown, otherwise they are appended; complete ends the load-more
     * (nothing further to load) once the cases are in.
     */
    public void setData(List<ArticleBase> cases, boolean refresh, boolean complete) {
        if (refresh) {
            setNewData(cases);
        } else {
            addData(cases);
        }
        if (complete) {
            loadMoreEnd(true);
        } else {
            loadMoreComplete();
        }
    }
}
