/*
 * Exposes default-network connectivity as a LiveData<Boolean>: true on onAvailable, false on
 * onLost. A callback is registered with ConnectivityManager only while the LiveData has active
 * observers and is unregistered when it has none. Nothing is posted until the first callback after
 * registration.
 */
package jp.co.cymefen.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import java.util.concurrent.TimeUnit
import logging.AppLogger

class NetworkStateLiveData(private val context: Context) : LiveData<Boolean>() {
    /**
     * This holds the time in ms of the last posted true; onLost sets it to 0 so the next
     * onAvailable passes the 5 s check at once.
     */
    private var lastChangedTime = 0L
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AppLogger.d("${this::class.java.simpleName}: onAvailable")
            val cur = System.currentTimeMillis()
            // onAvailable fires at most once per 5 seconds unless onLost ran in between, so flapping
            // networks do not spam observers. onLost is never throttled.
            if (cur - lastChangedTime > TimeUnit.SECONDS.toMillis(5)) { // prevent frequently call
                lastChangedTime = cur
                postConnectionState(true)
            }
        }

        override fun onLost(network: Network) {
            AppLogger.d("${this::class.java.simpleName}: onLost")
            lastChangedTime = 0L
            postConnectionState(false)
        }
    }

    private fun postConnectionState(isConnected: Boolean) {
        // postValue is used because network callbacks run off the main thread; several quick posts
        // made before delivery collapse to the latest value.
        postValue(isConnected)
    }

    override fun onActive() {
        AppLogger.d("${NetworkStateLiveData::class.java.simpleName}: onActive")
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // onInactive unregisters this same instance, so the lateinit field must be set here;
        // LiveData calls onActive before onInactive.
        networkCallback = createNetworkCallback()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        AppLogger.d("${NetworkStateLiveData::class.java.simpleName}: onInactive")
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

}
