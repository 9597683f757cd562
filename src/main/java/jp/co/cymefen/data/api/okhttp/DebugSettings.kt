package jp.co.cymefen.data.api.okhttp

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The app's debug settings. Its network debugger, off unless turned on, logs each request and
 * response (headers and bodies) of the clients that it is installed on.
 */
object DebugSettings {
    val debugger = NetworkDebugger()

    class NetworkDebugger {
        var isEnabled = false

        fun install(builder: OkHttpClient.Builder) {
            val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor { chain ->
                if (isEnabled) logging.intercept(chain) else chain.proceed(chain.request())
            }
        }
    }
}
