package unnamed;

import com.dream.wedding.bean.pojo.LocationItem;

/**
 * Where the user is and which place the lists are for: the location fix (latitude, longitude and
 * the ids of its province and city) and the location chosen for the home tab.
 */
public class LocationStore {
    /**
     * The nationwide location, used when none is chosen.
     */
    public static final int NATIONWIDE_ID = 1;

    public static double latitude;
    public static double longitude;
    public static int provinceId;
    public static int cityId;

    /**
     * The location chosen for the lists; null while none is.
     */
    public static LocationItem currentLocation;
    /**
     * The city of the location fix.
     */
    public static LocationItem currentCity;

    public static void setCurrentLocation(LocationItem item) {
        currentLocation = item;
    }

    /**
     * The id of the chosen location, else of the located city, else nationwide.
     */
    public static int getLocationId() {
        if (currentLocation != null) {
            return currentLocation.locationId;
        }
        return cityId > 0 ? cityId : NATIONWIDE_ID;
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
}
