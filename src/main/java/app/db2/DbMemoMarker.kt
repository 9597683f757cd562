package app.db2

/**
 * Every field is nullable, so a marker may lack coordinates or remoteId.
 */
data class DbMemoMarker(
    val id: Long?,
    val remoteId: Long?,
    val mapId: Long?,
    var latitude: Double?,
    var longitude: Double?,
    var category: String?,
) {
    /** The key that the marker's memos are grouped under: the marker's id, which they keep as dbMemoMarkerId. */
    val groupKey: String? get() = id?.toString()
}
