package unnamed;

import com.dream.wedding.bean.pojo.LocationItem;

import java.util.LinkedList;
import java.util.List;

/**
 * The saved location choice as the place and seller filters read it; it is LocationStore's chosen
 * path under the names those pages use.
 */
public class LocationConfig {

    /**
     * The chosen path, root first (the very list LocationStore keeps).
     */
    public static final LinkedList<LocationItem> savedSelectedList = LocationStore.selectedLocations;

    /**
     * Whether a chosen location applies to pages of the given type.
     */
    public static boolean hasSavedLocation(int type) {
        return LocationStore.hasSavedLocation(type);
    }

    /**
     * The name the chosen path shows.
     */
    public static String getSavedLocationName() {
        return LocationStore.getSelectedLocationName();
    }

    /**
     * The id a path stands for: its last entry, nationwide for an empty path.
     */
    public static int getLocationIdFrom(List<LocationItem> path) {
        return LocationStore.getLocationId(path);
    }

    /**
     * The name a path shows on a location tab ("" for none).
     */
    public static String getLocationNames(List<LocationItem> path) {
        return LocationStore.getSelectedName(path);
    }
}
