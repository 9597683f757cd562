/*
 * Holds one located position, with nullable ids, timestamp, type and coordinates, as a value
 * compared field by field.
 */
package app.db2

data class SafeWatchLocation2(
    val id: Long?,
    val userId: Long?,
    val timestamp: Long?,
    val type: String?,
    val senderId: Long?,
    val latitude: Double?,
    val longitude: Double?,
) {

    /**
     * Labels the output DbSafeWatchLocation and lists all seven properties in declaration order.
     */
    override fun toString(): String {
        return "DbSafeWatchLocation(" +
                "id=$id, " +
                "userId=$userId, " +
                "timestamp=$timestamp, " +
                "type=$type, " +
                "senderId=$senderId, " +
                "latitude=$latitude, " +
                "longitude=$longitude)"
    }
}
