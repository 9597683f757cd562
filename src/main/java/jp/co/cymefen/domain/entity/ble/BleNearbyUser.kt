/*
 * Builds nearby-user records with a shortened display name and attaches location points taken from
 * Android Location objects or SafeWatchLocation values. Every factory goes through create and
 * fills the mutable locations list afterwards.
 */
package jp.co.cymefen.domain.entity.ble

import android.location.Location
import jp.co.cymefen.domain.entity.SafeWatchLocation

data class BleNearbyUser private constructor(val id: Long, val name: String) {
    /**
     * Declared outside the primary constructor, so the data-class equals, hashCode and copy ignore
     * it.
     */
    var locations: List<BleNearbyUserLocation> = emptyList()

    val hasNoLocation: Boolean
        get() {
            if (locations.isEmpty()) {
                return true
            }
            return locations[0].timestamp == 0L
        }

    companion object {

        fun create(id: Long, name: String): BleNearbyUser {
            var name = name
            // Example: a 14-character name keeps its first 11 characters plus "...", giving 14
            // characters, while 11 or fewer pass unchanged.
            if (name.length > 11) {
                name = name.substring(0, 11) + "..."
            }
            return BleNearbyUser(id, name)
        }

        fun fromLocations(id: Long, username: String, list: List<Location>?): BleNearbyUser {
            val bleNearbyUser = create(id, username)
            if (list != null) {
                bleNearbyUser.locations = list.map {
                    // Location.time is in milliseconds, and integer division turns 1500 into 1
                    // second.
                    BleNearbyUserLocation(it.latitude, it.longitude, it.time / 1000)
                }
            }
            return bleNearbyUser
        }

        fun fromSafeWatchLocation(safeWatchLocation: SafeWatchLocation): BleNearbyUser {
            val bleNearbyUser = create(safeWatchLocation.userId ?: 0, "")
            val latitude = safeWatchLocation.latitude
            val longitude = safeWatchLocation.longitude
            val timestamp = safeWatchLocation.timestamp
            // If any of the three is null, the user keeps an empty list, so hasNoLocation reports
            // true.
            if (latitude == null || longitude == null || timestamp == null) {
                return bleNearbyUser
            }
            bleNearbyUser.locations = listOf(
                BleNearbyUserLocation(latitude, longitude, timestamp)
            )

            return bleNearbyUser
        }

        fun fromSafeWatchLocations(safeWatchLocations: List<SafeWatchLocation>): List<BleNearbyUser> {
            return safeWatchLocations.map {
                fromSafeWatchLocation(it)
            }
        }
    }
}
