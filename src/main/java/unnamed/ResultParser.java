package unnamed;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the media a picker returned to onActivityResult: the LocalMedia list under
 * "extra_result_media".
 */
public class ResultParser {
    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    /**
     * The picked media in the order picked; empty when the result holds none.
     */
    public static List<LocalMedia> parse(Intent data) {
        List<LocalMedia> list = data == null ? null
                : data.<LocalMedia>getParcelableArrayListExtra(EXTRA_RESULT_MEDIA);
        return list != null ? list : new ArrayList<LocalMedia>();
    }
}
