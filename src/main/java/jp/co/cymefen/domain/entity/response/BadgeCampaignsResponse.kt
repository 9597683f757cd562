package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.BadgeCampaign

/**
 * Data class listing BadgeCampaign items while also extending BaseObjectListResponse.
 */
data class BadgeCampaignsResponse(
    val badgeCampaigns: List<BadgeCampaign>
) : BaseObjectListResponse()
