/*
 * Callbacks for load start, loaded data with a preloaded flag, error message and refresh.
 */
package unnamed;

import com.dream.wedding.bean.pojo.RootPojo;

public interface ViewCallback {
    void onLoadStart();

    void onDataLoaded(RootPojo data, boolean isDataPreLoaded);

    void onLoadError(String errorMessage);

    void onRefresh();

}
