/*
 * Builds display and share text for an activity and starts a share. The day count prefers the
 * whole-section total and otherwise counts days inclusively from start to finish in the activity's
 * time zone. Share text combines the title, a web URL built from the activity id and a footer.
 * share either opens the in-app share screen or logs an analytics event and passes shareText to
 * the system share path.
 */
package app.format

import android.content.Context
import androidx.core.content.ContextCompat
import app.analytics.AppAnalytics
import app.extension.startActivityWithTransition
import app.res.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.activity.ActivityShareActivity

fun Activity.dayCountText(context: Context): String {
    val days = activityWholeSection?.totalDays ?: DateUtils.countDaysInclusive(startAt, finishAt, getTimeZone())
    // Only a count of exactly one uses the single-day string; any other count, including zero, is
    // passed as the format argument of the other string.
    return if (days == 1) context.getString(R.string.one_day) else context.getString(R.string.store_captured, days)
}

fun Activity.startDateText(context: Context): String {
    return DateTextFormatter.formatDate(startAt)
}

fun Activity.shareText(context: Context): String {
    val url = String.format("%s/activities/%d", "https://web.example", id)
    return title + " " + url + " " + context.getString(R.string.becise_footer)
}

fun Activity.shareBodyText(context: Context): String {
    val url = String.format("%s/activities/%d", "https://web.example", id)
    // The three footer strings are joined with single spaces, and then the title, URL and footer
    // go on separate lines.
    val footer = listOf(
        ContextCompat.getString(context, R.string.api_check_permission),
        ContextCompat.getString(context, R.string.api_check_permission2),
        ContextCompat.getString(context, R.string.api_check_permission3)
    ).joinToString(" ")
    return "$title\n$url\n$footer"
}

fun Activity.share(appActivity: android.app.Activity, inApp: Boolean, contentType: String, from: String) {
    // The in-app path passes this activity, the SHARE mode and the from value to the share screen
    // and logs nothing here. The external path logs the share with target other before handing off
    // the plain text.
    if (inApp) {
        appActivity.startActivityWithTransition(
            ActivityShareActivity.createIntent(appActivity, this, ActivityShareActivity.Mode.SHARE, from)
        )
    } else {
        AppAnalytics.getInstance(appActivity).logShare(contentType, from, "other", id, false)
        ShareHelper.shareText(appActivity, shareText(appActivity))
    }
}
