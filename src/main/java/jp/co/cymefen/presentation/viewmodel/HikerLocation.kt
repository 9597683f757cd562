/*
 * Immutable value holding a hiker's position, bearing, altitude, distance and timing.
 */
package jp.co.cymefen.presentation.viewmodel

data class HikerLocation(
    val coordinate: List<Double>,
    val bearing: Double,
    val altitude: Double,
    val distance: Double,
    val elapse: Long,
    val passAt: Long,
)
