/*
 * Asks the package manager for one package's application info on every call, and reads a
 * NameNotFoundException as not installed; no result is cached.
 */
package jp.co.cymefen.util

import android.content.pm.PackageManager
import android.os.Build

/**
 * Tells whether LINE, through which the safe-watch messages reach their recipient, is installed.
 */
class InstallationChecker(private val packageManager: PackageManager) {
    fun isInstalled(): Boolean {
        return try {
            // From API 33 the flags go in an ApplicationInfoFlags, while older releases take the
            // plain int 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(LINE_PACKAGE, PackageManager.ApplicationInfoFlags.of(0L))
            } else {
                packageManager.getApplicationInfo(LINE_PACKAGE, 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        private const val LINE_PACKAGE = "jp.naver.line.android"
    }
}
