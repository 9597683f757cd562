/*
 * Derives display text, colors and an icon for an outdoor insurance contract from its startAt and
 * endAt epoch seconds and its isActive and isWarning checks. The period text either counts the
 * remaining days or shows the end date, chosen by shouldShowRemainingDays. Shown end dates use
 * endAt minus one second, so an endAt exactly at a day boundary displays as the day before.
 */
package app.format

import android.content.Context
import app.res.R
import java.util.concurrent.TimeUnit
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.util.DateTextFormatter

fun OutdoorInsuranceContract.getInsurancePeriodText(context: Context): String {
    val targetDate = endAt

    // Adds one day less one second to endAt before subtracting now, and toDays truncates, so a
    // partly used final day still counts. For example, an endAt 3 days and 1 hour ahead gives 4.
    val differenceDays =
        TimeUnit.SECONDS.toDays(targetDate + TimeUnit.DAYS.toSeconds(1) - 1 - System.currentTimeMillis() / 1000)

    return if (shouldShowRemainingDays) {
        context.getString(
            R.string.remaining_days_xxx,
            differenceDays.toString()
        )
    } else {
        context.getString(
            R.string.until_xxx,
            DateTextFormatter.formatDate(endAt - 1)
        )
    }

}

/**
 * Active takes precedence when both checks hold; if neither holds, the sub_title color is used.
 */
fun OutdoorInsuranceContract.getInsuranceStatusColor(): Int = when {
    isActive() -> R.color.insurance_status_active
    isWarning() -> R.color.insurance_status_warning
    else -> R.color.sub_title
}

fun OutdoorInsuranceContract.getInsuranceTextColor(): Int = when {
    isWarning() -> R.color.red
    else -> R.color.text_color
}

/**
 * Null means no warning icon is shown.
 */
fun OutdoorInsuranceContract.getInsuranceWarningIcon(): Int? = when {
    isWarning() -> R.drawable.ic_info_red
    else -> null
}

fun OutdoorInsuranceContract.getInsuranceLabelColor(): Int = when {
    isWarning() -> R.color.red
    else -> R.color.text_color
}

/**
 * The start uses formatStartDate and the end uses formatDate, joined by a wave dash and followed
 * by the localized period label.
 */
fun OutdoorInsuranceContract.getInsuranceDateRangeText(context: Context): String =
    DateTextFormatter.formatStartDate(startAt) + "〜" +
            DateTextFormatter.formatDate(endAt - 1) +
            " " + context.getString(R.string.insurance_period)

// Remaining days are shown only near the end of the term; the window widens with the contract length.
val OutdoorInsuranceContract.shouldShowRemainingDays: Boolean
    get() {
        // Uses the same one-day-less-one-second adjustment, so a contract whose endAt minus
        // startAt is exactly 7 days gets a duration of 7.
        val duration =
            TimeUnit.SECONDS.toDays(this.endAt + TimeUnit.DAYS.toSeconds(1) - 1 - this.startAt)
        val differenceDays =
            TimeUnit.SECONDS.toDays(this.endAt + TimeUnit.DAYS.toSeconds(1) - 1 - System.currentTimeMillis() / 1000)

        if (duration <= 7) {
            return false
        }

        // For example, a 30-day contract shows the count once 7 or fewer days remain. Contracts of
        // up to 90 days widen this to 14 days, and longer ones to 30.
        if (duration <= 30) {
            return differenceDays <= 7
        }

        if (duration <= 90) {
            return differenceDays <= 14
        }

        return differenceDays <= 30
    }
