package app.db2

/**
 * A landmark type of DB_LANDMARK_TYPE, with its icon kept as bytes in imageByte.
 */
data class DbLandmarkType(
    val id: Long?,
    val name: String?,
    val iconUrl: String?,
    val ordering: Int?,
    val navigatable: Boolean?,
    var visible: Boolean?,
    val hideScale: Double?,
    val createdAt: Long?,
    val updatedAt: Long?,
    var imageByte: ByteArray?,
    val arrivalDistance: Int?,
    val arrivalAlert: Boolean?,
    val surroundingDistance: Int?,
    val surroundingAlert: Boolean?,
    val isCheckpoint: Boolean?
)
