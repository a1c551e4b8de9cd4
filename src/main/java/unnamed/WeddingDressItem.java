package unnamed;

import java.io.Serializable;

/**
 * One wedding dress of the dress channel's recommendation (WeddingDressRecResponse.dressList): a
 * product of the dress category; type is its dress type (9 主纱, 10 伴娘服, 11 定制).
 */
public class WeddingDressItem implements Serializable {
    public long productId;
    public int type;
    public String typeName;
    public String title;
    public String cover;
    public int rentPrice;
}
