package app.config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's remote configuration, one per process: Firebase Remote Config's instance, which
 * AppGraph provides to the graph.
 */
class RemoteConfig private constructor(val firebaseRemoteConfig: FirebaseRemoteConfig) {

    /** The onboarding's flag for its third question (`onboarding_attribute3_enabled`, off unless set to true). */
    fun isEnabled(): Boolean = firebaseRemoteConfig.getString("onboarding_attribute3_enabled") == "true"

    companion object {
        @Volatile
        private var instance: RemoteConfig? = null

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): RemoteConfig = instance ?: synchronized(this) {
            instance ?: RemoteConfig(FirebaseRemoteConfig.getInstance()).also { instance = it }
        }
    }
}
