package unnamed;

import com.dream.wedding.bean.pojo.ProductParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks out the parameters of a product that are shown in its icon grid.
 */
public class ParamHelper {

    private static final ParamHelper instance = new ParamHelper();

    public static ParamHelper getInstance() {
        return instance;
    }

    /**
     * The parent (top-level) params of the list: those whose key has an icon in the package-param
     * icon config that SplashActivity loads, the first of each key, in list order. For example,
     * keys [2, 9, 2, 4] with icons for 2 and 4 give the params of keys 2 and 4. Null when none
     * has an icon.
     */
    public List<ProductParam> getParentParams(List<ProductParam> params) {
        if (params == null) {
            return null;
        }
        List<ProductParam> parents = new ArrayList<>();
        Set<Integer> keys = new HashSet<>();
        for (ProductParam param : params) {
            if (param != null && IconManager.getInstance().getIcon(param.getKey()) != null
                    && keys.add(param.getKey())) {
                parents.add(param);
            }
        }
        return parents.isEmpty() ? null : parents;
    }
}
