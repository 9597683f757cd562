/*
 * Converts a list response into paging state: the next cursor, which is null when paging is
 * absent, and whether more items exist.
 */
package app.format

import jp.co.cymefen.domain.entity.response.BaseObjectListResponse
import jp.co.cymefen.view.model.PagingInfo

fun BaseObjectListResponse.toPagingInfo(): PagingInfo {
    return PagingInfo(paging?.next, hasMore())
}
