/*
 * Builds location records from a database row, from the device's own fix, or from positions
 * carried by a nearby BLE user. The type field tells these sources apart: "my" for the device's
 * own fix, and "carried" or "passing" for positions taken from a nearby user. senderId records who
 * supplied the data.
 */
package jp.co.cymefen.domain.entity

import android.location.Location
import app.db2.SafeWatchLocation2
import jp.co.cymefen.domain.entity.ble.BleNearbyUser

data class SafeWatchLocation(
    val userId: Long? = null,
    val timestamp: Long? = null,
    val type: String? = null,
    val senderId: Long? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
) {
    companion object {
        private const val TYPE_MY = "my"
        private const val TYPE_CARRIED = "carried"
        private const val TYPE_PASSING = "passing"

        fun fromDbSafeWatchLocation(dbSafeWatchLocation: SafeWatchLocation2): SafeWatchLocation {
            return SafeWatchLocation(
                userId = dbSafeWatchLocation.userId,
                timestamp = dbSafeWatchLocation.timestamp,
                type = dbSafeWatchLocation.type,
                senderId = dbSafeWatchLocation.senderId,
                latitude = dbSafeWatchLocation.latitude,
                longitude = dbSafeWatchLocation.longitude,
            )
        }

        /**
         * For the device's own fix, the subject and the sender are the same user.
         */
        fun fromLocation(userId: Long, location: Location): SafeWatchLocation {
            return SafeWatchLocation(
                userId = userId,
                timestamp = location.time / 1000,
                type = TYPE_MY,
                senderId = userId,
                latitude = location.latitude,
                longitude = location.longitude
            )
        }

        fun fromBleNearbyUser(senderId: Long, bleNearbyUser: BleNearbyUser, isPassing: Boolean): List<SafeWatchLocation> {
            // isPassing picks the one type that every record from this user shares.
            val type = if (isPassing) {
                TYPE_PASSING
            } else {
                TYPE_CARRIED
            }
            // Makes one record for each location the nearby user carries, credited to that user
            // with the given senderId; an empty list gives no records.
            return bleNearbyUser.locations.map {
                SafeWatchLocation(
                    userId = bleNearbyUser.id,
                    timestamp = it.timestamp,
                    type = type,
                    senderId = senderId,
                    latitude = it.latitude,
                    longitude = it.longitude,
                )
            }
        }
    }
}
