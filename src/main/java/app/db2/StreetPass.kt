/*
 * Holds one pass record whose coordinates and accuracies are var, so they can be reassigned in
 * place while ids, user name and time stay fixed.
 */
package app.db2

data class StreetPass(
    val id: Long?,
    val userId: Long?,
    val userName: String?,
    var verticalAccuracy: Double?,
    var longitude: Double?,
    var latitude: Double?,
    var altitude: Double?,
    var horizontalAccuracy: Double?,
    val time: Long?,
    val dbActivityId: Long?
) {

    /**
     * Labels the output DbStreetPass and shows the current values of the var fields.
     */
    override fun toString(): String {
        return "DbStreetPass(id=$id, userId=$userId, userName=$userName, verticalAccuracy=$verticalAccuracy, longitude=$longitude, latitude=$latitude, altitude=$altitude, horizontalAccuracy=$horizontalAccuracy, time=$time, dbActivityId=$dbActivityId)"
    }
}
