package unnamed;

import java.io.Serializable;

/**
 * One wedding dress of the dress channel's recommendation (WeddingDressRecResponse.dressList).
 */
public class WeddingDressItem implements Serializable {
}
