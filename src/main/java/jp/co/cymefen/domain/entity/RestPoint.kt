/*
 * Holds one rest stop's position, entry time and rest duration.
 */
package jp.co.cymefen.domain.entity

data class RestPoint (
    private val id: Long = 0,
    val altitude: Double? = null,
    val coord: List<Double> = listOf(0.0, 0.0),
    val enteredAt: Long = 0,
    val restTime: Long = 0,
) {
    /**
     * coord is ordered longitude, then latitude.
     */
    val latitude: Double
        get() = coord[1]
    val longitude: Double
        get() = coord[0]
}
