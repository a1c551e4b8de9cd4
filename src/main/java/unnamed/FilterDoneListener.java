package unnamed;

/**
 * Hears that the user confirmed the choices of a filter panel.
 */
public interface FilterDoneListener {
    void onFilterDone();
}
