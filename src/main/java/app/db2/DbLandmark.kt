package app.db2

/**
 * A landmark of DB_LANDMARK; only isNoEntry is non-null, as its column is NOT NULL.
 */
data class DbLandmark(
    val id: Long?,
    val name: String?,
    val description: String?,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Float?,
    val url: String?,
    val userJson: String?,
    val createdAt: Long?,
    val updatedAt: Long?,
    val routeNodeId: Long?,
    val imageUrl: String?,
    val imageCopyrightName: String?,
    val imageCopyrightUrl: String?,
    val imageId: Long?,
    val landmarkTypeId: Long?,
    val isNoEntry: Boolean
) {
    companion object {
        /**
         * The landmark types of restricted, dangerous places. The first commit names no such type,
         * so none is known yet and every type answers false.
         */
        private val RESTRICTED_TYPE_IDS: Set<Long> = emptySet()

        fun isRestrictedTypeId(landmarkTypeId: Long): Boolean = landmarkTypeId in RESTRICTED_TYPE_IDS
    }
}
