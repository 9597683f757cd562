/*
 * Linearly interpolates scalars and two-coordinate points; a t of 0 gives the start, 1 gives the
 * end, and values outside that range extrapolate.
 */
package jp.co.cymefen.util

object PointInterpolator {

    fun lerp(a: Double, b: Double, t: Double): Double {
        return (1 - t) * a + t * b
    }

    fun interpolatePoint(start: List<Number>, end: List<Number>, t: Double) : List<Double> {
        return listOf(
                lerp(start[0].toDouble(), end[0].toDouble(), t),
                lerp(start[1].toDouble(), end[1].toDouble(), t)
        )
    }
}
