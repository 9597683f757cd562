package jp.co.cymefen.util

import android.app.Activity

/**
 * Whether the store-review dialog can be shown now: the home screen asks when its upload dialog
 * closes, and a dialog can only be shown on an activity that is neither finishing nor destroyed.
 */
object ReviewHelper {
    fun canShowReview(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
