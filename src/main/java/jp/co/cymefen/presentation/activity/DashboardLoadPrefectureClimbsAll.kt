/*
 * Returns the result of fetchPrefectureClimbsAll from the dashboard's statisticUseCase as is.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.response.PrefectureClimbsResponse

suspend fun DashboardActivity.loadPrefectureClimbsAll(): PrefectureClimbsResponse =
    statisticUseCase.fetchPrefectureClimbsAll()
