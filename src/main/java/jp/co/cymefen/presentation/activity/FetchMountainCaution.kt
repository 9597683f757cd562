/*
 * Suspends to fetch the mountain caution for the current plan's map id.
 */
package jp.co.cymefen.presentation.activity

suspend fun PlanDetailActivity.fetchMountainCaution() = mapUseCase.getMountainCaution(plan.mapId)
