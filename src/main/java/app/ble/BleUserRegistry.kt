package app.ble

import jp.co.cymefen.domain.entity.ble.BleNearbyUser

/**
 * The users known to this device for the Bluetooth exchange: our own user, and the users received
 * from each peer (keyed by the peer's request id). Each peer gets its own queue of the users to
 * send it: our own user first, then every known user that did not come from that peer.
 */
class BleUserRegistry {
    private var myUser: BleNearbyUser? = null
    private val users = LinkedHashMap<Long, BleNearbyUser>()
    private val sources = HashMap<Long, MutableSet<Long>>()
    private val queues = HashMap<Long, BleUserQueue>()

    @Synchronized
    fun prepare(myUser: BleNearbyUser) {
        this.myUser = myUser
    }

    /** A user received from the peer of [requestId]; a later copy of a user replaces the earlier. */
    @Synchronized
    fun addUser(user: BleNearbyUser, requestId: Long) {
        users[user.id] = user
        sources.getOrPut(requestId) { HashSet() }.add(user.id)
    }

    /**
     * Users whose locations came from the server rather than from a peer; they are relayed to
     * every peer, and a later copy of a user replaces the earlier.
     */
    @Synchronized
    fun markAllUsers(users: List<BleNearbyUser>) {
        users.forEach { this.users[it.id] = it }
    }

    @Synchronized
    fun hasQueuedUsers(requestId: Long): Boolean = queues[requestId]?.hasUsers() == true

    @Synchronized
    fun clearQueue(requestId: Long) {
        queues.remove(requestId)
    }

    /** The queue of [requestId], made on first use and kept until [clearQueue]. */
    @Synchronized
    fun buildQueue(requestId: Long): BleUserQueue = queues.getOrPut(requestId) {
        val fromPeer = sources[requestId].orEmpty()
        val own = myUser
        val others = users.values.filter { it.id !in fromPeer && it.id != own?.id && it.id != requestId }
        BleUserQueue(listOfNotNull(own) + others)
    }
}

class BleUserQueue(users: List<BleNearbyUser>) {
    private val pending = ArrayDeque(users)

    @Synchronized
    fun takeNextUser(): BleNearbyUser? = pending.removeFirstOrNull()

    @Synchronized
    fun hasUsers(): Boolean = pending.isNotEmpty()
}
