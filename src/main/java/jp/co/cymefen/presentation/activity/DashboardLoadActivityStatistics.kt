/*
 * Returns the full activity-statistics response from the dashboard's statisticUseCase, without
 * unwrapping it.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.response.ActivityStatisticsResponse

suspend fun DashboardActivity.loadActivityStatistics(): ActivityStatisticsResponse =
    statisticUseCase.fetchActivityStatistics()
