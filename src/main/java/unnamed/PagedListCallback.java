package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Shows one page of a list of ten a page in its adapter and empty view: a first page replaces
 * the list (an empty one shows the empty view), a later page is added, and one of fewer than ten
 * ends the list; a failed first page shows the error, a failed later page the footer's retry.
 * nextPage tells which page a load-more asks for.
 */
public abstract class PagedListCallback<T extends RootPojo> extends ApiCallback<T> {
    public static final int PAGE_SIZE = 10;

    private final BaseQuickAdapter adapter;
    private final EmptyView emptyView;
    private final int pageNum;

    public PagedListCallback(Object owner, BaseQuickAdapter adapter, EmptyView emptyView, int pageNum) {
        super(owner);
        this.adapter = adapter;
        this.emptyView = emptyView;
        this.pageNum = pageNum;
    }

    /** The page after the rows the adapter holds. */
    public static int nextPage(BaseQuickAdapter adapter) {
        return adapter.getData().size() / PAGE_SIZE + 1;
    }

    /** The rows of the answer. */
    protected abstract List<?> items(T response);

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(T response, String message, int code) {
        List items = response == null ? null : items(response);
        if (pageNum == 1) {
            adapter.setNewData(items);
            if (CommonUtils.isEmpty(items)) {
                emptyView.showEmpty();
            } else {
                emptyView.hide();
            }
        } else if (!CommonUtils.isEmpty(items)) {
            adapter.addData(items);
        }
        if (items == null || items.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onError(T response, String message, int code) {
        super.onError(response, message, code);
        failed();
    }

    @Override
    public void onFailure(Throwable throwable) {
        failed();
    }

    private void failed() {
        if (pageNum == 1) {
            emptyView.showError();
        } else {
            adapter.loadMoreFail();
        }
    }
}
