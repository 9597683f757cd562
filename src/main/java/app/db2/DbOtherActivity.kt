/*
 * Holds one activity record as an immutable value whose fields are all nullable.
 */
package app.db2

/**
 * As a data class, equals and hashCode compare all twenty fields, id included.
 */
data class DbOtherActivity(
    val id: Long?,
    val remoteId: Long?,
    val isPublic: Boolean?,
    val startAt: Long?,
    val finishAt: Long?,
    val deleted: Boolean?,
    val mapId: Long?,
    val activityTypeId: Int?,
    val calorie: Int?,
    val createdAt: Long?,
    val description: String?,
    val distance: Double?,
    val pictureNum: Int?,
    val realActivityTimeinterval: Double?,
    val title: String?,
    val updatedAt: Long?,
    val userId: Int?,
    val userImageUrl: String?,
    val userName: String?,
    val weatherId: Int?,
)
