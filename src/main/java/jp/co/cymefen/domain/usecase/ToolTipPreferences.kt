/*
 * Stores tooltip and banner display state in a private SharedPreferences file: boolean flags,
 * per-key timestamps for time checks, a living-place switch, and a comma-joined list of seen
 * banner IDs capped at fifty. Each method reads or writes the file directly, with no in-memory
 * copy.
 */
package jp.co.cymefen.domain.usecase

import android.app.Application
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit

class ToolTipPreferences(app: Application) {
    private val preferences: SharedPreferences =
        app.getSharedPreferences("CYMEFEN_TOOL_TIPS", 0)

    /**
     * A key never recorded reads as 0, so the result is the full current epoch time in
     * milliseconds and any realistic duration counts as passed.
     */
    private fun elapsedSince(key: String): Long {
        return System.currentTimeMillis() - preferences.getLong(key, 0L)
    }

    private fun loadBannerIds(): ArrayList<Long> {
        // An empty stored string gives no IDs.
        val parts = TextUtils.split(preferences.getString("notification_banners", ""), ",")
        return ArrayList(parts.map { it.toLong() })
    }

    fun addBannerId(bannerId: Long) {
        val ids = loadBannerIds()
        if (!ids.contains(bannerId)) {
            ids.add(bannerId)
        }
        // The oldest ID is dropped first, one per call; since at most one ID is added per call,
        // the list holds at 50 once full.
        if (ids.size > MAX_ENTRIES) {
            ids.removeAt(0)
        }
        preferences.edit {
            putString("notification_banners", TextUtils.join(",", ids))
        }
    }

    fun setFlag(key: String) {
        preferences.edit { putBoolean(key, true) }
    }

    fun getFlag(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun containsBannerId(bannerId: Long): Boolean {
        return loadBannerIds().any { bannerId == it }
    }

    fun recordTimestamp(key: String) {
        preferences.edit { putLong(key, System.currentTimeMillis()) }
    }

    fun hasElapsed(key: String, duration: Long): Boolean {
        return elapsedSince(key) >= duration
    }

    fun isCooldownExpired(key: String, cooldown: Long): Boolean {
        // The first check on a key only starts the clock and returns false, so the cooldown counts
        // from that call.
        if (preferences.getLong(key, 0L) == 0L) {
            recordTimestamp(key)
            return false
        }
        return hasElapsed(key, cooldown)
    }

    fun shouldShowLivingPlace(): Boolean {
        return preferences.getBoolean("should_show_living_place", false)
    }

    fun setShouldShowLivingPlace(show: Boolean) {
        preferences.edit { putBoolean("should_show_living_place", show) }
    }

    companion object {
        private const val MAX_ENTRIES = 50
    }
}
