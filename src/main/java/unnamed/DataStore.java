package unnamed;

import com.dream.wedding.bean.pojo.LocationItem;

import java.util.List;

/**
 * The location data of the "all" list pages (product and seller lists), kept by LocationDataUtils:
 * the picker's provinces and cities, a city's areas, and the ready event (DataOkEvent) of a page.
 */
public class DataStore {

    /**
     * Makes the page's location data ready; a DataOkEvent(beanId, beanSecondId) follows.
     */
    public static void track(int beanId, int beanSecondId) {
        LocationDataUtils.prepare(beanId, beanSecondId);
    }

    public static List<LocationItem> loadLocations(int locationId, int beanId, int level, int beanSecondId, boolean withAll) {
        return LocationDataUtils.getLocationList(locationId, beanId, level, beanSecondId, withAll);
    }

    public static LocationItem findLocation(int locationId, List<LocationItem> items) {
        return LocationDataUtils.findLocationItem(locationId, items);
    }

    public static List<LocationItem> loadAreas(LocationItem city) {
        return LocationDataUtils.getAreasOf(city);
    }
}
