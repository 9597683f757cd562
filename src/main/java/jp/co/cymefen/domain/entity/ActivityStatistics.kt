/*
 * Turns the monthly, year-pivoted monthly and yearly statistics lists into point lists for three
 * chart views. Each entry's date is parsed with DateUtils, and its value is read for the requested
 * Statistic.Type. Each builder walks its list in stored order and returns a new ArrayList, which
 * is empty when its source list is empty. Chart order therefore follows the order in which the
 * lists were filled.
 */
package jp.co.cymefen.domain.entity

import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.view.customview.chart.EntireLineChartView
import jp.co.cymefen.view.customview.chart.MonthlyBarChartView
import jp.co.cymefen.view.customview.chart.YearlyLineChartView

data class ActivityStatistics(
    val statisticsMonthlyHasMore: Boolean,
    val statisticsMonthly: ArrayList<Statistic>,
    val statisticsMonthlyPivotedByYear: ArrayList<Statistic>,
    val statisticsYearly: ArrayList<Statistic>
) {

    /**
     * Adds one point per yearly entry, keyed only by year and holding the cumulative value for the
     * type, so two entries dated in the same year give two points with that year.
     */
    fun getEntireChartDataSet(type: Statistic.Type): ArrayList<EntireLineChartView.ChartData> {
        val chartDataSet = ArrayList<EntireLineChartView.ChartData>()

        if (statisticsYearly.isNotEmpty()) {
            for (statistic in statisticsYearly) {
                val create = DateUtils.parseDate(statistic.date)
                chartDataSet.add(
                    EntireLineChartView.ChartData(
                        create.year,
                        statistic.getCumulativeValue(type)
                    )
                )
            }
        }

        return chartDataSet
    }

    /**
     * Monthly bars use getValue rather than getCumulativeValue, so each bar carries that month's
     * own figure, keyed by year and month.
     */
    fun getMonthChartDataSet(type: Statistic.Type): ArrayList<MonthlyBarChartView.ChartData> {
        val result = ArrayList<MonthlyBarChartView.ChartData>()

        if (statisticsMonthly.isNotEmpty()) {
            for (statistic in statisticsMonthly) {
                val date = DateUtils.parseDate(statistic.date)
                result.add(
                    MonthlyBarChartView.ChartData(
                        date.year,
                        date.monthValue,
                        statistic.getValue(type)
                    )
                )
            }
        }

        return result
    }

    fun getYearChartDataSet(type: Statistic.Type): ArrayList<YearlyLineChartView.ChartData> {
        val chartDataSet = ArrayList<YearlyLineChartView.ChartData>()

        if (statisticsMonthlyPivotedByYear.isEmpty()) {
            return chartDataSet
        }

        var currentYear: Int? = null

        // Pad the months before the first entry of its year with zero values
        val first = DateUtils.parseDate(statisticsMonthlyPivotedByYear[0].date)
        // For example, if the first entry falls in March, months 1 and 2 of that year are added
        // with 0f before it, and a January start adds nothing. Only the first year is padded, and
        // later gaps in the list are not filled.
        for (i in 1 until first.monthValue) {
            chartDataSet.add(YearlyLineChartView.ChartData(first.year, i, 0f))
        }

        for (statistic in statisticsMonthlyPivotedByYear) {
            val create = DateUtils.parseDate(statistic.date)

            if (currentYear != null) {
                if (currentYear != create.year) {
                    currentYear = create.year
                }
            } else {
                currentYear = create.year
            }

            // Points take the cumulative value for the type, unlike the monthly bar chart.
            chartDataSet.add(
                YearlyLineChartView.ChartData(
                    create.year,
                    create.monthValue,
                    statistic.getCumulativeValue(type)
                )
            )
        }

        return chartDataSet
    }
}
