/*
 * Fetches the yearly and entire statistics response and returns only its activityStatistics field.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.ActivityStatistics

suspend fun DashboardActivity.loadYearlyAndEntireActivityStatistics(): ActivityStatistics =
    statisticUseCase.fetchYearlyAndEntireActivityStatistics().activityStatistics
