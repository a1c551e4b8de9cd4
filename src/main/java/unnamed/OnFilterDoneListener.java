package unnamed;

/**
 * Hears that the user confirmed a filter, so the list it applies to reloads.
 */
public interface OnFilterDoneListener {
    void onFilterDone();
}
