/*
 * Singleton of planner search parameters. Callers fill the id lists, and buildParams copies the
 * non-empty ones into params, with first and second ids nested under a topics map. The maps keep
 * the lists by reference and never remove keys, so values from earlier builds stay in place until
 * reset.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlannerSearchParams {

    public HashMap<String, Object> params = new HashMap<>();

    public List<Integer> firstIds = new ArrayList<>();

    public List<Integer> secondIds = new ArrayList<>();

    public List<Integer> categoryIds = new ArrayList<>();

    public List<Integer> typeIds = new ArrayList<>();

    private HashMap<String, Object> topics = new HashMap();

    private PlannerSearchParams() {
        params.put("sort", 1);
        params.put("pageSize", 10);
    }

    private static volatile PlannerSearchParams instance = null;

    public static PlannerSearchParams getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new PlannerSearchParams();
                }
            }
        }
        return instance;
    }

    /**
     * With nothing selected, the map holds only the constructor's sort 1 and pageSize 10.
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
        // Clears params and three of the id lists after dropping the singleton; typeIds and topics
        // keep their contents on this object, and the next getInstance starts with only sort and
        // pageSize.
        instance = null;
        System.gc();
        params.clear();
        firstIds.clear();
        secondIds.clear();
        categoryIds.clear();
    }

}
