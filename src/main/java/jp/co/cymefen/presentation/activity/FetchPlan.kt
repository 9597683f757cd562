/*
 * Suspends to load the current plan again from the use case by its id.
 */
package jp.co.cymefen.presentation.activity

suspend fun PlanDetailActivity.fetchPlan() = planUseCase.getPlan(plan.id)
