/*
 * Models a nearby user in the legacy format, carrying at most one location that is turned into a
 * BleNearbyUser on demand. Instances come either from create, which shortens the name, or from
 * fromJson, which parses with Gson.
 */
package jp.co.cymefen.domain.entity.ble

import com.google.gson.Gson

class BleLegacyNearbyUser private constructor(val id: Long, val name: String) {
    var latitude: Double? = null
        get
        set
    var longitude: Double? = null
        get
        set
    var timestamp: Long? = null
        get
        set

    /**
     * Builds a new BleNearbyUser on every read. Its locations are set to a single entry only when
     * latitude, longitude and timestamp are all non-null; otherwise they stay as
     * BleNearbyUser.create left them.
     */
    val nearbyUser: BleNearbyUser
        get() {
            val nearbyUser = BleNearbyUser.create(id, name)
            val latitude = this.latitude
            if (latitude != null) {
                val longitude = this.longitude
                if (longitude != null) {
                    val timestamp = this.timestamp
                    if (timestamp != null) {
                        nearbyUser.locations =
                            listOf(BleNearbyUserLocation(latitude, longitude, timestamp))
                    }
                }
            }
            return nearbyUser
        }

    companion object {
        fun create(id: Long, name: String): BleLegacyNearbyUser {
            // A name longer than 11 characters keeps its first 11 characters followed by "...". A
            // 20-character name therefore becomes 14 characters, while an 11-character name is
            // kept unchanged.
            val shortName = if (name.length > 11) {
                name.substring(0, 11) + "..."
            } else {
                name
            }
            return BleLegacyNearbyUser(id, shortName)
        }

        /**
         * Returns null when Gson throws. A parsed object is built without going through create, so
         * its name is not shortened.
         */
        fun fromJson(string: String?): BleLegacyNearbyUser? {
            var legacyUser: BleLegacyNearbyUser? = null
            try {
                legacyUser = Gson().fromJson(string, BleLegacyNearbyUser::class.java)
            } catch (ignore: Exception) {
            }
            return legacyUser
        }
    }
}
