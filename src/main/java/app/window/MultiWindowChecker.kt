/*
 * Reports whether the given activity is now in multi-window mode.
 */
package app.window

import android.app.Activity

object MultiWindowChecker {
    fun isInMultiWindow(activity: Activity) = activity.isInMultiWindowMode
}
