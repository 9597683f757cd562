package app.db2

/**
 * A memo written during an activity (DB_LOCAL_MEMO); remoteId is set once it is uploaded.
 */
data class DbLocalMemo(
    val id: Long?,
    val dbActivityId: Long?,
    var remoteId: Long?,
    val subCategory: String?,
    val latitude: Double?,
    val longitude: Double?,
    val memo: String?,
    val imageJson: String?,
    val postedAt: Long?,
    val category: String?
)
