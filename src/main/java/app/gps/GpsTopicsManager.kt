/*
 * Keeps a process-wide flag recording that initialization happened; markInitialized sets it unless
 * the crash shield has already disabled this class.
 */
package app.gps

import app.crash.CrashShield
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {

    private val className = GpsTopicsManager::class.java.toString()

    private val executor = lazy { Executors.newCachedThreadPool() }
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun markInitialized() {
        if (CrashShield.isShielded(GpsTopicsManager::class.java)) return
        try {
            initialized.set(true)
        } catch (e: Throwable) {
            CrashShield.shield(e, GpsTopicsManager::class.java)
        }
    }
}
