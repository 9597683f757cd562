/*
 * Wraps a PlanTrack that may be null, with data-class equality.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PlanTrack

data class PlanTrackResponse(val planTrack: PlanTrack?)
