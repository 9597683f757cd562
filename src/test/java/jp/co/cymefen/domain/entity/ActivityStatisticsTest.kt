/*
 * Builds ActivityStatistics from hand-made Statistic rows and checks which value each chart getter
 * takes. The monthly bars use each month's own distance. The yearly line uses cumulative distance
 * and pads the months of the first year that come before its data. The entire chart takes the
 * yearly rows' cumulative value.
 */
package jp.co.cymefen.domain.entity

import jp.co.cymefen.view.customview.chart.EntireLineChartView
import jp.co.cymefen.view.customview.chart.MonthlyBarChartView
import jp.co.cymefen.view.customview.chart.YearlyLineChartView
import org.junit.Assert.assertEquals
import org.junit.Test

class ActivityStatisticsTest {
    @Test
    fun chartsTakeMonthlyOrCumulativeValuesAndPadTheFirstYear() {
        // Dates are yyyyMMdd strings, and the chart data comes out as year and month numbers, so
        // 20230401 becomes 2023 and 4.
        val april = Statistic(date = "20230401", distance = 5f, cumulativeDistance = 5f)
        val may = Statistic(date = "20230501", distance = 3f, cumulativeDistance = 8f)
        val year = Statistic(date = "20230101", cumulativeDistance = 8f)
        // May's cumulative 8 is April's 5 plus May's own 3, so the yearly line (5, 8) and the
        // monthly bars (5, 3) can be told apart.
        val statistics = ActivityStatistics(false, arrayListOf(april, may), arrayListOf(april, may), arrayListOf(year))

        assertEquals(
            listOf(MonthlyBarChartView.ChartData(2023, 4, 5f), MonthlyBarChartView.ChartData(2023, 5, 3f)),
            statistics.getMonthChartDataSet(Statistic.Type.DISTANCE)
        )
        // January to March before the first month come in at zero, then the running totals.
        assertEquals(
            listOf(1, 2, 3).map { YearlyLineChartView.ChartData(2023, it, 0f) } +
                listOf(YearlyLineChartView.ChartData(2023, 4, 5f), YearlyLineChartView.ChartData(2023, 5, 8f)),
            statistics.getYearChartDataSet(Statistic.Type.DISTANCE)
        )
        // For the yearly row dated 20230101 only the year, 2023, is used, together with its
        // cumulative 8.
        assertEquals(listOf(EntireLineChartView.ChartData(2023, 8f)), statistics.getEntireChartDataSet(Statistic.Type.DISTANCE))
    }
}
