package app.db2

/**
 * Links a landmark to a map (DB_LANDMARK_CYMEFEN), on one layer or on none.
 */
data class DbLandmarkMap(
    val id: Long?,
    val dbLandmarkId: Long,
    val dbMapId: Long,
    val dbLayerId: Long?
)
