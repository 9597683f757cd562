/*
 * Tracks the cellular signal level and reports it with the operator name as a LocalNetworkState
 * when Wi-Fi is not connected. The constructor builds one listener for the running API level:
 * TelephonyCallback from API level S, PhoneStateListener before it. startListening and
 * stopListening register and unregister that same object, and its callback stores the level
 * through setSignalLevel. getNetworkState reads the stored level, which stays null until the first
 * callback arrives.
 */
package jp.co.cymefen.util

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import jp.co.cymefen.domain.entity.LocalNetworkState

/** Monitors the telephony signal strength and operator name. */
class SignalStrengthMonitor(private val context: Context) {

    private val telephonyManager: TelephonyManager =
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Read once at construction; nothing in this class refreshes it later.
     */
    private var operatorName: String? = telephonyManager.networkOperatorName
    /**
     * Stays null until the first signal callback, so getNetworkState returns null before then.
     */
    private var signalLevel: Int? = null

    private var phoneStateListener: PhoneStateListener? = null
    private var telephonyCallback: TelephonyCallback? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback = object :
                TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                    // A SecurityException leaves the previous level in place.
                    try {
                        setSignalLevel(signalStrength.level)
                    } catch (e: SecurityException) {
                        // Ignored
                    }
                }
            }
        } else {
            phoneStateListener = object : PhoneStateListener() {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
                    super.onSignalStrengthsChanged(signalStrength)
                    if (signalStrength != null) {
                        try {
                            setSignalLevel(signalStrength.level)
                        } catch (e: SecurityException) {
                            // Ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * @return [LocalNetworkState] if there is a cellular network; otherwise null
     */
    fun getNetworkState(): LocalNetworkState? {
        val name = operatorName
        val level = signalLevel
        // All four conditions must hold; an empty operator name, no level yet, or a Wi-Fi
        // connection each yield null.
        if (name != null && name.isNotEmpty() && level != null && !ConnectivityUtils.NetworkUtil.isWifiConnected(context)) {
            return LocalNetworkState(name, level, null)
        }
        return null
    }

    fun setSignalLevel(level: Int?) {
        signalLevel = level
    }

    fun startListening() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback?.let {
                // Callbacks run on the main thread through the context's main executor.
                telephonyManager.registerTelephonyCallback(context.mainExecutor, it)
            }
        } else {
            phoneStateListener?.let {
                telephonyManager.listen(it, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
            }
        }
    }

    /**
     * Unregisters the same instance that startListening registered, which is why the listener is
     * kept in a field instead of being rebuilt.
     */
    fun stopListening() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback?.let {
                telephonyManager.unregisterTelephonyCallback(it)
            }
        } else {
            phoneStateListener?.let {
                telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE)
            }
        }
    }
}
