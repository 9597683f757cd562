package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * One raw GPS record of an activity or a model course: coord is [longitude, latitude], time is
 * in epoch seconds.
 */
data class Track(
    val id: Long = 0L,
    val coord: List<Double> = listOf(0.0, 0.0),
    val altitude: Double? = null,
    val time: Long = 0L,
    val distance: Double = 0.0,
    /** Seconds from the start of the course, as model course tracks carry it. */
    val elapse: Double = 0.0,
) : Serializable {
    val point: Point
        get() = Point(id = id, altitude = altitude, coord = coord, passAt = time)
}
