/*
 * Sends a limit notice for a LimitType either to the premium landing page or to an in-app popup.
 * show asks getPremiumFeatureTextPair for a pair of string resource ids. A non-null pair is
 * resolved to title and message text and passed with type.from to PremiumLpActivity. A null pair
 * builds a LimitPopupDialog instead.
 */
package jp.co.cymefen.presentation.view

import N5.R

import android.content.Context

import jp.co.cymefen.presentation.activity.PremiumLpActivity

object LimitDialog {
    /**
     * opt is used only on the popup path; the landing-page path ignores it.
     */
    fun show(context: Context, type: LimitType, opt: Int? = null) {
        val premiumFeatureTextPair = getPremiumFeatureTextPair(type)
        if (premiumFeatureTextPair != null) {
            val (title, message) = premiumFeatureTextPair
            context.startActivity(
                PremiumLpActivity.createIntent(
                    context,
                    type.from,
                    false,
                    null,
                    context.getString(title),
                    context.getString(message),
                )
            )
        } else {
            LimitPopupDialog(
                context,
                type,
                opt,
            ).show()
        }
    }

    // Types with a premium landing page get its title and message; the others fall back to the popup.
    private fun getPremiumFeatureTextPair(type: LimitType): Pair<Int, Int>? {
        // This when is an expression with no else, so it must cover every LimitType, and a new
        // type will not compile until it is mapped here.
        return when (type) {
            LimitType.ACTIVITY_IMAGE_LIMIT -> null
            LimitType.ROUTE_LIMIT -> R.string.pagyppPie to R.string.pagyppPied
            LimitType.COURSE_DEPARTURE_LIMIT -> R.string.pagyppTcd to R.string.pagyppIdd
            LimitType.ARRIVAL_TIME_PREDICTION_LIMIT -> null
            LimitType.SAFE_WATCH_LIMIT -> R.string.pagyppOjs to R.string.pagyppGhl
            // Uses the same title and message as SAFE_WATCH_LIMIT.
            LimitType.SAFE_WATCH_ADD_LIMIT -> R.string.pagyppOjs to R.string.pagyppGhl
            LimitType.WEATHER_LIMIT -> R.string.pagyppLsw to R.string.pagyppMou
            LimitType.CLIMBED_MOUNTAIN_SORT -> null
        }
    }
}
