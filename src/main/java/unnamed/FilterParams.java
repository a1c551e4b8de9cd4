/*
 * Holds process-wide filter state: the ids and tags chosen on filter screens, turned into a
 * request parameter map. params starts with sort and pageSize. buildParams puts non-empty category
 * and type lists directly into params and the other id lists into a nested topics map. getInstance
 * creates the single instance lazily, and reset drops it so the next getInstance starts fresh.
 */
package unnamed;

import android.util.Log;

import com.dream.wedding.bean.pojo.FilterTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterParams {
    public HashMap<String, Object> params = new HashMap<String, Object>();
    public List<Integer> styleIds = new ArrayList<>();
    public List<Integer> sceneIds = new ArrayList<>();
    public List<Integer> colorIds = new ArrayList<>();
    public List<Integer> priceIds = new ArrayList<>();

    public List<Integer> categoryIds = new ArrayList<>();
    public List<Integer> leasePriceIds = new ArrayList<>();
    public List<Integer> typeIds = new ArrayList<>();
    public List<Integer> comboPriceIds = new ArrayList<>();

    public List<FilterTag> firstTags = new ArrayList<>();
    public List<FilterTag> secondTags = new ArrayList<>();
    public List<FilterTag> thirdTags = new ArrayList<>();
    public List<FilterTag> fourthTags = new ArrayList<>();


    private HashMap<String, Object> topicParams = new HashMap<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FilterParams instance = null;

    private FilterParams() {
        params.put("sort", 1);
        params.put("pageSize", 10);
    }

    public static FilterParams getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new FilterParams();
                }
            }
        }
        return instance;
    }

    /**
     * params keeps any category, type or topics key set by an earlier buildParams. Because topics
     * refers to this same topicParams map, that entry becomes empty rather than disappearing.
     */
    public void clearFilters() {
        this.styleIds.clear();
        this.sceneIds.clear();
        this.colorIds.clear();
        this.priceIds.clear();

        this.categoryIds.clear();
        this.leasePriceIds.clear();
        this.typeIds.clear();
        this.comboPriceIds.clear();

        this.firstTags.clear();
        this.secondTags.clear();
        this.thirdTags.clear();
        this.fourthTags.clear();

        if (this.topicParams != null) {
            topicParams.clear();
        }
    }

    /**
     * Only adds keys and stores the live lists themselves. With only styleIds [2] chosen, the map
     * holds sort, pageSize and topics={style=[2]}.
     */
    public HashMap<String, Object> buildParams() {
        if (!CommonUtils.isEmpty(leasePriceIds)) {
            topicParams.put("leasePrice", leasePriceIds);
        }
        if (!CommonUtils.isEmpty(comboPriceIds)) {
            topicParams.put("comboPrice", comboPriceIds);
        }
        if (!CommonUtils.isEmpty(categoryIds)) {
            params.put("category", categoryIds);
        }
        if (!CommonUtils.isEmpty(typeIds)) {
            params.put("type", typeIds);
        }
        if (!CommonUtils.isEmpty(styleIds)) {
            topicParams.put("style", styleIds);
        }
        if (!CommonUtils.isEmpty(sceneIds)) {
            topicParams.put("scene", sceneIds);
        }
        if (!CommonUtils.isEmpty(colorIds)) {
            topicParams.put("color", colorIds);
        }
        if (!CommonUtils.isEmpty(priceIds)) {
            topicParams.put("price", priceIds);
        }
        if (topicParams.size() > 0) {
            params.put("topics", topicParams);
        }

        return params;
    }

    /**
     * Once a name ends with the suffix, every occurrence of it is removed, and the tag object
     * itself is changed. The names are then joined with commas and no spaces, so A and B give
     * "A,B".
     */
    public String joinTagNames(List<FilterTag> selectedTags) {
        StringBuilder sbName = new StringBuilder();
        for (int i = 0; i < selectedTags.size(); i++) {
            FilterTag filterTag = selectedTags.get(i);
            if (!CommonUtils.isEmpty(filterTag.name) && filterTag.name.endsWith("婚礼")) {
                filterTag.name = filterTag.name.replace("婚礼", "");
            }

            if (i == 0) {
                sbName.append(filterTag.name);
            } else {
                sbName.append(",").append(filterTag.name);
            }
        }

        return sbName.toString();
    }

    /**
     * Returns "" for an empty list, otherwise the list form, such as "[A, B]".
     */
    public String tagNamesToString(List<FilterTag> selectedTags) {
        if (CommonUtils.isEmpty(selectedTags)) {
            return "";
        }

        List<String> tagNames = new ArrayList<>();
        for (FilterTag filterTag : selectedTags) {
            tagNames.add(filterTag.name);
        }

        return tagNames.toString();
    }

    public String toParamString() {
        Log.e("params_", params.toString());
        return params.toString();
    }

    /**
     * The shared instance is nulled first, and then this object is emptied, so anyone still
     * holding it sees params without sort or pageSize.
     */
    public void reset() {
        instance = null;
        this.clearFilters();
        params.clear();
        System.gc();
    }
}
