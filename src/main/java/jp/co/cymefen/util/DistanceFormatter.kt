package jp.co.cymefen.util

/** Distances as the plan summaries show them. */
object DistanceFormatter {
    fun toKilometers(meters: Float): Float = meters / 1000f
}
