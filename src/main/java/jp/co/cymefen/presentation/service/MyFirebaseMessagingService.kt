/*
 * Handles incoming push messages and token refreshes. Messages that the Braze helper recognizes
 * are consumed there, and all others go to PushNotificationUtil. A new token clears the stored
 * registered flag, but only for a nonzero user id.
 */
package jp.co.cymefen.presentation.service

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.PushNotificationUtil

@AndroidEntryPoint
class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var userUseCase: UserUseCase

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            return
        }
        val data = remoteMessage.data
        PushNotificationUtil.handle(this, data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A user id of 0 returns early, leaving the registered flag untouched.
        if (userUseCase.userId() == 0L) return
        if (userUseCase.isTokenRegistered()) {
            userUseCase.setTokenRegistered(false)
        }
    }
}
