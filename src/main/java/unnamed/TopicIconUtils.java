package unnamed;

import com.dream.wedding.R;

/**
 * The icons of the diary stages (阶段 topics) by tag id. Every stage shows the same placeholder
 * icon for now: one for a stage that is not chosen, one for the chosen stage.
 */
public class TopicIconUtils {

    /**
     * Prepares the icons; call before any stage is drawn.
     */
    public static void init() {
    }

    /**
     * The icon of a stage; -1 names no stage.
     */
    public static int getIconRes(int tagId) {
        return getNormalIconRes(tagId);
    }

    public static int getNormalIconRes(int tagId) {
        return R.drawable.stage_icon_normal_bg;
    }

    public static int getCheckedIconRes(int tagId) {
        return R.drawable.publish_icon_bg;
    }
}
