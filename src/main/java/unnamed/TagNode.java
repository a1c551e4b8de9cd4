/*
 * Serializable tag with an id, name, index and a list of child nodes.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class TagNode implements Serializable {
    public int tagId;
    public String name;
    public int tagIndex;
    public List<TagNode> photos;
}
