/*
 * Shows one user's diary book on their homepage. The user id comes from the fragment arguments and
 * is used to request the diary book list through WeddingApi. Topics and diary entries are handed
 * to UserDiaryPresenter, which binds them to the RecyclerView and the tab strip. EmptyView
 * switches between loading, error, empty and content, and every outcome tells the hosting
 * UserHomepageActivity to stop refreshing. onDestroyView releases the presenter, the adapter, any
 * pending call and the ButterKnife bindings, and resets topicsAttached so a recreated view binds
 * its topics again.
 */
package com.dream.wedding.module.user.childfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.UserDiaryAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.bean.pojo.DiaryBookDetailResponse;
import com.dream.wedding.module.user.UserHomepageActivity;

import okhttp3.Call;

import unnamed.UserDiaryPresenter;
import unnamed.WeddingApi;
import unnamed.ApiCallback;

/**
 * Description 用户主页日记本
 */
public class UserDiaryFragment extends BaseFragment implements UserDiaryPresenter.Callback, TabLayout.OnTabSelectedListener {

    /**
     * Bundle key shared by newInstance, which writes it, and loadArguments, which reads it.
     */
    private static final String INTENT_USER_ID = "intent_user_id";
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recycleView)
    RecyclerView recyclerview;
    @BindView(R.id.user_tab2)
    TabLayout userTab2;
    /**
     * Holds the payload of the last response that passed the emptiness check, replaced on each
     * such response.
     */
    private DiaryBook diaryBook;
    /**
     * Created on the first non-empty response and kept across refreshes; nulled in onDestroyView
     * after its event bus is unregistered, so a new view builds a fresh adapter.
     */
    private UserDiaryAdapter diaryAdapter;
    private UserDiaryPresenter diaryPresenter;
    /**
     * Filled from the callback's cancel hook, so onDestroyView can cancel that call.
     */
    private Call request;
    /**
     * Becomes true once bindTopics reports success; after that, responses go through updateTopics
     * instead of binding again.
     */
    private boolean topicsAttached = false;

    private long userId;//接口需要

    /**
     * Storing the id in the arguments Bundle keeps it across fragment recreation, which a
     * constructor field would not.
     */
    public static UserDiaryFragment newInstance(long userId) {
        UserDiaryFragment diaryFragment = new UserDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(INTENT_USER_ID, userId);
        diaryFragment.setArguments(bundle);
        return diaryFragment;
    }

    /**
     * With no arguments, userId keeps its previous value (0 on a new instance); Bundle.getLong
     * also yields 0 for a missing key.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong(INTENT_USER_ID);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are null until this call; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadDiaries, because the request is built from userId.
        loadArguments();
        loadDiaries();
        initPresenter();
        emptyView.setBackGroundColor(getResources().getColor(R.color.white));
        emptyView.bindContentView(recyclerview);
        // Retry runs the same request again for the same userId.
        emptyView.setRetryDataListener(() -> loadDiaries());
    }

    private void initPresenter() {
        diaryPresenter = new UserDiaryPresenter(getActivity());
        diaryPresenter.attach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (diaryPresenter != null) {
            // Detaching first stops the presenter from calling back into views that are about to
            // be unbound.
            diaryPresenter.detach();
        }
        if (diaryAdapter != null) {
            diaryAdapter.unregisterEventBus();
            diaryAdapter = null;
        }
        topicsAttached = false;
        if (request != null) {
            request.cancel();
        }
        // Unbinding comes last because the steps above may still touch bound views.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A homepage refresh reloads the whole diary book rather than paging.
        loadDiaries();
    }

    /**
     * Called on every outcome, including empty results, so the host's refresh indicator always
     * stops. Nothing happens under any other activity.
     */
    public void refreshHomepage() {
        if (getActivity() instanceof UserHomepageActivity) {
            ((UserHomepageActivity) getActivity()).stopRefreshing();
        }
    }

    private void loadDiaries() {
        // The loading state stays until one of the callbacks below shows error, empty or content.
        emptyView.showLoading();
        WeddingApi.getDiaryBookList(userId, new ApiCallback<DiaryBookDetailResponse>() {
            @Override
            public void onError(DiaryBookDetailResponse diaryBookDetailResponse, String errMsg, int errCode) {
                handleError(diaryBookDetailResponse, errMsg, errCode);
            }

            @Override
            public void onResponse(DiaryBookDetailResponse diaryBookResponse, String rawData, int errCode) {
                handleResponse(diaryBookResponse, rawData, errCode);
            }

            @Override
            public void cancel(Call call) {
                super.cancel(call);
                // Keeps the call given to the cancel hook so it can be cancelled when the view is
                // destroyed.
                request = call;
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                if (emptyView != null) {
                    emptyView.showError();
                }
                refreshHomepage();
            }

            protected void handleError(DiaryBookDetailResponse diaryBookResponse, String errMsg, int errCode) {
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                // The base callback's own error handling runs before the error view is shown.
                super.onError(diaryBookResponse, errMsg, errCode);
                if (emptyView != null) {
                    emptyView.showError();
                }
                refreshHomepage();
            }

            protected void handleResponse(DiaryBookDetailResponse diaryBookResponse, String rawData, int errCode) {
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }

                // The refresh indicator is stopped before the payload is checked, so it also stops
                // for empty results.
                refreshHomepage();

                // Any of four gaps counts as empty: no resp, a null diary list, an empty diary
                // list, or no diary book. The tab strip is then hidden.
                if (diaryBookResponse.getResp() == null
                        || diaryBookResponse.getResp().getDiaryList() == null
                        || diaryBookResponse.getResp().getDiaryList().size() <= 0
                        || diaryBookResponse.getResp().getDiaryBook() == null) {
                    if (emptyView != null) {
                        emptyView.showEmpty();
                        userTab2.setVisibility(View.GONE);
                    }
                    return;
                }

                diaryBook = diaryBookResponse.getResp();

                if (diaryAdapter == null) {
                    diaryAdapter = new UserDiaryAdapter(R.layout.fragment_user_diary_item);
                }
                // A first bind requires non-null topics. If bindTopics returns false, the next
                // response tries bindTopics again. Once it returns true, later responses use
                // updateTopics. The else branch is also reached while not yet attached whenever
                // topics are null, and in that case null topics are passed to updateTopics.
                if (!topicsAttached && diaryBook.getDiaryBook() != null
                        && diaryBook.getDiaryBook().getTopics() != null) {
                    if (diaryBook.getDiaryList() != null) {
                        topicsAttached = diaryPresenter.bindTopics(recyclerview, diaryAdapter, userTab2, diaryBook.getDiaryBook().getTopics(), diaryBook.getDiaryList());
                    }
                } else {
                    if (diaryBook.getDiaryList() != null) {
                        diaryPresenter.updateTopics(diaryBook.getDiaryBook().getTopics(), diaryBook.getDiaryList());
                    }
                }
                if (emptyView != null) {
                    // Makes the tabs visible again, undoing the GONE set for an earlier empty
                    // result.
                    emptyView.showContent();
                    userTab2.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Presenter callback. It casts the host without checking, so it requires UserHomepageActivity.
     */
    @Override
    public void collapseHeader() {
        ((UserHomepageActivity) getActivity()).getAppBarLayout().setExpanded(false);//默认收起
    }

    /**
     * ButterKnife binding requires this layout to contain empty_view, recycleView and user_tab2.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_diary;
    }

    /**
     * The fragment implements the tab listener but does nothing on select, unselect or reselect.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
