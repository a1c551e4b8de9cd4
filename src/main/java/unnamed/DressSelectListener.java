package unnamed;

import com.dream.wedding.bean.pojo.WeddingRec;

/**
 * Told when a category of the dress or photo recommendations is tapped.
 */
public interface DressSelectListener {
    void onSelected(WeddingRec rec);
}
