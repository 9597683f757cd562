/*
 * Calls fetchCount with from and perPage both 0 and sort "count", and returns its result.
 */
package jp.co.cymefen.presentation.activity

suspend fun DashboardActivity.loadSummitClimbsCount() =
    statisticUseCase.fetchCount(from = 0, sort = "count", perPage = 0)
