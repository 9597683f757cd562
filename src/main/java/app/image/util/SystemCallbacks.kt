package app.image.util

import android.content.Context
import android.net.ConnectivityManager

/** What the system tells the image requests: whether the network can be reached. */
class SystemCallbacks(context: Context) {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    @Suppress("DEPRECATION")
    val isOnline: Boolean
        get() = connectivityManager?.activeNetworkInfo?.isConnected == true
}
