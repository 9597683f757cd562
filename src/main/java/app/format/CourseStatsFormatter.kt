/*
 * Builds display strings for a model course: its time, ascent, descent and distance, and its url
 * and share text. A value of exactly zero is treated as missing and shown as a dashed placeholder.
 */
package app.format

import android.content.Context
import app.res.R
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.util.DisplayFormatter

// Formats a duration in seconds as HH:MM.
private fun formatCourseTime(courseTime: Int): String {
    if (courseTime == 0) {
        return "--:--"
    }

    // Seconds past the last full minute are dropped. For example, 5430 s is 90 minutes, which
    // gives minute 30 and hour 1, so the result is "01:30".
    val minute = (courseTime / 60) % 60
    val hour = (courseTime / 60).div(60)

    val minuteText = buildString {
        append(if (minute < 10) "0" else "")
        append(minute)
    }

    val hourText = buildString {
        // Pads to two digits only. Hours of 100 or more print every digit, so 360000 s gives
        // "100:00".
        append(if (hour < 10) "0" else "")
        append(hour)
    }

    return "$hourText:$minuteText"
}

fun ModelCourse.getCourseTimeText(): String = formatCourseTime(courseTime)

fun ModelCourse.getCumulativeUpText(): String {
    return if (cumulativeUp == 0) {
        "-- m"
    } else "${cumulativeUp}m"
}

/**
 * Zero is treated as missing data, as for the ascent.
 */
fun ModelCourse.getCumulativeDownText(): String {
    return if (cumulativeDown == 0) {
        "-- m"
    } else "${cumulativeDown}m"
}

fun ModelCourse.getDistanceText(): String {
    return if (distance == 0) {
        "-- km"
    } else {
        // The distance is passed as a double, and DisplayFormatter decides the unit and layout.
        DisplayFormatter.formatDistance(distance.toDouble())
    }
}

fun ModelCourse.getCourseUrl(): String {
    return "https://hiking-app.example/model-courses/${this.id}"
}

fun ModelCourse.getCourseShareText(context: Context): String {
    val mapUrl = getCourseUrl()
    val shareTitle = context.getString(R.string.share_by_app)
    // Name, course url and the localized share title are joined with single spaces.
    return "${this.name} $mapUrl $shareTitle"
}
