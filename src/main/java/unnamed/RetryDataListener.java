package unnamed;

/**
 * Hears a tap on the retry button of an empty or error view.
 */
public interface RetryDataListener {

    void onRetry();
}
