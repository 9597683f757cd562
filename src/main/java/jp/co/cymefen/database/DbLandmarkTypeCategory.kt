package jp.co.cymefen.database

/**
 * A landmark type category as the device keeps it.
 */
data class DbLandmarkTypeCategory(
    val id: Long,
    val name: String,
    val ordering: Int,
    val createdAt: Long,
    val updatedAt: Long,
)
