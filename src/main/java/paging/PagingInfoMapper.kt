package paging

import jp.co.cymefen.domain.entity.response.BaseObjectListResponse
import jp.co.cymefen.view.model.PagingInfo

/**
 * Reads the paging of a list response: the cursor of the next page and whether one follows.
 */
object PagingInfoMapper {
    fun map(response: BaseObjectListResponse): PagingInfo = PagingInfo(response.paging?.next, response.hasMore())
}
