/*
 * Looks up the map for the current plan's mapId; errors propagate and a null result is passed on
 * unchanged.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.Map

suspend fun PlanDetailActivity.loadMountainCaution(): Map? {
    return mapUseCase.getMap(plan.mapId)
}
