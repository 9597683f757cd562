/*
 * Shows the user's statistics as three bar charts and three line charts, for distance, elevation
 * and calorie, with a radio group that switches between the two sets. The use cases are injected
 * in onAttach and the layout is inflated in onCreateView. onActivityCreated then runs bindView to
 * style the charts and wire the listeners, and afterwards calls loadMyStatistics. That call
 * fetches on an io thread and handles the result on the main thread. A non-empty result is
 * converted to graph data and drawn into every chart, with each chart paired to a chartTypes entry
 * by position; an empty or failed result shows the empty-or-error view, whose refresh button runs
 * the load again.
 */
package jp.co.cymefen.presentation.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.ViewIds
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Statistic
import jp.co.cymefen.logic.usecase.StatisticUseCase
import jp.co.cymefen.logic.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.view.EmptyOrErrorView
import jp.co.cymefen.presentation.view.PremiumButton
import java.util.ArrayList

class StatisticFragment : CymefenBaseFragment() {
    /**
     * Both use cases are filled in onAttach, so they are ready before onActivityCreated reads
     * them.
     */
    @Inject lateinit var statisticUseCase: StatisticUseCase
    @Inject lateinit var userUseCase: UserUseCase

    /**
     * Each entry is passed as the type key to getColorResId, getValue and getYValueString.
     */
    private val chartTypes by lazy { listOf("distance", "elevation", "calorie") }
    /**
     * The three chart lists and chartTypes are matched by index, so their order must stay
     * distance, elevation, calorie. The lists are resolved from the current view on each use,
     * after the view exists.
     */
    private val barCharts: List<BarChart> get() = listOf<BarChart>(requireView().findViewById(ViewIds.distanceBarChart), requireView().findViewById(ViewIds.elevationBarChart), requireView().findViewById(ViewIds.calorieBarChart))
    private val lineCharts: List<LineChart> get() = listOf<LineChart>(requireView().findViewById(ViewIds.distanceLineChart), requireView().findViewById(ViewIds.elevationLineChart), requireView().findViewById(ViewIds.calorieLineChart))

    private fun bindView() {
        // The premium layout is made visible and its button wired only for non-premium users; for
        // premium users this code leaves both untouched.
        if (!userUseCase.isPremium) {
            (requireView().findViewById(ViewIds.premiumLayout) as LinearLayout).visibility = View.VISIBLE
            requireView().findViewById<PremiumButton>(ViewIds.premiumButton).setOnClickListener { PremiumLpActivity.startFromStatistic(requireActivity()) }
        }

        (requireView().findViewById(ViewIds.radioGroup) as RadioGroup).setOnCheckedChangeListener { _, id ->
            when (id) {
                // The cumulative choice shows the line charts, whose entries come from getValue
                // with true; the subtotal choice shows the bar charts, which use false.
                R.id.cumulativeRadioButton -> {
                    barCharts.forEach { it.visibility = View.GONE }
                    lineCharts.forEach { it.visibility = View.VISIBLE }
                }
                R.id.subtotalRadioButton -> {
                    barCharts.forEach { it.visibility = View.VISIBLE }
                    lineCharts.forEach { it.visibility = View.GONE }
                }
            }
        }

        // Styling is applied before any data arrives, so the charts keep it when their data is set
        // later in renderChart.
        barCharts.forEach { s ->
            setupBarChart(s)
        }
        lineCharts.forEach { s ->
            setupLineChart(s)
        }
    }

    /**
     * Distance keeps one decimal, so 12.34 becomes "12.3"; other types are truncated, so 12.9
     * becomes "12". The format uses the default locale.
     */
    private fun getYValueString(type: String, value: Float) = if (type == "distance") "%.01f".format(value) else value.toInt().toString()

    private fun loadMyStatistics() {
        // The progress bar is shown before the request, and both the success and the error branch
        // hide it again.
        showProgress()

        // The subscription is added to the inherited disposable collection rather than kept in a
        // local variable.
        disposable.add(statisticUseCase.fetchStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ statisticsResponse ->
                    dismissProgress()
                    val statistics = statisticsResponse.statistics
                    // A null list and an empty list both count as no data and show the empty view
                    // with no throwable.
                    if (statistics.isNullOrEmpty()) {
                        renderErrorOrDashboard(true, null)
                    } else {
                        renderErrorOrDashboard(false, null)
                        // renderChart checks again for an empty list, so a conversion that returns
                        // nothing leaves the charts untouched.
                        renderChart(Statistic.convertToGraphData(statistics))
                    }
                }, { throwable ->
                    dismissProgress()
                    renderErrorOrDashboard(true, throwable)
                    // On failure the error view is shown and a toast is raised as well.
                    RepositoryErrorBundle.showToast(context, throwable)
                }))
    }

    private fun renderBarChart(statistics: ArrayList<Statistic>, barChart: BarChart, type: String) {
        // The color comes from the first statistic only; renderChart's emptiness guard is what
        // keeps first() from throwing.
        val color = ContextCompat.getColor(requireContext(), statistics.first().getColorResId(type))
        val xValues = arrayListOf<String>()
        val yValues = arrayListOf<BarEntry>()
        // The list index becomes each entry's x value, and the same index picks the matching date
        // label; a null graphDate throws.
        statistics.forEachIndexed { index, statistic ->
            xValues.add(statistic.graphDate!!)
            // Negative values are clamped to zero, so -3 is drawn as a 0 bar.
            yValues.add(BarEntry(index.toFloat(), Math.max(0, statistic.getValue(type, false)).toFloat()))
        }

        barChart.data = BarData(BarDataSet(yValues, "").apply {
            this.color = color
            valueTextSize = 12f
            valueTypeface = Typeface.DEFAULT_BOLD
            valueTextColor = color
            setDrawValues(true)
            isHighlightEnabled = false
            valueFormatter = object : IValueFormatter {
                override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?) = getYValueString(type, value)
            }
        })
        // The axis maps x index 0, 1, 2 and so on to xValues at that index, so the two lists must
        // stay the same length and order.
        barChart.xAxis.valueFormatter = IndexAxisValueFormatter(xValues)
        // Exactly 8 entries fit the window; moving to xChartMax scrolls it to the right end, so
        // with 20 entries the last 8 show first.
        barChart.setVisibleXRange(8f, 8f)
        barChart.moveViewTo(barChart.xChartMax, 0f, YAxis.AxisDependency.RIGHT)
        barChart.animateXY(400, 400)
        barChart.invalidate()
    }

    private fun renderChart(statistics: ArrayList<Statistic>) {
        // This guard protects the first() calls inside both render methods.
        if (statistics.isNullOrEmpty()) return
        // The chart lists and chartTypes are zipped by index, so the distance chart gets
        // "distance" and so on.
        barCharts.forEachIndexed { index, barChart -> renderBarChart(statistics, barChart, chartTypes[index]) }
        lineCharts.forEachIndexed { index, lineChart -> renderLineChart(statistics, lineChart, chartTypes[index]) }
    }

    /**
     * When enabled is true, the empty-or-error view is shown and the scroll view hidden; when it
     * is false, the reverse.
     */
    private fun renderErrorOrDashboard(enabled: Boolean, throwable: Throwable?) {
        if (enabled) {
            // Texts, button and render are set only when the view is being shown; hiding it leaves
            // its last content in place.
            requireView().findViewById<EmptyOrErrorView>(ViewIds.emptyOrErrorView).setTexts(R.string.dashboard, R.string.dash_board_message)
            // Refresh reruns the whole load, including the progress bar and another fetch.
            requireView().findViewById<EmptyOrErrorView>(ViewIds.emptyOrErrorView).setButton(R.string.refresh) { loadMyStatistics() }
            requireView().findViewById<EmptyOrErrorView>(ViewIds.emptyOrErrorView).render(throwable)
        }

        requireView().findViewById<EmptyOrErrorView>(ViewIds.emptyOrErrorView).visibility = if (enabled) View.VISIBLE else View.GONE
        requireView().findViewById<NestedScrollView>(ViewIds.scrollView).visibility = if (enabled) View.GONE else View.VISIBLE
    }

    private fun renderLineChart(statistics: ArrayList<Statistic>, lineChart: LineChart, type: String) {
        val color = ContextCompat.getColor(requireContext(), statistics.first().getColorResId(type))
        val xValues= arrayListOf<String>()
        val yValues= arrayListOf<Entry>()
        statistics.forEachIndexed { index, statistic ->
            xValues.add(statistic.graphDate!!)
            // Line entries pass true to getValue and are clamped at zero like the bars.
            yValues.add(Entry(index.toFloat(), Math.max(0, statistic.getValue(type, true)).toFloat()))
        }

        val lineDataSet = LineDataSet(yValues, "").apply {
            this.color = color
            lineWidth = 4f
            circleRadius = 6f
            circleHoleRadius = 2f
            valueTextSize = 12f
            valueTypeface = Typeface.DEFAULT_BOLD
            valueTextColor = color
            circleColor = color
            setDrawCircles(true)
            setDrawValues(true)
            isHighlightEnabled = false
            valueFormatter = object: IValueFormatter {
                override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                    // 要素数が奇数の場合には偶数番目、偶数の場合には奇数番目にグラフの値を表示する
                    return if (yValues.size % 2 == 0) {
                        if (entry.x.toInt() % 2 != 0) getYValueString(type, value) else ""
                    } else {
                        if (entry.x.toInt() % 2 == 0) getYValueString(type, value) else ""
                    }
                }
            }
        }

        lineChart.data = LineData(lineDataSet)
        lineChart.xAxis.valueFormatter = IndexAxisValueFormatter(xValues)
        lineChart.setVisibleXRange(8f, 8f)
        // Line charts scroll only on x, while bar charts use moveViewTo with the right axis
        // dependency.
        lineChart.moveViewToX(lineChart.xChartMax)
        lineChart.animateXY(400, 400)
        lineChart.invalidate()
    }

    private fun setupBarChart(barChart: BarChart) {
        barChart.apply {
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(false)
            description = null
            // Bar charts add 12 of extra bottom offset and no side offset.
            setExtraOffsets(0f, 0f, 0f, 12f)
            setDrawBorders(false)
            setBorderColor(ContextCompat.getColor(requireContext(), R.color.divider))
            setDrawGridBackground(false)
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.statistic_background))
            setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            axisLeft.isEnabled = false
            // Both y axes are hidden, but their minimum of 0 still anchors the bars at zero. Line
            // charts leave the minimum unset.
            axisLeft.axisMinimum = 0f
            axisRight.isEnabled = false
            axisRight.axisMinimum = 0f
            val x = xAxis
            x.granularity = 1f
            x.position = XAxis.XAxisPosition.BOTTOM
            x.setDrawAxisLine(true)
            x.axisLineWidth = 2f
            x.axisLineColor = ContextCompat.getColor(requireContext(), R.color.divider)
            x.textSize = 11f
            x.textColor = ContextCompat.getColor(requireContext(), R.color.text_primary)
            x.setDrawGridLines(false)
            legend.isEnabled = false
        }
    }

    private fun setupLineChart(lineChart: LineChart) {
        lineChart.apply {
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(false)
            description = null
            // Line charts get 24 of side offset on each side, unlike the bar charts.
            setExtraOffsets(24f, 0f, 24f, 12f)
            setDrawBorders(false)
            setBorderColor(ContextCompat.getColor(requireContext(), R.color.divider))
            setDrawGridBackground(false)
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.statistic_background))
            setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            axisLeft.isEnabled = false
            axisRight.isEnabled = false
            val x = xAxis
            x.granularity = 1f
            x.position = XAxis.XAxisPosition.BOTTOM
            x.axisLineWidth = 2f
            x.axisLineColor = ContextCompat.getColor(requireContext(), R.color.divider)
            x.textSize = 11f
            x.textColor = ContextCompat.getColor(requireContext(), R.color.text_primary)
            x.setDrawGridLines(false)
            legend.isEnabled = false
        }
    }

    /**
     * Both progress methods look the bar up from the current view, so they need the view to exist
     * when the callbacks run.
     */
    override fun dismissProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
    }

    /**
     * bindView must run before loadMyStatistics, so that the charts are styled and the listeners
     * set before any data is rendered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bindView()

        loadMyStatistics()
    }

    /**
     * Injection runs here so that the fields are set before any view or data code touches them.
     */
    override fun onAttach(context: Context)  {
        super.onAttach(context)

        (activity!!.application as CymefenApp).getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Passing false for attachToRoot leaves attaching the inflated view to the fragment
        // machinery.
        return inflater.inflate(R.layout.fragment_statistic, container, false)
    }

    /**
     * This is the counterpart to dismissProgress, and loadMyStatistics calls it before each fetch.
     */
    override fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
    }
}
