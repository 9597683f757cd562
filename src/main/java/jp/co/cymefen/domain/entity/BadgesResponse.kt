/*
 * Badge list response built on the shared object-list response base.
 */
package jp.co.cymefen.domain.entity

import jp.co.cymefen.domain.entity.response.BaseObjectListResponse

data class BadgesResponse(
    val badges: List<Badge>,
) : BaseObjectListResponse() {
}
