package app.db2

/**
 * Row for one memo, linked to its marker by dbMemoMarkerId and to the map by mapId; memoId stays
 * null until the row is stored.
 */
data class DbMemo(
    val memoId: Long?,

    var dbMemoMarkerId: Long,
    var mapId: Long,
    var remoteId: Long,

    var userId: Long?,
    var userImageUrl: String?,
    var userName: String?,
    var supporterType: String?,

    var category: String?,
    var subCategory: String?,

    var likeCount: Int?,
    var dislikeCount: Int?,
    var memo: String?,
    var liked: Boolean?,

    var postedAt: Long?,
    var updatedAt: Long?,
)
