/*
 * Shows the content nodes that one case article holds for one module, loaded through
 * WeddingApi.getCaseModuleInfo. BaseDetailFragment reads the shared arguments, then calls
 * readArguments for the module id and then loadNodes. The callback hands the result to showNodes
 * or showError.
 */
package com.dream.wedding.module.space.fragment;

import android.os.Bundle;

import com.dream.wedding.bean.response.CaseModuleResponse;

import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * 模块详情: what one case article shows for one third-level module. The title follows the
 * module's name once it has loaded.
 */
public class ModuleDetailFragment extends BaseDetailFragment {

    private static final String ARG_MODULE_ID = "intent_module_id";

    private long moduleId;

    public static ModuleDetailFragment newInstance(String spaceName, long moduleId, long articleId, PageInfo pageInfo) {
        ModuleDetailFragment fragment = new ModuleDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SPACE_NAME, spaceName);
        args.putLong(ARG_MODULE_ID, moduleId);
        args.putLong(ARG_ARTICLE_ID, articleId);
        args.putSerializable(ARG_PAGE_INFO, pageInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        // A missing id reads as -1 and is sent to the request as is.
        moduleId = args.getLong(ARG_MODULE_ID, -1);
    }

    @Override
    protected String getTitle() {
        // Provisional title, used until the response supplies the module's name.
        return spaceName == null ? "模块详情" : spaceName;
    }

    @Override
    protected void loadNodes() {
        WeddingApi.getCaseModuleInfo(articleId, moduleId, new ApiCallback<CaseModuleResponse>(this) {
            @Override
            public void onResponse(CaseModuleResponse response, String message, int code) {
                if (response != null && response.resp != null) {
                    // The title is replaced only when the name came back and the views exist; a
                    // null name keeps the provisional title.
                    if (response.resp.caseModule3Name != null && titleView != null) {
                        titleView.setTitle((CharSequence) response.resp.caseModule3Name);
                    }
                    showNodes(response.resp.caseContentNodes);
                } else {
                    // A missing body is treated like an empty list, so the empty state shows
                    // rather than the error state.
                    showNodes(null);
                }
            }

            @Override
            protected void onError(CaseModuleResponse response, String message, int code) {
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
