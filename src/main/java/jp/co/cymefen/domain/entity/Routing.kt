/*
 * Carries one routing's direction, distance, climb, descent and estimated time, and converts it to
 * and from the database row type Routing2.
 */
package jp.co.cymefen.domain.entity

import app.db2.Routing2
import java.io.Serializable

data class Routing(
    val id: Long,
    val mapLineId: Long,
    val estimatedTime: Int,
    val uuid: String,
    val direction: String,
    val distance: Float,
    val cumulativeUp: Float,
    val cumulativeDown: Float,
) : Serializable {
    companion object {
        const val FORWARD = "forward"
        const val REVERSE = "reverse"
    }

    /**
     * Fields are passed by position, so their order must match Routing2's constructor.
     */
    fun toDbRouting(): Routing2 {
        return Routing2(
            id,
            mapLineId,
            estimatedTime,
            uuid,
            direction,
            distance,
            cumulativeUp,
            cumulativeDown,
        )
    }

}

/**
 * Null database columns become 0, 0f or an empty string, so a missing direction matches neither
 * FORWARD nor REVERSE.
 */
fun Routing2.toRouting(): Routing {
    return Routing(
        id = id ?: 0,
        mapLineId = mapLineId ?: 0,
        estimatedTime = estimatedTime ?: 0,
        uuid = uuid ?: "",
        direction = direction ?: "",
        distance = distance ?: 0f,
        cumulativeUp = cumulativeUp ?: 0f,
        cumulativeDown = cumulativeDown ?: 0f,
    )
}
