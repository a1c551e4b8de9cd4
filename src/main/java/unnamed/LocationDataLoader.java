package unnamed;

/**
 * Readies the location data of a combo list page (pageType, kind) as DataStore does for the
 * product and seller lists; a DataOkEvent(beanId, beanSecondId) follows.
 */
public class LocationDataLoader {

    public static void load(int beanId, int beanSecondId) {
        DataStore.track(beanId, beanSecondId);
    }
}
