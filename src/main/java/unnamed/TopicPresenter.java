/*
 * Loads a topic's header with loadTopic and a page of its content with loadTopicContent. It shows
 * the topic in a TopicView, or the same fixed error text on any error, failure or missing data.
 * loadTopicContent builds its request map from the content type: a type above zero is sent as a
 * one-item type list, and some types also add a one-item category list.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.AllTopicHeadResponse;
import com.dream.wedding.bean.pojo.GetTopicContentListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicPresenter {
  private final TopicView view;
  private final Context context;
  /**
   * These lists hold the ids of the latest loadTopicContent call, which starts each call with
   * fresh lists, so each call sends only its own ids.
   */
  private List<Integer> categoryIds = new ArrayList<>();
  private List<Integer> typeIds = new ArrayList<>();

  public TopicPresenter(Context context, TopicView view) {
    this.view = view;
    this.context = context;
  }

  public void loadTopic(long topicId) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("topicId", topicId);
    WeddingApi.findTopicCorrelation(params, new ApiCallback<AllTopicHeadResponse>() {
      @Override
      protected void onPreLoaded(String responseJson, AllTopicHeadResponse preLoadedResult) {
        super.onPreLoaded(responseJson, preLoadedResult);
      }

      @Override
      public void onResponse(AllTopicHeadResponse result, String requestUrl, int cachePloy) {
        // A missing result or resp is reported the same way as a network failure.
        if (result != null && result.resp != null) {
          view.showTopic(result.resp);
        } else {
          view.showError("请求失败");
        }
      }

      @Override
      protected void onError(AllTopicHeadResponse errorResult, String requestUrl,
          int cachePloy) {
        view.showError("请求失败");
      }

      @Override
      public void onFailure(Throwable error) {
        view.showError("请求失败");
      }
    });
  }

  public void loadTopicContent(int currentPage, int type, long topicId, boolean isRefresh) {
    // A refresh always starts from page 1.
    if (isRefresh) {
      currentPage = 1;
    }
    HashMap<String, Object> params = new HashMap<>();
    typeIds = new ArrayList<>();
    categoryIds = new ArrayList<>();
    // params was just created, so neither key is set yet and both blocks run on every call.
    if (params.get("type") == null) {
      if (type > 0) {
        typeIds.add(type);
        params.put("type", typeIds);
      }
    }

    if (params.get("category") == null) {
      // For example, type 1 sends type [1] and category [4], and type 7 sends type [7] and
      // category [6]. Type 2 sends only type [2], and type 0 sends neither key.
      switch (type) {
        case 1:
          categoryIds.add(4);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
          categoryIds.add(6);
          break;
        default:
          break;
      }

      // When no category applies, the key is left out entirely rather than sent as an empty list.
      if (!CommonUtils.isEmpty(categoryIds)) {
        params.put("category", categoryIds);
      }
    }
    params.put("pageNum", currentPage);
    params.put("topicId", topicId);
    params.put("orderType", 4);
    WeddingApi.getTopicPage(params, new ApiCallback<GetTopicContentListResponse>() {
      @Override
      protected void onPreLoaded(String responseJson, GetTopicContentListResponse preLoadedResult) {
        super.onPreLoaded(responseJson, preLoadedResult);
      }

      @Override
      public void onResponse(GetTopicContentListResponse result, String requestUrl, int cachePloy) {
        if (result != null && result.resp != null) {
          // Only the topic part of the content response is shown.
          view.showTopic(result.resp.topic);
        } else {
          view.showError("请求失败");
        }
      }

      @Override
      protected void onError(GetTopicContentListResponse errorResult, String requestUrl,
          int cachePloy) {
        view.showError("请求失败");
      }

      @Override
      public void onFailure(Throwable error) {
        view.showError("请求失败");
      }
    });
  }
}
