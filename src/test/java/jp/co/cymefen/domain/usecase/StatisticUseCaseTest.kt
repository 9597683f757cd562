/*
 * Serves one activity-statistics answer from ApiServerRule and reads it through StatisticUseCase.
 * It checks the monthly chart data built from that answer and the sample that
 * fetchActivityStatistics reads. The server answer is kept to two months and empty lists
 * elsewhere.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.StatisticRepository
import jp.co.cymefen.domain.entity.Statistic
import jp.co.cymefen.view.customview.chart.MonthlyBarChartView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The dashboard's figures: the user's statistics from the server, as the monthly chart shows them. */
@RunWith(RobolectricTestRunner::class)
class StatisticUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun monthlyStatisticsFromTheServerFeedTheChart() = runBlocking {
        // The date strings give each entry's year and month. Both distance and cumulative_distance
        // are given, so the chart's pick between them can be seen.
        server.put("/v3/my/activity_statistics", """{"activity_statistics": {"statistics_monthly_has_more": false,
            "statistics_monthly": [{"date": "20260701", "distance": 12.5, "cumulative_distance": 12.5},
                {"date": "20260801", "distance": 3.0, "cumulative_distance": 15.5}],
            "statistics_monthly_pivoted_by_year": [], "statistics_yearly": []}}""")
        val useCase = StatisticUseCase(RuntimeEnvironment.getApplication(), StatisticRepository(server.retrofit(rx = false)))

        val statistics = useCase.getMyActivityStatistics().activityStatistics

        // The chart takes each month's own distance (12.5 and 3.0), not the running total of 15.5.
        assertEquals(
            listOf(MonthlyBarChartView.ChartData(2026, 7, 12.5f), MonthlyBarChartView.ChartData(2026, 8, 3.0f)),
            statistics.getMonthChartDataSet(Statistic.Type.DISTANCE),
        )
        // A free user's dashboard reads the sample that ships with the app instead.
        assertEquals(emptyList<Statistic>(), useCase.fetchActivityStatistics().activityStatistics.statisticsYearly)
    }
}
