/*
 * Holds one recorded pass of another user with position, accuracy and pass time, built from a
 * database StreetPass row. The companion also filters passes by a user list and collects each
 * pass's user.
 */
package jp.co.cymefen.domain.entity.ble

import app.db2.StreetPass
import jp.co.cymefen.domain.entity.User
import java.io.Serializable

data class NearbyUser(
    val user: User,
    private val verticalAccuracy: Double,
    val longitude: Double,
    val latitude: Double,
    val altitude: Double,
    val passAt: Long,
    private val horizontalAccuracy: Double
) : Serializable {

    companion object {

        fun fromDbStreetPass(dbStreetPass: StreetPass): NearbyUser {
            val user = User(dbStreetPass.userId ?: 0L)
            val latitude = dbStreetPass.latitude
            val longitude = dbStreetPass.longitude
            val altitude = dbStreetPass.altitude
            val horizontalAccuracy = dbStreetPass.horizontalAccuracy
            val verticalAccuracy = dbStreetPass.verticalAccuracy
            val passAt = dbStreetPass.time

            // Each null column becomes 0.0, or 0L for user id and pass time, so missing data looks
            // like a real zero.
            return NearbyUser(
                user = user,
                verticalAccuracy = verticalAccuracy ?: 0.0,
                longitude = longitude ?: 0.0,
                latitude = latitude ?: 0.0,
                altitude = altitude ?: 0.0,
                passAt = passAt ?: 0L,
                horizontalAccuracy = horizontalAccuracy ?: 0.0
            )
        }

        fun getExtractedServerStreetPasses(
            passes: ArrayList<NearbyUser>,
            users: ArrayList<User>
        ): ArrayList<NearbyUser> {
            // Keeps passes whose user id matches any listed user, and an empty user list yields an
            // empty result.
            return passes.filter { pass ->
                users.any { user -> user.id == pass.user.id }
            }.toCollection(ArrayList())
        }

        fun getUsers(list: ArrayList<NearbyUser>?): ArrayList<User> {
            // A null list gives a new empty ArrayList, and duplicate users are kept.
            return list?.map { it.user }?.toCollection(ArrayList()) ?: java.util.ArrayList()
        }
    }
}
