/*
 * Returns the summit climbs response from statisticUseCase without changing it.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.response.SummitClimbsResponse

suspend fun DashboardActivity.loadSummitClimbs(): SummitClimbsResponse =
    statisticUseCase.fetchSummitClimbs()
