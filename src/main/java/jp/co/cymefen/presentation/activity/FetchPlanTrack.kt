/*
 * Suspends to fetch the track of the current plan, keyed by its id.
 */
package jp.co.cymefen.presentation.activity

suspend fun PlanDetailActivity.fetchPlanTrack() = planUseCase.getPlanTrack(plan.id)
