/*
 * Singleton that collects planner filter selections as id lists and turns them into a request map.
 * Callers fill the public lists, and buildParams copies the non-empty ones into params, with
 * style, scene, color and price grouped under a nested topics map. The maps hold the lists by
 * reference, so keys put by earlier calls remain and later list changes show through. clearAll
 * empties the selections, and reset also drops the singleton.
 */
package unnamed;

import android.util.Log;

import com.dream.wedding.bean.pojo.FilterTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlannerFilterParams {

    public HashMap<String, Object> params = new HashMap<>();

    public List<Integer> areaIds = new ArrayList<>();

    public List<Integer> budgetIds = new ArrayList<>();

    public List<Integer> brandIds = new ArrayList<>();

    public List<Integer> serviceIds = new ArrayList<>();

    public List<Integer> styleIds = new ArrayList<>();

    public List<Integer> sceneIds = new ArrayList<>();

    public List<Integer> colorIds = new ArrayList<>();

    public List<Integer> priceIds = new ArrayList<>();

    public List<Integer> categoryIds = new ArrayList<>();

    public List<Integer> typeIds = new ArrayList<>();

    /**
     * Chosen tags kept for display; buildParams does not read them.
     */
    public List<FilterTag> styleTags = new ArrayList<>();
    public List<FilterTag> sceneTags = new ArrayList<>();
    public List<FilterTag> colorTags = new ArrayList<>();
    public List<FilterTag> priceTags = new ArrayList<>();

    /**
     * Nested map that is placed under the topics key in params once it holds any entry.
     */
    private HashMap<String, Object> topics = new HashMap();

    private PlannerFilterParams() {
        params.put("sort", 1);
        params.put("pageSize", 10);
    }

    private static volatile PlannerFilterParams instance = null;

    public static PlannerFilterParams getInstance() {
        if (instance == null) {
            // Locks on SingletonLock.class rather than on this class; together with the volatile
            // field, only one instance is created.
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new PlannerFilterParams();
                }
            }
        }
        return instance;
    }

    /**
     * 清除所有已选
     */
    public void clearAll() {
        // clearAll leaves categoryIds, typeIds and params untouched, so a category and a type
        // survive it. Because topics is emptied while params still points to that same map, a
        // topics key already in params becomes an empty map.
        areaIds.clear();
        budgetIds.clear();
        brandIds.clear();
        serviceIds.clear();

        styleIds.clear();
        sceneIds.clear();
        colorIds.clear();
        priceIds.clear();

        styleTags.clear();
        sceneTags.clear();
        colorTags.clear();
        priceTags.clear();

        if (topics != null) {
            topics.clear();
        }

    }

    public HashMap<String, Object> buildParams() {
        // An empty category list is replaced by a new list holding 4, which is stored back in the
        // field, so every built request carries a category.
        if (!CommonUtils.isEmpty(categoryIds)) {
            params.put("category", categoryIds);
        } else {
            categoryIds = new ArrayList<>();
            categoryIds.add(4);
            params.put("category", categoryIds);
        }

        if (!CommonUtils.isEmpty(typeIds)) {
            params.put("type", typeIds);
        }


        if (!CommonUtils.isEmpty(styleIds)) {
            topics.put("style", styleIds);
        }


        if (!CommonUtils.isEmpty(sceneIds)) {
            topics.put("scene", sceneIds);
        }

        if (!CommonUtils.isEmpty(colorIds)) {
            topics.put("color", colorIds);
        }

        if (!CommonUtils.isEmpty(priceIds)) {
            topics.put("price", priceIds);
        }

        if (topics.size() > 0) {
            params.put("topics", topics);
        }

        return params;
    }

    public String logParams() {
        Log.e("params_", params.toString());
        return params.toString();
    }

    /**
     * Joins tag names with commas after removing 婚礼 from any name ending with it, so 中式婚礼 and 森系
     * give 中式,森系. The removal writes back into each tag's name field, which changes the tags
     * themselves.
     */
    public String joinTagNames(List<FilterTag> tagList) {
        StringBuilder tagBuilder = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            FilterTag tag = tagList.get(i);
            if (!CommonUtils.isEmpty(tag.name) && tag.name.endsWith("婚礼")) {
                tag.name = tag.name.replace("婚礼", "");
            }
            if (i == 0) {
                tagBuilder.append(tag.name);
            } else {
                tagBuilder.append(",");
                tagBuilder.append(tag.name);
            }
        }
        return tagBuilder.toString();
    }

    public String tagNamesToString(List<FilterTag> tagList) {
        // Returns "" for a null or empty list; otherwise it returns Java's list format, so names a
        // and b give [a, b].
        if (CommonUtils.isEmpty(tagList)) {
            return "";
        }
        List<String> list = new ArrayList<>();
        for (FilterTag filterTag : tagList) {
            list.add(filterTag.name);
        }
        return list.toString();
    }

    /**
     * 重置所有过滤参数
     */
    public void reset() {
        // Drops the singleton first and then empties this object's lists and map; the next
        // getInstance builds a fresh object with sort 1 and pageSize 10.
        instance = null;
        // This only requests a garbage collection, and the runtime may ignore it.
        System.gc();
        clearAll();
        categoryIds.clear();
        typeIds.clear();
        params.clear();
    }
}
