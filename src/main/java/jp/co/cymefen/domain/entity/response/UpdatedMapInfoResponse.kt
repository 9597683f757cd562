/*
 * Flattens a nested map update record, so callers read updated ids, deleted ids and check time
 * straight from the response; the getters keep no copies of their own.
 */
package jp.co.cymefen.domain.entity.response

class UpdatedMapInfoResponse(
    private val updatedMapInfo: UpdatedMapInfo
) {
    val updatedIds: List<Long> get() = updatedMapInfo.updatedIds
    val deletedIds: List<Long> get() = updatedMapInfo.deletedIds
    val checkedAt: Long get() = updatedMapInfo.checkedAt

    inner class UpdatedMapInfo(
        val updatedIds: List<Long>,
        val deletedIds: List<Long>,
        val checkedAt: Long
    )
}
