/*
 * Holds list query parameters for the whole process. Static location fields are shared by all
 * code, and a lazily created instance holds a params map that starts with province, city, order
 * type 1 and a page size of 10.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationParams {

    public static int province = -2;

    public static int city = -1;

    public static int district = 0;

    public HashMap<String, Object> params = new HashMap<>();

    public List<Integer> priceTagIds = new ArrayList<>();

    public int pageNo, orderType, priceMin, priceMax;

    public static Double longitude, latitude;

    private LocationParams() {
        params.put("province", province);
        params.put("city", city);
        params.put("orderType", 1);
        params.put("pageSize", 10);
    }

    /**
     * The volatile field, together with the double check in getInstance, makes sure only one
     * instance is built even when threads race.
     */
    private static volatile LocationParams instance = null;

    public static LocationParams getInstance() {
        if (instance == null) {
            synchronized (LocationParams.class) {
                if (instance == null) {
                    instance = new LocationParams();
                }
            }
        }
        return instance;
    }

    /**
     * Concatenates the three values with no separator, so province -2, city -1 and orderType 1
     * give "-2-11".
     */
    public String buildKey() {
        Object provinceValue = params.get("province");
        Object cityValue = params.get("city");
        Object orderValue = params.get("orderType");
        return "" + provinceValue + cityValue + orderValue;
    }


    public HashMap<String, Object> getParams() {
        // priceTagIds is added by reference and only when non-empty; once added, the key stays
        // until reset.
        if (!CommonUtils.isEmpty(priceTagIds)) {
            params.put("priceTagIds", priceTagIds);
        }
        return params;
    }

    public static int areaId = 0;
    public static String provinceName = "全国";
    public static String cityName = "";
    public static String districtName = "";
    public static boolean hasLocation;

    /**
     * Empties this object's map and list and drops the singleton, so the next getInstance builds a
     * fresh object from the current static province and city; the static name and coordinate
     * fields keep their values.
     */
    public void reset() {
        priceTagIds.clear();
        params.clear();
        instance = null;
    }
}
