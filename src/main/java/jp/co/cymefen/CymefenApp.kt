package jp.co.cymefen

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application that the manifest names: the program starts here.
 */
class CymefenApp : Application() {
    /** Work that outlives a screen (DomoSendManager's sends), on the main thread. */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Whether the app's in-app purchases (rental maps) and its subscriptions are sold: the home screen acknowledges a finished purchase only while its feature is on. */
    val isInAppPurchaseEnabled = true
    val isSubscriptionEnabled = true

    /** Whether the home and the recording screens are in front (their onResume to onPause): `LogService` shares locations only then. */
    var isHomeActivityOnResumed = false
    var isLogActivityOnResumed = false
}
