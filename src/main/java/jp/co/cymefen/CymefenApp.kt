package jp.co.cymefen

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.res.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.AppLogger
import java.io.IOException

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
        // A network failure that reaches no subscriber (merged fetches after the first has failed) is only logged; any other error still ends the app.
        RxJavaPlugins.setErrorHandler { e ->
            val cause = if (e is UndeliverableException) e.cause ?: e else e
            if (cause is IOException) AppLogger.d(cause)
            else Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, cause) }
        }
    }

    /** WorkManager makes the app's workers through the graph's factory, which fills their injected fields. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
