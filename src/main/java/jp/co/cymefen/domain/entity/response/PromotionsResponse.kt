/*
 * Holds the official promotions list and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.OfficialPromotion

class PromotionsResponse(
    val promotions: List<OfficialPromotion>
) : BaseObjectListResponse()
