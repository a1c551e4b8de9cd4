package unnamed;

import java.util.HashMap;

/**
 * The filter choices of a category (糖果) page while they are being made in its filter panels,
 * by the same keys as CandyFilterParams. Confirming a panel copies them into CandyFilterParams.
 */
public class CandyCacheParams {

    private static final CandyCacheParams INSTANCE = new CandyCacheParams();

    private final HashMap<String, Object> params = new HashMap<>();

    public static CandyCacheParams getInstance() {
        return INSTANCE;
    }

    private CandyCacheParams() {
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void clear() {
        params.clear();
    }
}
