/*
 * Wraps the store tab sections list in the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StoreTabSection

data class StoreTabSectionsResponse(
    val sections: List<StoreTabSection>
) : BaseObjectListResponse()
