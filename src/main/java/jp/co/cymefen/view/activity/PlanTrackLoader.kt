/*
 * Fetches the track of the current plan by its id; any failure propagates to the caller.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.PlanTrack

suspend fun PlanDetailActivity.loadPlanTrackDeferred(): PlanTrack {
    return planUseCase.fetchPlanTrack(plan.id)
}
