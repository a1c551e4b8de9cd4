package unnamed;

import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The location lists of the filter pages, taken from the app config's location tree (home.china:
 * 全国, then each province holding its cities, each city its areas).
 */
public class LocationDataUtils {

    /**
     * Makes the location data of the (beanId, beanSecondId) pair ready and posts a DataOkEvent for
     * it. The tree comes with the app config, so it is ready at once.
     */
    public static void prepare(int beanId, int beanSecondId) {
        EventBus.getDefault().post(new DataOkEvent(beanId, beanSecondId));
    }

    /**
     * The provinces with their cities for a location picker. withAll keeps the leading 全国 entry.
     * The other arguments name the page kind and levels the list is for; every page gets the
     * China tree here.
     */
    public static List<LocationItem> getLocationList(int locationId, int beanId, int level, int beanSecondId,
            boolean withAll) {
        List<LocationItem> list = new ArrayList<>();
        AppConfigResponse.AppConfigBean config = AppConfigManager.getAppConfig();
        if (config == null || config.location == null || config.location.home == null
                || config.location.home.china == null || config.location.home.china.locationList == null) {
            return list;
        }
        for (LocationItem item : config.location.home.china.locationList) {
            if (withAll || item.locationId != LocationStore.NATIONWIDE_ID) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The item of the given id anywhere in the lists (searched depth first), or null.
     */
    public static LocationItem findLocationItem(int locationId, List<LocationItem> items) {
        if (items == null) {
            return null;
        }
        for (LocationItem item : items) {
            if (item.locationId == locationId && (item.level > 1 || locationId == LocationStore.NATIONWIDE_ID)) {
                return item;
            }
            LocationItem found = findLocationItem(locationId, item.locationList);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The areas of a city: its children in the app config's user tree (province, city, area).
     */
    public static List<LocationItem> getAreasOf(LocationItem city) {
        AppConfigResponse.AppConfigBean config = AppConfigManager.getAppConfig();
        if (city == null || config == null || config.location == null) {
            return null;
        }
        LocationItem item = findLocationItem(city.locationId, config.location.userHome);
        // A city listed at province level holds itself as its only city: its areas are one down.
        LocationItem self = item == null ? null : findLocationItem(city.locationId, item.locationList);
        if (self != null) {
            item = self;
        }
        return item == null ? null : item.locationList;
    }
}
