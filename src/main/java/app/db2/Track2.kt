/*
 * Holds one recorded track point: position, accuracies, time, network state and split indexes,
 * plus diff fields for distance, altitude and milliseconds. Every property defaults to null, so
 * callers can pass named arguments for only the values they have and fill the rest later through
 * copy.
 */
package app.db2

import java.util.Date

data class Track2(
    val id: Long? = null,
    val activity: Long? = null,
    val activityRemote: Long? = null,
    val altitude: Double? = null,
    val horizontalAccuracy: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val time: Date? = null,
    val verticalAccuracy: Double? = null,
    val accumulatedDistance: Float? = null,
    val networkOperator: String? = null,
    val networkLevel: Int? = null,
    val networkType: String? = null,
    val splitIndex: Int? = null,
    val subSplitIndex: Int? = null,
    val diffDistance: Float? = null,
    val diffAltitude: Double? = null,
    val diffMillis: Long? = null,
) {

    /**
     * Labels the output DbTrack and prints time through Date.toString, so that part of the text
     * follows the default time zone.
     */
    override fun toString(): String {
        return "DbTrack(id=$id, activity=$activity, activityRemote=$activityRemote, altitude=$altitude, horizontalAccuracy=$horizontalAccuracy, latitude=$latitude, longitude=$longitude, time=$time, verticalAccuracy=$verticalAccuracy, accumulatedDistance=$accumulatedDistance, networkOperator=$networkOperator, networkLevel=$networkLevel, networkType=$networkType, splitIndex=$splitIndex, subSplitIndex=$subSplitIndex, diffDistance=$diffDistance, diffAltitude=$diffAltitude, diffMillis=$diffMillis)"
    }
}
