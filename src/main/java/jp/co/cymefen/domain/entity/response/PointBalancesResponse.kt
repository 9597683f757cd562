/*
 * Holds PointExpire entries as pointBalances and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PointExpire

data class PointBalancesResponse(
    val pointBalances: List<PointExpire>
) : BaseObjectListResponse()
