package jp.co.cymefen

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.res.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application that the manifest names: the program starts here. It holds the app's graph
 * (`AppComponent`), where the screens' and services' Hilt bases find their components.
 */
class CymefenApp : Application(), GeneratedComponentManagerHolder, Configuration.Provider {
    private val componentManager = ApplicationComponentManager {
        AppComponent.builder().contextModule(ApplicationContextModule(this)).build()
    }

    /** Set by the graph when the app starts (`CymefenAppInjector`). */
    lateinit var workerFactory: HiltWorkerFactory
    lateinit var preferenceRepository: PreferenceRepository

    /** Work that outlives a screen (DomoSendManager's sends), on the main thread. */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Whether the app's in-app purchases (rental maps) and its subscriptions are sold: the home screen acknowledges a finished purchase only while its feature is on. */
    val isInAppPurchaseEnabled = true
    val isSubscriptionEnabled = true

    /** Whether the home and the recording screens are in front (their onResume to onPause): `LogService` shares locations only then. */
    var isHomeActivityOnResumed = false
    var isLogActivityOnResumed = false

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AppComponent.ComponentBase).injectApp(this)
        super.onCreate()
        NotificationHelper.createNotificationChannels(this)
    }

    /** WorkManager makes the app's workers through the graph's factory, which fills their injected fields. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
