package app.ble

import jp.co.cymefen.domain.entity.ble.BleId
import jp.co.cymefen.domain.entity.ble.BleNearbyUser

/**
 * What one Bluetooth exchange needs to know: our id, our own user as it is now (with its latest
 * locations), the known users, and the peer's request id for each connected device address.
 * A peer's own user met for the first time is handed to [onNewUserPassed].
 */
class BleContext(
    val myId: BleId,
    private val currentUser: () -> BleNearbyUser,
    private val onNewUserPassed: (BleNearbyUser) -> Unit,
) {
    val userRegistry = BleUserRegistry()
    val requestIdsByAddress: MutableMap<String, Long> = HashMap()
    private val passedUserIds = HashSet<Long>()

    val myUser: BleNearbyUser
        get() = currentUser()

    /** Users relayed by a peer are only registered; the peer's own user counts as passed. */
    fun rememberUser(user: BleNearbyUser, isPeerUser: Boolean) {
        if (isPeerUser && passedUserIds.add(user.id)) onNewUserPassed(user)
    }
}
