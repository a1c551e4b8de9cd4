package unnamed;

/**
 * A presenter that works for one view at a time: the screen attaches its view when it starts and
 * detaches it when it goes away.
 */
public interface MvpPresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
}
