/*
 * Handles Firebase push messages and token refreshes. Braze is offered each message first, and
 * messages it does not handle are shown from their data map through NotificationHelper. A new
 * token clears the server-received flag when the user id is not 0.
 */
package jp.co.cymefen.view.service

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.NotificationHelper

@AndroidEntryPoint
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {
    @Inject
    lateinit var userUseCase: UserUseCase

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages handled by Braze are not shown again here
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            return
        }

        val pushData = remoteMessage.data
        NotificationHelper.showPushNotification(this, pushData)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (userUseCase.getUserId() == 0L) return
        // The flag is written only when it is currently true, and the token string itself is not
        // stored here.
        if (userUseCase.isFcmTokenReceivedByServer()) {
            userUseCase.setFcmTokenReceivedByServer(false)
        }
    }
}
