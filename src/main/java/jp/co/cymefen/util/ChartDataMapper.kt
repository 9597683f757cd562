package jp.co.cymefen.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.db2.DbPlanTrack
import app.db2.Track2
import app.res.ColorRes
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.PlanTrack
import kotlin.math.abs
import kotlin.math.exp

/**
 * The standard walking time of a stretch of course, the measure that the course charts and the
 * route search weigh stretches by.
 */
object ChartDataMapper {
    /**
     * Minutes to walk [distance] metres on the map while climbing [altitude] metres (descending
     * when negative), at the speed of Tobler's hiking function: 6 km/h at a gentle descent, slower
     * the steeper the slope either way.
     */
    fun calcGradeCost(distance: Float, altitude: Double): Double {
        if (distance <= 0f) return 0.0
        val kilometresPerHour = 6.0 * exp(-3.5 * abs(altitude / distance + 0.05))
        return distance / 1000.0 / kilometresPerHour * 60.0
    }

    fun calcDifficulty(distance: Float, elevation: Double): Double = calcGradeCost(distance, elevation)

    /**
     * The walking pace [percent] of the standard pace in words: below 80 slow, above 120 fast, the
     * standard band between (80 and 120 included), as the log screen tells it.
     */
    fun getAveragePaceText(context: Context, percent: Int): String = context.getString(
        when {
            percent < 80 -> ResourceIds.walking_pace_low
            percent > 120 -> ResourceIds.walking_pace_high
            else -> ResourceIds.walking_pace_middle
        }
    )

    /**
     * The colour of the walking pace [percent] on the activity's pace chart, in the same three
     * bands as [getAveragePaceText].
     */
    fun getPaceColor(context: Context, percent: Int): Int = ContextCompat.getColor(
        context,
        when {
            percent < 80 -> ColorRes.walking_pace_low
            percent > 120 -> ColorRes.walking_pace_high
            else -> ColorRes.walking_pace_middle
        }
    )

    /** One fix of an altitude profile: its distance from the start, in metres, and its altitude. */
    data class ChartData(val distance: Float, val altitude: Double)

    /** The altitude profile of the tracks, in their order; a fix without a value counts as 0. */
    fun toChartData(tracks: List<Track2>): List<ChartData> =
        tracks.map { ChartData(it.accumulatedDistance ?: 0f, it.altitude ?: 0.0) }

    /** The plan's altitude profile: each cumulative distance of its track with the altitude there. */
    fun createPlanChartDataSet(track: DbPlanTrack): List<ChartData> {
        val planTrack = PlanTrack.fromDbPlanTrack(track)
        return planTrack.cumulativeDistances.orEmpty().zip(planTrack.altitudes.orEmpty()) { distance, altitude -> ChartData(distance.toFloat(), altitude) }
    }
}
