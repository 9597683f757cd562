/*
 * Suspends until statisticUseCase returns the prefecture climbs response, then passes it through
 * unchanged.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.response.PrefectureClimbsResponse

suspend fun DashboardActivity.loadPrefectureClimbs(): PrefectureClimbsResponse =
    statisticUseCase.fetchPrefectureClimbs()
