package unnamed;

/**
 * Hears which way a page's list scrolls, to hide or show the bars around it.
 */
public interface ScrollStateListener {

    void onScrollStateChange(ScrollDirection direction);

    /**
     * Same as onScrollStateChange.
     */
    default void onScrollDirection(ScrollDirection direction) {
        onScrollStateChange(direction);
    }
}
