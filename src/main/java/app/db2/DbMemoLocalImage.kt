/*
 * Row linking an imageUrl and localImageUrl to a memo by dbMemoId.
 */
package app.db2

data class DbMemoLocalImage(
    val primaryId: Long?,
    val id: Long?,

    val dbMemoId: Long?,
    val mapId: Long,
    val imageUrl: String?,
    val localImageUrl: String?,
)
