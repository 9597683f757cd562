/*
 * Holds one track point as an immutable value; every field, including otherActivityId, is
 * nullable.
 */
package app.db2

data class DbOtherTrack(
    val id: Long?,
    val altitude: Double?,
    val remoteId: Long?,
    val comment: String?,
    val horizontalAccuracy: Double?,
    val imageId: Long?,
    val latitude: Double?,
    val longitude: Double?,
    val time: Long?,
    val verticalAccuracy: Double?,
    val otherActivityId: Long?,
)
