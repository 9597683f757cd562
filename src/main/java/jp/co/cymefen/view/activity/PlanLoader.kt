/*
 * Fetches a fresh copy of the current plan by its id; any failure propagates to the caller.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.Plan

suspend fun PlanDetailActivity.loadPlanDeferred(): Plan {
    return planUseCase.fetchPlan(plan.id)
}
