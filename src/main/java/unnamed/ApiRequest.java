package unnamed;

import java.util.HashMap;

/**
 * One API call for HttpClient: the path under the server's web URL and the parameters it posts as
 * a JSON body.
 */
public class ApiRequest {
    final String path;
    final HashMap<String, Object> params = new HashMap<>();

    public ApiRequest(String path) {
        this.path = path;
    }

    public ApiRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
