package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.SugarItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Where the user is and which place the lists are for: the location fix (latitude, longitude and
 * the ids of its province and city) and the location chosen for the home tab.
 * <p>
 * The chosen location is a path through the location tree, root first: [中国, 省, 市] or
 * [海外, 城市], with one to three entries. The location pickers rebuild it in selectedLocations
 * and save its root (each entry nesting the next in locationList) under "home_select_location";
 * setCurrentLocation rebuilds it from such a root. The names and ids the lists show and send are
 * read from this path.
 */
public class LocationStore {
    /**
     * The nationwide location, used when none is chosen. It is also the root of the China tree.
     */
    public static final int NATIONWIDE_ID = 1;
    /**
     * The key the chosen location's root is saved under.
     */
    public static final String HOME_LOCATION_KEY = "home_select_location";

    /**
     * The region kinds of resolveLocation: the chosen home location, or the located city.
     */
    public static final int REGION_HOME = 0;
    public static final int REGION_LOCATED = 1;

    public static double latitude;
    public static double longitude;
    public static int provinceId;
    public static int cityId;

    /**
     * The root of the chosen location's chain as last set; null while none is.
     */
    public static LocationItem currentLocation;
    /**
     * The city of the location fix.
     */
    public static LocationItem currentCity;

    /**
     * Whether the home location is in China, as MainActivity last set it.
     */
    public static boolean isChina = true;
    /**
     * Whether the chosen path lies in the China tree. It follows selectedLocations: it is set
     * whenever that path changes.
     */
    public static boolean isChinaMode = true;
    /**
     * Whether the mall tab is the one showing.
     */
    public static boolean isSellerTab;
    /**
     * Which region the region-wide requests (the ad popup) go by: REGION_HOME or REGION_LOCATED.
     */
    public static int regionType = REGION_HOME;

    /**
     * The candy items of the last home response, all of them.
     */
    public static List<SugarItem> sugarItems;

    /**
     * The chosen location path, root first. Pages hand this very list to their filters.
     */
    public static final LinkedList<LocationItem> selectedLocations = new LocationPath();
    /**
     * The same path under the name the product and seller lists use.
     */
    public static final LinkedList<LocationItem> selectedList = selectedLocations;

    static {
        // A location saved by the pickers in an earlier run. No store (no application yet) leaves
        // the path empty until setCurrentLocation.
        try {
            String json = LocalStore.read(HOME_LOCATION_KEY);
            if (json != null) {
                setPath(JSON.parseObject(json, LocationItem.class));
            }
        } catch (Exception e) {
            selectedLocations.clear();
        }
    }

    /**
     * Sets the chosen location from the root of its chain, and the path with it.
     */
    public static void setCurrentLocation(LocationItem item) {
        currentLocation = item;
        setPath(item);
    }

    private static void setPath(LocationItem root) {
        selectedLocations.clear();
        LocationItem item = root;
        while (item != null) {
            selectedLocations.add(new LocationItem(item.level, item.locationId, item.locationName, item.pLocationId));
            item = CommonUtils.isEmpty(item.locationList) ? null : item.locationList.get(0);
        }
        // Each entry nests the next, as the pickers store them.
        for (int i = 0; i < selectedLocations.size() - 1; i++) {
            selectedLocations.get(i).locationList = new ArrayList<>();
            selectedLocations.get(i).locationList.add(selectedLocations.get(i + 1));
        }
    }

    /**
     * The id of the chosen location, else of the located city, else nationwide.
     */
    public static int getLocationId() {
        if (!selectedLocations.isEmpty()) {
            return selectedLocations.getLast().locationId;
        }
        if (currentLocation != null) {
            return getLocationCode(currentLocation);
        }
        return cityId > 0 ? cityId : NATIONWIDE_ID;
    }

    /**
     * The id a location path stands for: its last entry, or nationwide for an empty path.
     */
    public static int getLocationId(List<LocationItem> path) {
        if (CommonUtils.isEmpty(path)) {
            return NATIONWIDE_ID;
        }
        return path.get(path.size() - 1).locationId;
    }

    /**
     * Same as getLocationId(path).
     */
    public static int toLocationId(List<LocationItem> path) {
        return getLocationId(path);
    }

    /**
     * The city the mall lists are for: the chosen one, else the located one, else nationwide.
     */
    public static int getCityId() {
        return getLocationId();
    }

    /**
     * Whether the lists of the given type are narrowed to a location: only once a place other
     * than nationwide is known.
     */
    public static boolean isLocationEnabled(int type) {
        return getLocationId() != NATIONWIDE_ID;
    }

    public static int resolveLocationId(LocationItem city) {
        return city != null ? city.locationId : getLocationId();
    }

    /**
     * The location id of a region kind: the located city for REGION_LOCATED once there is a fix,
     * otherwise the chosen location.
     */
    public static int resolveLocation(int regionType) {
        if (regionType == REGION_LOCATED && cityId > 0) {
            return cityId;
        }
        return getLocationId();
    }

    /**
     * Whether a chosen location applies to the lists of the given page type: overseas pages (11)
     * take an overseas path, global pages (12) none, the others a path in China.
     */
    public static boolean hasSelectedLocation(int type) {
        if (selectedLocations.isEmpty() || type == 12) {
            return false;
        }
        return type == 11 ? !isChinaMode : isChinaMode;
    }

    /**
     * Same as hasSelectedLocation(type).
     */
    public static boolean hasSavedLocation(int type) {
        return hasSelectedLocation(type);
    }

    /**
     * The name the chosen path shows: its last entry's name, 全国 for the China root alone; ""
     * with no path.
     */
    public static String getSelectedLocationName() {
        return getSelectedName(selectedLocations);
    }

    /**
     * The name a filter tab shows for the chosen path; the same as getSelectedLocationName().
     */
    public static String getSelectedAllName() {
        return getSelectedName(selectedLocations);
    }

    /**
     * The name a list's location tab shows for the chosen path; the same as
     * getSelectedLocationName().
     */
    public static String getAllName() {
        return getSelectedName(selectedLocations);
    }

    /**
     * The name of a location path: its last entry's name, 全国 for the China root; "" for an
     * empty path.
     */
    public static String getSelectedName(List<LocationItem> path) {
        if (CommonUtils.isEmpty(path)) {
            return "";
        }
        return displayName(path.get(path.size() - 1));
    }

    /**
     * The name the home and mall tabs show: the chosen location's, else 全国.
     */
    public static String getLocationName() {
        if (!selectedLocations.isEmpty()) {
            return getSelectedName(selectedLocations);
        }
        if (currentLocation != null) {
            return getLocationName(currentLocation);
        }
        return "全国";
    }

    /**
     * The name of the chosen location, to compare with a located one.
     */
    public static String getCurrentLocationName() {
        return getLocationName();
    }

    /**
     * The name of the deepest place of a chain (following the first child at each level), for
     * example the city of a location fix.
     */
    public static String getLocationName(LocationItem item) {
        return item == null ? "" : displayName(leaf(item));
    }

    /**
     * The id of the deepest place of a chain, as getLocationName(item) names it.
     */
    public static int getLocationCode(LocationItem item) {
        return item == null ? NATIONWIDE_ID : leaf(item).locationId;
    }

    /**
     * Beijing, Tianjin, Shanghai and Chongqing: cities listed at province level, each with itself
     * as its only city.
     */
    public static boolean isSpecialCity(int locationId) {
        return locationId == 2 || locationId == 3 || locationId == 10 || locationId == 23;
    }

    private static LocationItem leaf(LocationItem item) {
        while (!CommonUtils.isEmpty(item.locationList) && item.locationList.get(0) != null) {
            item = item.locationList.get(0);
        }
        return item;
    }

    private static String displayName(LocationItem item) {
        if (item.locationId == NATIONWIDE_ID) {
            return "全国";
        }
        return item.locationName == null ? "" : item.locationName;
    }

    /**
     * The chosen path; every change to it sets isChinaMode from its root.
     */
    private static class LocationPath extends LinkedList<LocationItem> {

        @Override
        public boolean add(LocationItem item) {
            boolean added = super.add(item);
            sync();
            return added;
        }

        @Override
        public void add(int index, LocationItem item) {
            super.add(index, item);
            sync();
        }

        @Override
        public void addFirst(LocationItem item) {
            super.addFirst(item);
            sync();
        }

        @Override
        public boolean addAll(Collection<? extends LocationItem> items) {
            boolean added = super.addAll(items);
            sync();
            return added;
        }

        @Override
        public LocationItem set(int index, LocationItem item) {
            LocationItem old = super.set(index, item);
            sync();
            return old;
        }

        @Override
        public LocationItem remove(int index) {
            LocationItem removed = super.remove(index);
            sync();
            return removed;
        }

        @Override
        public LocationItem removeFirst() {
            LocationItem removed = super.removeFirst();
            sync();
            return removed;
        }

        @Override
        public void clear() {
            super.clear();
            sync();
        }

        private void sync() {
            // An empty path keeps the China pickers' default.
            isChinaMode = isEmpty() || getFirst() == null || getFirst().locationId == NATIONWIDE_ID;
        }
    }
}
