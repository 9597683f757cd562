/*
 * Checkpoint holds one stop along a route: its landmark, pass time, stay kind and length, arrival
 * day and time, and routing and elevation data. It is Serializable so it can be passed whole. Its
 * getters read position from the landmark and fall back to 0.0 when the landmark is null.
 * toArrivedPoint copies that position and the landmark ids into an ArrivedPoint.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class Checkpoint @JvmOverloads constructor(
    var landmark: Landmark?,
    var passAt: Long,
    var stayType: String? = null,
    var stayTime: Int = 0,
    @SerializedName("arrival_day_number")
    var day: Int = 0,
    @SerializedName("arrival_time_in_seconds")
    var arrivalTimeSeconds: Int = 0,
    var routingIds: List<Long>? = emptyList(),
    val routings: List<Routing>? = emptyList(),
    val distance: Double = 0.0,
    val cumulativeUp: Double = 0.0,
    val cumulativeDown: Double = 0.0,
    val arrivalDay: Int = 0,
    val routeNode: RouteNode? = null,
) : Serializable {

    @Retention(AnnotationRetention.SOURCE)
    private annotation class StayType

    companion object {
        /**
         * A passAt of 0 means no pass time is set, and hasPassAt tests against it.
         */
        const val NO_PASS_AT = 0L
        const val STAY_TYPE_REST = "rest"
        const val STAY_TYPE_SLEEP = "sleep"
    }

    val latitude: Double
        get() = landmark?.latitude ?: 0.0

    val longitude: Double
        get() = landmark?.longitude ?: 0.0

    /**
     * Integer division drops the remainder, so a stayTime of 150 gives 2.
     */
    val stayTimeMinute: Int
        get() = stayTime / 60

    val isRest: Boolean
        get() = stayType == STAY_TYPE_REST

    val isSleep: Boolean
        get() = stayType == STAY_TYPE_SLEEP

    fun hasSameDayWith(other: Checkpoint): Boolean = day == other.day

    fun hasPassAt(): Boolean = passAt != NO_PASS_AT

    fun clearStayTime() {
        stayTime = 0
    }

    fun removeImageField() {
        landmark?.image = null
    }

    /**
     * Date() stamps the moment of this call, not passAt.
     */
    fun toArrivedPoint(): ArrivedPoint {
        return ArrivedPoint(
            latitude,
            longitude,
            Date(),
            landmark?.id,
            landmark?.routeNodeId
        )
    }
}
