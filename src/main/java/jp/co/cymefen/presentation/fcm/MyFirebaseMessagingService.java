/*
 * Handles Firebase Cloud Messaging callbacks: a message's data map goes to NotificationHelper to
 * show a notification, and on a new token the service injects its UserUseCase and, when a user id
 * is set and the user is logged in, calls updateNotificationSetting(false).
 */
package jp.co.cymefen.presentation.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.util.NotificationHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Filled only by the inject call inside onNewToken; onMessageReceived does not use it.
     */
    UserUseCase userUseCase;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        NotificationHelper.showNotification(this, message.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        ((CymefenApp) getApplication()).getAppComponent().inject(this);

        if (userUseCase.getUserId() == 0) {
            return;
        }

        if (userUseCase.isLoggedIn()) {
            userUseCase.updateNotificationSetting(false);
        }
    }
}
