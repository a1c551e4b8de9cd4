/*
 * Singleton of wedding search parameters, built the same way as the planner search parameters.
 * buildParams copies the id lists into params, with first and second ids nested under topics, and
 * the maps hold the lists by reference. Its reset clears every list and the topics map after
 * dropping the singleton.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeddingSearchParams {

    public HashMap<String, Object> params = new HashMap<>();

    public List<Integer> firstIds = new ArrayList<>();

    public List<Integer> secondIds = new ArrayList<>();

    public List<Integer> categoryIds = new ArrayList<>();

    public List<Integer> typeIds = new ArrayList<>();

    private HashMap<String, Object> topics = new HashMap();

    private WeddingSearchParams() {
        params.put("sort", 1);
        params.put("pageSize", 10);
    }

    private static volatile WeddingSearchParams instance = null;

    public static WeddingSearchParams getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new WeddingSearchParams();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are only added here; a list emptied after a build stays under its key as an empty list,
     * because the map holds the same list object.
     */
    public HashMap<String, Object> buildParams() {
        if (!CommonUtils.isEmpty(categoryIds)) {
            params.put("category", categoryIds);
        }

        if (!CommonUtils.isEmpty(typeIds)) {
            params.put("type", typeIds);
        }

        if (!CommonUtils.isEmpty(firstIds)) {
            topics.put("first", firstIds);
        }

        if (!CommonUtils.isEmpty(secondIds)) {
            topics.put("second", secondIds);
        }

        if (topics.size() > 0) {
            params.put("topics", topics);
        }
        return params;
    }

    /**
     * Logs the map at error level under the tag params_ and returns the same text; it shows only
     * keys that buildParams has already put.
     */
    public String logParams() {
        Log.e("params_", params.toString());
        return params.toString();
    }

    /**
     * 重置所有过滤参数
     */
    public void reset() {
        // The next getInstance builds a fresh object that carries only sort 1 and pageSize 10.
        instance = null;
        System.gc();
        params.clear();
        firstIds.clear();
        secondIds.clear();
        categoryIds.clear();
        typeIds.clear();
        topics.clear();
    }

}
