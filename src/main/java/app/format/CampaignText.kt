/*
 * Builds a campaign's status label followed by its open-to-close date range from timestamps in
 * seconds.
 */
package app.format

import android.content.Context
import app.res.R
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.util.DateTextFormatter

fun Campaign.closeDateText(): String {
    // A close time of zero or less yields an empty string, and statusText then shows nothing after
    // the tilde.
    return if (closeAt > 0) DateTextFormatter.formatDate(closeAt) else ""
}

fun Campaign.openDateText(): String {
    return if (openAt > 0) DateTextFormatter.formatDate(openAt) else ""
}

fun Campaign.statusText(context: Context): String {
    val now = System.currentTimeMillis() / 1000
    // Before openAt picks the pre-open string, and strictly after closeAt picks a second string.
    // The span from openAt through closeAt inclusive picks the third. A closeAt of 0 is always in
    // the past, so it takes the after-close branch.
    val text = when {
        now < openAt -> context.getString(R.string.campaign_before_open)
        closeAt < now -> context.getString(R.string.a_capture)
        else -> context.getString(R.string.apk_capture)
    }
    return "$text ${openDateText()} ~ ${closeDateText()}"
}
