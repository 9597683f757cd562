/*
 * Hilt-injected Wearable listener service that forwards each received message's path and data
 * bytes, unchanged, to WearDataLayerUseCase.handleMessage.
 */
package jp.co.cymefen.presentation.service

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uc.WearDataLayerUseCase

@AndroidEntryPoint
class WearService : WearableListenerService() {

    @Inject
    lateinit var wearDataLayerUseCase: WearDataLayerUseCase

    override fun onMessageReceived(messageEvent: MessageEvent) {
        wearDataLayerUseCase.handleMessage(messageEvent.path, messageEvent.data)
    }

}
