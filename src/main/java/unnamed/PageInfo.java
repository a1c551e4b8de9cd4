/*
 * Pairs a page name and a creation time with a map of extra values.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public class PageInfo implements Serializable {
    public String createTime;
    public String pageName;
    public HashMap<String, Object> infoMap = new HashMap<>();
}
