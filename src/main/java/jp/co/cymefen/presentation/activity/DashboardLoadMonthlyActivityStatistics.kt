/*
 * Calls fetchActivityStatistics and keeps only the activityStatistics field of its response.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.ActivityStatistics

suspend fun DashboardActivity.loadMonthlyActivityStatistics(): ActivityStatistics =
    statisticUseCase.fetchActivityStatistics().activityStatistics
