/*
 * Shows the content nodes that one case article holds for one space, loaded through
 * WeddingApi.getCaseContentBySpace. The base fragment reads the shared arguments, then
 * readArguments picks up the space id and the optional title before loadNodes runs.
 */
package com.dream.wedding.module.space.fragment;

import android.os.Bundle;

import com.dream.wedding.bean.response.SpaceDetailResponse;

import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * 空间详情: what one case article shows for one space.
 */
public class SpaceDetailFragment extends BaseDetailFragment {

    private static final String ARG_SPACE_ID = "intent_space_id";

    private long spaceId;
    /**
     * Explicit title from the caller; it wins over the space name.
     */
    private String title;

    public static SpaceDetailFragment newInstance(String spaceName, long spaceId, long articleId, String title, PageInfo pageInfo) {
        SpaceDetailFragment fragment = new SpaceDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SPACE_NAME, spaceName);
        args.putLong(ARG_SPACE_ID, spaceId);
        args.putLong(ARG_ARTICLE_ID, articleId);
        args.putString(ARG_TITLE, title);
        args.putSerializable(ARG_PAGE_INFO, pageInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        spaceId = args.getLong(ARG_SPACE_ID, -1);
        title = args.getString(ARG_TITLE);
    }

    @Override
    protected String getTitle() {
        if (title != null) {
            return title;
        }
        // Order of choice: the caller's title, then the space name, then the fixed 空间详情.
        return spaceName == null ? "空间详情" : spaceName;
    }

    @Override
    protected void loadNodes() {
        // The space id comes first here, while getCaseModuleInfo takes the article id first.
        WeddingApi.getCaseContentBySpace(spaceId, articleId, new ApiCallback<SpaceDetailResponse>(this) {
            @Override
            public void onResponse(SpaceDetailResponse response, String message, int code) {
                // resp is itself the node list; a null response or list reaches showNodes as null
                // and shows the empty state.
                showNodes(response == null ? null : response.resp);
            }

            @Override
            protected void onError(SpaceDetailResponse response, String message, int code) {
                super.onError(response, message, code);
                showError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                showError();
            }
        });
    }
}
