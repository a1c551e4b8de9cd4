package unnamed;

import java.util.HashMap;

/**
 * The diary being written, as the parameters of ArticleAction_diaryPublish: the publish screens
 * fill it step by step (stage, text, pictures, isPublish 1 to publish or 0 to save a draft) and
 * clear it when the user leaves without saving.
 */
public class DraftManager {

    private static final DraftManager instance = new DraftManager();

    private final HashMap<String, Object> params = new HashMap<>();

    public static DraftManager getInstance() {
        return instance;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
