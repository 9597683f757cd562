/*
 * Holds one split section of an activity: start and stop times, coordinates and altitudes, active
 * time, distance, climb and descent totals, pace and sample count, with zero or null defaults.
 */
package jp.co.cymefen.domain.entity

data class ActivitySplitSection(
    val id: Long = 0,
    val averagePacePerKilometer: Double = 0.0,
    val startedAt: Long = 0,
    val startCoord: List<Double>? = null,
    val startAltitude: Double = 0.0,
    val stoppedAt: Long = 0,
    val stopCoord: List<Double>? = null,
    val stopAltitude: Double = 0.0,
    val activeTime: Int = 0,
    val distance: Int = 0,
    val cumulativeUp: Int = 0,
    val cumulativeDown: Int = 0,
    val sampleSize: Int = 0,
    val standardTime: Int = 0,
    val dayNumber: Int = 0,
    val split: Int = 0,
)
