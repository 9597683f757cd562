package jp.co.cymefen.util

import android.content.Context
import androidx.lifecycle.LiveData
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The state of the device's active network. */
object NetworkUtil {
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** Whether the active network reaches the internet. */
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

/** The network checks under the name that some callers reach them by. */
object ConnectivityUtils {
    val NetworkUtil = jp.co.cymefen.util.NetworkUtil

    /** Whether the active network of [manager] reaches the internet. */
    fun isOnline(manager: ConnectivityManager): Boolean {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Whether the device is online, as it changes. */
    fun observeConnection(context: Context): LiveData<Boolean> = NetworkStateLiveData(context)
}
