package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PlanTrack

/**
 * Holds a list of PlanTrack entities as a data class without a base class.
 */
data class FuturePlansTracksResponse(

    val planTracks: List<PlanTrack>
)
