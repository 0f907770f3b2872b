/*
 * Handles a chat notification intent on the IntentService worker thread and picks which screen to
 * open. If the app process is alive, a user is logged in and the notification's organization
 * matches the session's, it opens ChatActivity directly. Otherwise it opens the app's launch
 * intent. Either way, the chat, message and push details are copied from the incoming intent
 * before the activity starts.
 */
package jp.selrerex.businesschat.services.custom;

import android.app.IntentService;
import android.content.Intent;

import jp.selrerex.android.ui.util.LaunchIntents;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.UserSession;

public class ChatNotificationService extends IntentService {
    private static final String TAG = ChatNotificationService.class.getSimpleName();

    public ChatNotificationService() {
        super("ChatNotificationService");
    }

    private void setDefaultChatExtraAndStart(Intent intent, Intent extraIntent) {
        intent.putExtra("chat_id", extraIntent.getStringExtra("chat_id"));
        intent.putExtra("message_id", extraIntent.getStringExtra("message_id"));
        intent.putExtra("PushType", extraIntent.getStringExtra("PushType"));
        // FromNotification falls back to false when the extra is absent.
        intent.putExtra("FromNotification", extraIntent.getBooleanExtra("FromNotification", false));
        intent.putExtra("password", extraIntent.getStringExtra("password"));
        intent.putExtra("organization_id", extraIntent.getStringExtra("organization_id"));
        startActivity(intent);
    }

    @Override
    protected void onHandleIntent(Intent extraIntent) {
        if (extraIntent == null) {
            return;
        }

        Intent intent;

        String organization_id = extraIntent.getStringExtra("organization_id");
        // A missing organization_id extra fails the equals check, so such notifications go to the
        // launch intent.
        if (ErrorUtils.isAppAlive(this)
                && AppSession.INSTANCE.isLoggedIn()
                && String.valueOf(UserSession.getOrganizationId()).equals(organization_id)) {
            intent = new Intent(this, ChatActivity.class);
            // NEW_TASK is set in both cases because the activity is started from a service
            // context. When the app is not in the foreground, SINGLE_TOP and CLEAR_TOP also reuse
            // an existing ChatActivity and remove activities above it.
            int flags = !ErrorUtils.isActiveApp(this)
                    ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    : Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.setFlags(flags);
        } else {
            intent = LaunchIntents.getLaunchIntent(this);
        }
        setDefaultChatExtraAndStart(intent, extraIntent);

    }
}
