/*
 * Holds a map marker's id, coordinate pair, category and memo ids with update times, plus optional
 * loaded memo details, and converts it into a DbMemoMarker for a given user.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbMemoMarker
import java.io.Serializable

data class MemoMarker(
    var id: Long = 0,
    var coord: DoubleArray = DoubleArray(0),
    var category: String = "",
    var memos: ArrayList<MemoId> = arrayListOf()
) : Serializable {

    // 詳細情報リスト
    var detailMemos: List<Memo>? = null

    // メモIDと更新日時
    class MemoId(
        val id: Long,
        val updatedAt: Long
    )

    /**
     * coord stores longitude at index 0 and latitude at index 1, so the default empty array makes
     * both accessors throw until two values are set.
     */
    var latitude
        get() = coord[1]
        set(value) { coord[1] = value }

    var longitude
        get() = coord[0]
        set(value) { coord[0] = value }

    fun toDbMemoMarker(userId: Long): DbMemoMarker {
        return DbMemoMarker(
            null,
            id,
            userId,
            latitude,
            longitude,
            category
        )
    }
}
