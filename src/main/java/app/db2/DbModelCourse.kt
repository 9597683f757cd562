/*
 * Row for one course on a map, where every field is nullable and tracks and ratings are held as
 * plain strings in tracksJson and ratingsJson.
 */
package app.db2

data class DbModelCourse(
    val id: Long?,
    val name: String?,
    val description: String?,
    val ordering: Int?,
    val difficultyLevel: String?,
    val fitnessLevel: Int?,
    val courseTime: Int?,
    val distance: Int?,
    val cumulativeUp: Int?,
    val cumulativeDown: Int?,
    val tracksJson: String?,
    val createdAt: Long?,
    val updatedAt: Long?,
    val firstImageUrl: String?,
    val mapId: Long?,
    val ratingsJson: String?,
    val isClosedRoutePassedThrough: Boolean?,
    val isDashedRoutePassedThrough: Boolean?,
    val courseConstant: Int?
)
