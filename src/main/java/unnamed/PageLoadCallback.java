package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * The answer to one page a loader asked for, handed to its ViewCallback: the page's data (with
 * whether it starts the list again), or the error's message. A failed first page calls
 * onRefresh, a failed later page onLoadStart. ProductDataLoader, SellerPageLoader and
 * DiaryPresenter load through it.
 */
public class PageLoadCallback<T extends RootPojo> extends ApiCallback<T> {

    private final ViewCallback listener;
    private final boolean refresh;
    private final int page;

    public PageLoadCallback(Context context, ViewCallback listener, boolean refresh, int page) {
        super(context);
        this.listener = listener;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void onResponse(T response, String msg, int code) {
        listener.onDataLoaded(response, refresh);
    }

    @Override
    protected void onError(T response, String msg, int code) {
        super.onError(response, msg, code);
        listener.onLoadError(msg);
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (page != 1) {
            listener.onLoadStart();
        } else {
            listener.onRefresh();
        }
    }
}
