/*
 * Formats location text for Mountain and Summit, which share private helpers. It covers the
 * distance from the current position, a prefecture and elevation subtitle, and the url and share
 * text.
 */
package app.format

import android.content.Context
import android.location.Location
import app.res.R
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.util.CoordinateDistanceUtils

fun Mountain.getDistanceFromLocationText(context: Context, location: Location?): String? =
    distanceFromLocationText(context, coord, location)

fun Summit.getDistanceFromLocationText(context: Context, location: Location?): String? =
    distanceFromLocationText(context, coord, location)

private fun distanceFromLocationText(context: Context, coord: List<Double>?, location: Location?): String? {
    // Returns null when the entity has no coordinate or no current location is known, so the
    // caller gets nothing to show.
    coord ?: return null
    location ?: return null
    // coord is [longitude, latitude]
    val distance = CoordinateDistanceUtils.distanceMeters(
        location.latitude,
        location.longitude,
        coord[1].toDouble(),
        coord[0].toDouble()
    )
    // Meters are divided by 1000 before formatting, and the string resource decides how the
    // kilometers are printed.
    return context.getString(R.string.xxxkm_from_current_location, (distance / 1000))
}

/**
 * A Mountain with null prefectures passes a null text, so its subtitle holds only the elevation.
 */
fun Mountain.getPrefectureSubtitle(context: Context): String =
    prefectureSubtitle(context, prefectures?.joinToString { it.name }, altitude)

fun Summit.getPrefectureSubtitle(context: Context): String =
    prefectureSubtitle(context, prefectures.joinToString { it.name }, altitude)

/**
 * For example, prefectures "A" and "B" with altitude 3776.9 give "A, B / <elevation label> 3776m",
 * since joinToString uses ", " and toInt truncates.
 */
private fun prefectureSubtitle(context: Context, prefectureText: String?, altitude: Float): String {
    val subtitle = mutableListOf<String>()
    prefectureText?.let { subtitle.add(it) }
    subtitle.add("${context.getString(R.string.elevation)} ${altitude.toInt()}m")
    return subtitle.joinToString(" / ")
}

fun Mountain.getMountainUrl(): String {
    // Uses the same base address and id pattern as the map url.
    return java.lang.String.format("%s/mountains/%d", "https://hiking-app.example", this.id)
}

fun Mountain.getMountainShareText(context: Context): String {
    val mountainUrl = getMountainUrl()
    val shareTitle = context.getString(R.string.share_by_app)
    return "${this.name} $mountainUrl $shareTitle"
}
