package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dream.wedding.module.user.UserHomepageActivity;

/**
 * The detail page that the server settings screen opens to check the chosen host: the
 * signed-in user's homepage, read from that host.
 */
public class DetailIntentHelper {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("intent_user_id", LoginState.getUserId());
        return intent;
    }
}
