package unnamed;

import android.content.Context;
import android.view.View;

/**
 * 会话标题栏右侧的按钮：its icon and what a tap does in the session.
 */
public abstract class PanelButton {

    public int iconId;

    public abstract void onClick(Context context, View view, String sessionId);
}
