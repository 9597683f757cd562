package jp.co.cymefen.util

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
}
