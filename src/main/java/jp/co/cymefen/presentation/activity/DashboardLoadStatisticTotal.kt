/*
 * Fetches the statistic total response and unwraps it to its statisticTotal value.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.StatisticTotal

suspend fun DashboardActivity.loadStatisticTotal(): StatisticTotal =
    statisticUseCase.fetchStatisticTotal().statisticTotal
