package unnamed;

import android.content.Context;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

/**
 * 群会话的定制：one title-bar button, the menu, which the listener shows.
 */
public class ListPanelConfig extends SessionPanelConfig {

    public interface PanelListener {
        void initPopupWindow(Context context, View parent, String id, SessionTypeEnum type);

        /**
         * The accounts picked for the team, or the failure to pick any.
         */
        void onSelectedAccountsResult(ArrayList<String> results);

        void onSelectedAccountFail();
    }

    public ListPanelConfig(final PanelListener listener) {
        PanelButton menu = new PanelButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                listener.initPopupWindow(context, view, sessionId, SessionTypeEnum.Team);
            }
        };
        menu.iconId = com.dream.wedding.R.drawable.nim_ic_messge_history;
        buttons = new ArrayList<>();
        buttons.add(menu);
    }
}
