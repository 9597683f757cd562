/*
 * Shows a dashboard of the user's climbing statistics: totals, a ranking bar chart of the
 * most-climbed summits, a short prefecture list with a tinted prefecture map, and monthly, yearly
 * and all-time activity charts. onCreate inflates the layout, bindView sets up static view state
 * and click handlers, and load then fetches all data at once in lifecycleScope and hands it to the
 * render methods. Nearly every step branches on isFreeUser, which is read once. Free users get
 * free-user use-case calls plus upsell overlays and sample views. Premium users get one combined
 * activity response that feeds all three chart groups.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import d6.DensityUtil
import d6.setBottomPaddingDp
import d6.setTopPaddingDp
import d6.showView

import e6.AnalyticsTracker

import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ActivityStatistics
import jp.co.cymefen.domain.entity.PrefectureClimb
import jp.co.cymefen.domain.entity.Statistic
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.domain.entity.response.PrefectureClimbsResponse
import jp.co.cymefen.domain.entity.response.SummitClimbsResponse
import jp.co.cymefen.domain.usecase.StatisticUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.FootprintFragment
import jp.co.cymefen.presentation.view.chart.VerticalBarChartView

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import R5.DashboardBinding
import R5.PrefectureItemBinding
import W5.PrefectureMapCache
import W5.PrefectureMapFileName
import W5.ProgressController
import W5.DrawableHelper
import W5.ScreenUtil

/**
 * Hilt injects the fields of this activity during super.onCreate, so the injected use cases and
 * the lazy values built on them must not be read before that call.
 */
@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity() {

    companion object {
        /**
         * Carries no extras, because the screen reads everything it needs from the injected use
         * cases.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java)
        }
    }

    /**
     * Set in onCreate before any bind or render method runs, and every one of those methods
     * depends on it.
     */
    private lateinit var binding: DashboardBinding

    /**
     * The chart colours resolve on first access. They are first read from bindChartView, after the
     * activity has a context.
     */
    private val distanceColor: Int by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.DISTANCE)) }
    private val elevationColor: Int by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.ELEVATION)) }
    private val calorieColor: Int by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.CALORIE)) }
    private val activityDayCountColor: Int by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.ACTIVITY_DAY_COUNT)) }
    /**
     * Lazy because userUseCase is only injected in super.onCreate. It is evaluated once, so a plan
     * change while this screen is open is not reflected until the activity is recreated.
     */
    private val isFreeUser by lazy { !userUseCase.isPremium() }
    /**
     * Cached once like isFreeUser. It decides whether calorie charts get data or show a message
     * text instead.
     */
    private val canShowCalorie by lazy { userUseCase.getUser().canShowCalorie() }
    private val tracker by lazy { AnalyticsTracker.from(this) }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var statisticUseCase: StatisticUseCase

    /**
     * Toggles between the progress bar and the scroll view. It is created in onCreate before load,
     * which calls show() on it at once.
     */
    private lateinit var progressController: ProgressController

    /**
     * The order matters: super.onCreate performs injection, the content view must exist before the
     * progress controller and the bindings are used, and bindView configures the charts before
     * load renders data into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.logEvent("x_dashboard")
        binding = DataBindingUtil.setContentView(this, R.layout.y)
        progressController = ProgressController(binding.progressBar, binding.scrollView)
        bindView()
        load()
    }

    private fun bindView() {
        binding.toolbar.setTitle(R.string.v3)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The summit header goes first so the totals read "-" until load replaces them.
        bindClimbedMountain()
        bindClimbedMountainPremium()
        bindChartView()
        bindFootprint()
    }

    /**
     * Wires the all-summits header and shows the totals block with placeholders. The user id is
     * read once and captured by the click listener.
     */
    private fun bindClimbedMountain() {
        val userId = userUseCase.getUser().id
        binding.summitHeaderView.setOnItemClick {
            tracker.logEvent("x_dashboard_summit_all_click")
            // The third argument is an empty string here, while the ranking header passes "count".
            // The list screen is opened in two modes from this dashboard.
            startActivity(ClimbedMountainListActivity.createIntent(this, userId, ""))
        }
        binding.statisticTotalLayout.root.showView()
        renderStatisticTotal(null)
    }

    /**
     * Styles the premium section for the plan. Free users get the upsell card, a different
     * background and 24dp/48dp padding. Premium users get zero padding.
     */
    private fun bindClimbedMountainPremium() {
        val premiumBgColor = if (isFreeUser) ContextCompat.getColor(this, R.color.l0) else ContextCompat.getColor(this, R.color.y0)
        binding.summitPremiumLayout.root.isVisible = isFreeUser
        binding.summitPremiumLayout.premiumButton.setOnClickListener {
            startActivity(PremiumLpActivity.createIntent(this, "dashboard_summit_reached"))
        }
        binding.premiumLayout.setBackgroundColor(premiumBgColor)
        if (isFreeUser) {
            binding.premiumLayout.setTopPaddingDp(24)
            binding.premiumLayout.setBottomPaddingDp(48)
        } else {
            binding.premiumLayout.setTopPaddingDp(0)
            binding.premiumLayout.setBottomPaddingDp(0)
        }

        // This setter takes pixels, so the dp values are converted first. By contrast,
        // setTopPaddingDp above takes raw dp.
        binding.prefectureHeaderView.setPaddingTop(if (isFreeUser) DensityUtil.dpToPx(24) else DensityUtil.dpToPx(48))
        binding.prefectureHeaderView.setOnItemClick {
            tracker.logEvent("x_dashboard_area_all_click")
            startActivity(ClimbedPrefectureListActivity.createIntent(this))
        }
        binding.prefectureHeaderView.setDashboardFreeUser(isFreeUser)
        binding.prefectureMapLayout.showView()
        // Free users see a sample map image in place of their real map.
        binding.prefectureMapSampleImageView.isVisible = isFreeUser

        val userId = userUseCase.getUser().id
        binding.summitRankingHeaderView.setOnItemClick {
            tracker.logEvent("x_dashboard_summit_top10_all_click")
            startActivity(ClimbedMountainListActivity.createIntent(this, userId, "count"))
        }
        binding.summitRankingHeaderView.setDashboardFreeUser(isFreeUser)
        // Summit counts are whole numbers, so no decimals are shown.
        binding.summitsBarChartView.setValueFormat("%.0f")
        binding.summitsBarChartView.setBarColor(ContextCompat.getColor(this, R.color.y))
    }

    /**
     * Switches the visible chart layout with the radio group and sets up all twelve chart views.
     * The monthly tab always hides the premium overlay. The yearly and entire tabs show it only
     * for free users.
     */
    private fun bindChartView() {
        binding.chartRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.yi -> {
                    binding.chartPremiumLayout.root.visibility = View.GONE
                    binding.monthlyChartLayout.root.visibility = View.VISIBLE
                    binding.yearlyChartLayout.root.visibility = View.GONE
                    binding.entireChartLayout.root.visibility = View.GONE
                    tracker.logEvent("x_dashboard_activity_chart_monthly_click")
                }
                R.id.Ey -> {
                    binding.chartPremiumLayout.root.isVisible = isFreeUser
                    binding.monthlyChartLayout.root.visibility = View.GONE
                    binding.yearlyChartLayout.root.visibility = View.VISIBLE
                    binding.entireChartLayout.root.visibility = View.GONE
                    tracker.logEvent("x_dashboard_activity_chart_yearly_click")
                }
                R.id.b9 -> {
                    binding.chartPremiumLayout.root.isVisible = isFreeUser
                    binding.monthlyChartLayout.root.visibility = View.GONE
                    binding.yearlyChartLayout.root.visibility = View.GONE
                    binding.entireChartLayout.root.visibility = View.VISIBLE
                    tracker.logEvent("x_dashboard_activity_chart_entire_click")
                }
            }
        }
        // The source label passed to the premium page depends on the tab that is checked. The
        // monthly id has no branch, so a click on that tab opens nothing.
        binding.chartPremiumLayout.premiumButton.setOnClickListener {
            when (binding.chartRadioGroup.checkedRadioButtonId) {
                R.id.Ey -> {
                    startActivity(PremiumLpActivity.createIntent(this, "dashboard_activity_data_chart_yearly"))
                }
                R.id.b9 -> {
                    startActivity(PremiumLpActivity.createIntent(this, "dashboard_activity_data_chart_entire"))
                }
            }
        }

        // The minimum chart width is the screen width less 32dp. For example, a 1080px screen at
        // density 3 gives 1080 - 96 = 984px.
        val barChartMinimumWidth = ScreenUtil.getSize(this).x - DensityUtil.dpToPx(32)
        val listEmptyText = getString(R.string.xh)
        // Free and premium swap the two colours between background and title text, so titles stay
        // readable on either background.
        val premiumBgColor = if (isFreeUser) ContextCompat.getColor(this, R.color.l0) else ContextCompat.getColor(this, R.color.y0)
        val premiumBtnColor = if (isFreeUser) ContextCompat.getColor(this, R.color.y0) else ContextCompat.getColor(this, R.color.l0)
        val premiumHelpIconColor = if (isFreeUser) ContextCompat.getColor(this, R.color.y0) else ContextCompat.getColor(this, R.color.c)
        // The yearly and entire layouts get 24dp top padding only when shown on the free-user
        // background.
        val paddingTopDp = if (isFreeUser) 24 else 0

        with(binding.monthlyChartLayout.monthlyDistanceChartView) {
            // This text is shown where setEmptyPastData(true) marks earlier months as unavailable.
            setEmptyPastDataText(listEmptyText)
            setValueFormat("%.1f")
            setUnitText("km")
            setBarColor(distanceColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }

        with(binding.monthlyChartLayout.monthlyElevationChartView) {
            setEmptyPastDataText(listEmptyText)
            // Grouped and rounded to whole metres. For example, 12345.6 is shown as "12,346".
            setValueFormat("%,.0f")
            setUnitText("m")
            setBarColor(elevationColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }

        binding.monthlyChartLayout.monthlyCalorieHelpImageView.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4402769983385"))
        }

        with(binding.monthlyChartLayout.monthlyCalorieChartView) {
            setEmptyPastDataText(listEmptyText)
            setValueFormat("%.0f")
            setUnitText("kcal")
            setBarColor(calorieColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }

        with(binding.monthlyChartLayout.monthlyActivityDayCountChartView) {
            setEmptyPastDataText(listEmptyText)
            setValueFormat("%.0f")
            setUnitText("day")
            setBarColor(activityDayCountColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }

        // The yearly charts switch to dark mode for free users, and each one has a sample view
        // that is visible only for free users.
        binding.yearlyChartLayout.root.setBackgroundColor(premiumBgColor)
        binding.yearlyChartLayout.root.setTopPaddingDp(paddingTopDp)
        binding.yearlyChartLayout.yearlyDistanceTitleTextView.setTextColor(premiumBtnColor)
        with(binding.yearlyChartLayout.yearlyDistanceChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%.1f")
            setUnitText("km")
            setLineColor(distanceColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.yearlyChartLayout.yearlyDistanceSampleView.isVisible = isFreeUser
        binding.yearlyChartLayout.yearlyElevationTitleTextView.setTextColor(premiumBtnColor)
        with(binding.yearlyChartLayout.yearlyElevationChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%,.0f")
            setUnitText("m")
            setLineColor(elevationColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.yearlyChartLayout.yearlyElevationSampleView.isVisible = isFreeUser
        binding.yearlyChartLayout.yearlyCalorieTitleTextView.setTextColor(premiumBtnColor)
        binding.yearlyChartLayout.yearlyCalorieHelpImageView.setColorFilter(premiumHelpIconColor)
        binding.yearlyChartLayout.yearlyCalorieHelpImageView.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4402769983385"))
        }
        with(binding.yearlyChartLayout.yearlyCalorieChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("kcal")
            setLineColor(calorieColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.yearlyChartLayout.yearlyCalorieSampleView.isVisible = isFreeUser
        binding.yearlyChartLayout.yearlyActivityDayCountTitleTextView.setTextColor(premiumBtnColor)
        with(binding.yearlyChartLayout.yearlyActivityDayCountChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("day")
            setLineColor(activityDayCountColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.yearlyChartLayout.yearlyActivityDayCountSampleView.isVisible = isFreeUser

        // Same styling as the yearly group, but it draws the all-time data.
        binding.entireChartLayout.root.setBackgroundColor(premiumBgColor)
        binding.entireChartLayout.root.setTopPaddingDp(paddingTopDp)
        binding.entireChartLayout.entireDistanceTitleTextView.setTextColor(premiumBtnColor)
        with(binding.entireChartLayout.entireDistanceChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%.1f")
            setUnitText("km")
            setLineColor(distanceColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.entireChartLayout.entireDistanceSampleView.isVisible = isFreeUser
        binding.entireChartLayout.entireElevationTitleTextView.setTextColor(premiumBtnColor)
        with(binding.entireChartLayout.entireElevationChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%,.0f")
            setUnitText("m")
            setLineColor(elevationColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.entireChartLayout.entireCalorieTitleTextView.setTextColor(premiumBtnColor)
        binding.entireChartLayout.entireCalorieHelpImageView.setColorFilter(premiumHelpIconColor)
        binding.entireChartLayout.entireCalorieHelpImageView.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4402769983385"))
        }
        with(binding.entireChartLayout.entireCalorieChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("kcal")
            setLineColor(calorieColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.entireChartLayout.entireCalorieSampleView.isVisible = isFreeUser
        binding.entireChartLayout.entireActivityDayCountTitleTextView.setTextColor(premiumBtnColor)
        with(binding.entireChartLayout.entireActivityDayCountChartView) {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("day")
            setLineColor(activityDayCountColor)
            setBgMinimumWidth(barChartMinimumWidth)
        }
        binding.entireChartLayout.entireActivityDayCountSampleView.isVisible = isFreeUser
    }

    /**
     * Adds the footprint preview fragment and makes its container open the full footprint screen.
     */
    private fun bindFootprint() {
        // The fragment is added unless a restored one already sits in the container.
        if (supportFragmentManager.findFragmentById(R.id.ga) == null) {
            // The false argument is passed to FootprintFragment.createInstance, and the dashboard
            // embeds the fragment in that form.
            supportFragmentManager.beginTransaction()
                .add(R.id.ga, FootprintFragment.createInstance(false))
                .commit()
        }
        binding.footprintContainer.showView()
        binding.footprintContainer.setOnClickListener {
            tracker.logEvent("x_dashboard_footprint_click")
            startActivity(FootprintActivity.createIntent(this))
        }
    }

    /**
     * Starts every request at once and renders only when all have finished. The results are kept
     * in local vars that the coroutine assigns. If any request throws, the exception handler only
     * hides the progress indicator, so no render step runs and the totals keep showing "-".
     */
    private fun load() {
        progressController.show()

        var statisticTotal: StatisticTotal? = null
        var summitClimbsResponse: SummitClimbsResponse? = null
        var prefectureClimbsResponse: PrefectureClimbsResponse? = null
        var monthlyActivityStatistics: ActivityStatistics? = null
        var yearlyAndEntireActivityStatistics: ActivityStatistics? = null
        // lifecycleScope cancels this work when the activity is destroyed, so no render touches
        // the views after that.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            progressController.hide()
        }) {
            // Started first and awaited last, so it runs alongside the plan-specific requests
            // rather than before them.
            val statisticTotalDeferred = async { statisticUseCase.getStatisticTotal() }
            if (isFreeUser) {
                val summitClimbsResponseDeferred = async { statisticUseCase.getSummitClimbsForFreeUser() }
                val prefectureClimbsResponseDeferred = async { statisticUseCase.getPrefectureClimbsForFreeUser() }
                val monthlyActivityStatisticsDeferred = async { statisticUseCase.getMonthlyActivityStatistics() }
                val yearlyAndEntireActivityStatisticsDeferred = async { statisticUseCase.getYearlyAndEntireActivityStatistics() }
                // Every request has already started, so awaiting them in sequence costs no more
                // than the slowest one.
                summitClimbsResponse = summitClimbsResponseDeferred.await()
                prefectureClimbsResponse = prefectureClimbsResponseDeferred.await()
                monthlyActivityStatistics = monthlyActivityStatisticsDeferred.await()
                yearlyAndEntireActivityStatistics = yearlyAndEntireActivityStatisticsDeferred.await()
            } else {
                val summitClimbsResponseDeferred = async { statisticUseCase.getSummitClimbs() }
                val prefectureClimbsResponseDeferred = async { statisticUseCase.getPrefectureClimbs() }
                val activityStatisticsDeferred = async { statisticUseCase.getActivityStatistics() }
                summitClimbsResponse = summitClimbsResponseDeferred.await()
                prefectureClimbsResponse = prefectureClimbsResponseDeferred.await()
                // Premium users get monthly, yearly and entire statistics in one response
                val activityStatisticsResponse = activityStatisticsDeferred.await()
                // Both chart groups get the same object. The monthly, yearly and all-time sets are
                // then picked from it by the render methods.
                monthlyActivityStatistics = activityStatisticsResponse.activityStatistics
                yearlyAndEntireActivityStatistics = activityStatisticsResponse.activityStatistics
            }

            statisticTotal = statisticTotalDeferred.await()

            renderStatisticTotal(statisticTotal)
            // These !! assertions hold because both branches assign every response before this
            // point.
            renderPrefectureMap(prefectureClimbsResponse!!.prefectureClimbs)
            renderPrefectureList(prefectureClimbsResponse!!.prefectureClimbs)
            renderSummitsBarChartView(summitClimbsResponse!!.summits)
            renderMonthlyChartViews(monthlyActivityStatistics!!)
            // The yearly and entire charts read different fields of the same statistics object.
            renderYearChartViews(yearlyAndEntireActivityStatistics!!)
            renderEntireChartViews(yearlyAndEntireActivityStatistics!!)

            // Reached only on success. The failure path hides the progress through the exception
            // handler instead.
            progressController.hide()
        }
    }

    /**
     * For premium users with no yearly rows, all four charts show their empty text. Free users
     * always get data sets, shown behind the sample and upsell views. Calorie data is drawn for
     * free users or when canShowCalorie is true. Otherwise the calorie slot shows a message text.
     */
    private fun renderEntireChartViews(statistics: ActivityStatistics) {
        if (statistics.statisticsYearly.isEmpty() && !isFreeUser) {
            binding.entireChartLayout.entireDistanceEmptyTextView.setVisibility(View.VISIBLE)
            binding.entireChartLayout.entireElevationEmptyTextView.setVisibility(View.VISIBLE)
            binding.entireChartLayout.entireCalorieEmptyTextView.setVisibility(View.VISIBLE)
            binding.entireChartLayout.entireActivityDayCountEmptyTextView.setVisibility(View.VISIBLE)
        } else {
            with(binding.entireChartLayout.entireDistanceChartView) {
                setDataSet(statistics.getEntireChartDataSet(Statistic.Type.DISTANCE))
            }
            with(binding.entireChartLayout.entireElevationChartView) {
                setDataSet(statistics.getEntireChartDataSet(Statistic.Type.UP))
            }
            if (canShowCalorie || isFreeUser) {
                with(binding.entireChartLayout.entireCalorieChartView) {
                    setDataSet(statistics.getEntireChartDataSet(Statistic.Type.CALORIE))
                }
            } else {
                binding.entireChartLayout.entireCalorieEmptyTextView.setText(R.string.y1)
                binding.entireChartLayout.entireCalorieEmptyTextView.setVisibility(View.VISIBLE)
            }
            with(binding.entireChartLayout.entireActivityDayCountChartView) {
                setDataSet(statistics.getEntireChartDataSet(Statistic.Type.ACTIVITY_DAY_COUNT))
            }
        }
    }

    /**
     * Fills the four monthly charts. showPremiumIcon is true only when the response reports more
     * past months and the user is free, and it marks the earlier months as unavailable.
     */
    private fun renderMonthlyChartViews(statistics: ActivityStatistics) {
        if (statistics.statisticsMonthly.isEmpty() && isFreeUser) {
            binding.monthlyChartLayout.monthlyDistanceEmptyTextView.setVisibility(View.VISIBLE)
            binding.monthlyChartLayout.monthlyElevationEmptyTextView.setVisibility(View.VISIBLE)
            binding.monthlyChartLayout.monthlyCalorieEmptyTextView.setVisibility(View.VISIBLE)
            binding.monthlyChartLayout.monthlyActivityDayCountEmptyTextView.setVisibility(View.VISIBLE)
        } else {
            val showPremiumIcon = statistics.statisticsMonthlyHasMore && isFreeUser
            with(binding.monthlyChartLayout.monthlyDistanceChartView) {
                setEmptyPastData(showPremiumIcon)
                setDataSet(statistics.getMonthChartDataSet(Statistic.Type.DISTANCE))
                // invalidate redraws the chart with the new data. scrollToRight then brings the
                // latest month into view.
                invalidate()
                scrollToRight()
            }
            with(binding.monthlyChartLayout.monthlyElevationChartView) {
                setEmptyPastData(showPremiumIcon)
                setDataSet(statistics.getMonthChartDataSet(Statistic.Type.UP))
                invalidate()
                scrollToRight()
            }
            // Unlike the yearly and entire charts, the monthly calorie chart depends only on
            // canShowCalorie, for both plans.
            if (canShowCalorie) {
                with(binding.monthlyChartLayout.monthlyCalorieChartView) {
                    setEmptyPastData(showPremiumIcon)
                    setDataSet(statistics.getMonthChartDataSet(Statistic.Type.CALORIE))
                    invalidate()
                    scrollToRight()
                }
            } else {
                binding.monthlyChartLayout.monthlyCalorieEmptyTextView.setText(R.string.y1)
                binding.monthlyChartLayout.monthlyCalorieEmptyTextView.setVisibility(View.VISIBLE)
            }
            with(binding.monthlyChartLayout.monthlyActivityDayCountChartView) {
                setEmptyPastData(statistics.statisticsMonthlyHasMore)
                setDataSet(statistics.getMonthChartDataSet(Statistic.Type.ACTIVITY_DAY_COUNT))
                invalidate()
                scrollToRight()
            }
        }
    }

    /**
     * The empty check reads statisticsMonthlyPivotedByYear, the same field the yearly data sets
     * are presumably built from. Otherwise this mirrors renderEntireChartViews.
     */
    private fun renderYearChartViews(statistics: ActivityStatistics) {
        if (statistics.statisticsMonthlyPivotedByYear.isEmpty() && !isFreeUser) {
            binding.yearlyChartLayout.yearlyDistanceEmptyTextView.setVisibility(View.VISIBLE)
            binding.yearlyChartLayout.yearlyElevationEmptyTextView.setVisibility(View.VISIBLE)
            binding.yearlyChartLayout.yearlyCalorieEmptyTextView.setVisibility(View.VISIBLE)
            binding.yearlyChartLayout.yearlyActivityDayCountEmptyTextView.setVisibility(View.VISIBLE)
        } else {
            with(binding.yearlyChartLayout.yearlyDistanceChartView) {
                setDataSet(statistics.getYearChartDataSet(Statistic.Type.DISTANCE))
            }
            with(binding.yearlyChartLayout.yearlyElevationChartView) {
                setDataSet(statistics.getYearChartDataSet(Statistic.Type.UP))
            }
            if (canShowCalorie || isFreeUser) {
                with(binding.yearlyChartLayout.yearlyCalorieChartView) {
                    setDataSet(statistics.getYearChartDataSet(Statistic.Type.CALORIE))
                }
            } else {
                binding.yearlyChartLayout.yearlyCalorieEmptyTextView.setText(R.string.y1)
                binding.yearlyChartLayout.yearlyCalorieEmptyTextView.setVisibility(View.VISIBLE)
            }
            with(binding.yearlyChartLayout.yearlyActivityDayCountChartView) {
                setDataSet(statistics.getYearChartDataSet(Statistic.Type.ACTIVITY_DAY_COUNT))
            }
        }
    }

    /**
     * A null input, as passed from bindClimbedMountain before loading, shows "-". Counts use
     * locale grouping, so 1234 is shown as "1,234".
     */
    private fun renderStatisticTotal(statisticTotal: StatisticTotal?) {
        if (statisticTotal != null) {
            binding.statisticTotalLayout.summitCountTextView.text = String.format("%,d", statisticTotal.summitCount)
            binding.statisticTotalLayout.prefectureCountTextView.text = String.format("%,d", statisticTotal.prefectureCount)
        } else {
            binding.statisticTotalLayout.summitCountTextView.text = "-"
            binding.statisticTotalLayout.prefectureCountTextView.text = "-"
        }
    }

    /**
     * An empty list swaps the chart for the empty view. Otherwise the first ten entries are
     * charted in list order, so 15 summits give 10 bars.
     */
    private fun renderSummitsBarChartView(summits: List<SummitClimb>) {
        if (summits.isEmpty()) {
            binding.summitsBarChartView.visibility = View.GONE
            binding.emptyChartView.visibility = View.VISIBLE
            binding.emptyChartView.showView()
        } else {
            // take(10) applies no sorting, so the ranking order comes from the response.
            val chartData = summits.take(10).map { summit ->
                VerticalBarChartView.ChartData(summit.name, summit.summitCount)
            }
            binding.summitsBarChartView.setDataSet(chartData)
            binding.summitsBarChartView.invalidate()
        }
    }

    /**
     * Appends the first three prefectures as inflated rows. Each call adds rows and removes none,
     * and load calls it once per activity instance.
     */
    private fun renderPrefectureList(climbs: List<PrefectureClimb>) {
        if (climbs.isEmpty()) {
            return
        }
        val filteredClimbs = climbs.take(3)
        filteredClimbs.forEachIndexed { index, climb ->
            val prefectureItemBinding = DataBindingUtil.inflate<PrefectureItemBinding>(
                LayoutInflater.from(this), R.layout.E2, null, false
            )
            prefectureItemBinding.nameTextView.text = climb.name
            prefectureItemBinding.countTextView.text = String.format("%,d", climb.count)
            // The divider is hidden on the last row only. With three climbs, rows 0 and 1 show it
            // and row 2 does not.
            prefectureItemBinding.divider.isVisible = index + 1 != filteredClimbs.size
            binding.prefectureListLayout.addView(prefectureItemBinding.root)
        }
        binding.prefectureListLayout.showView()
        binding.prefectureListLayout.visibility = View.VISIBLE
    }

    /**
     * The cache key encodes every id and count. For example, climbs (13, 5) and (14, 2) give
     * "13-5_14-2", so any change in counts produces a new file and a freshly drawn map.
     */
    private fun renderPrefectureMap(climbs: List<PrefectureClimb>) {
        val imageName = climbs.joinToString("_") {
            "${it.id}-${it.count}"
        }
        val imageFileName = PrefectureMapFileName.fileName(imageName)
        val cachedBitmap = PrefectureMapCache.load(this, imageFileName)
        // A cache hit skips building the 47-layer drawable. A miss draws the map, saves it and
        // then shows it.
        if (cachedBitmap != null) {
            binding.prefectureMapImageView.setImageBitmap(cachedBitmap)
        } else {
            val newBitmap = createPrefectureMapBitmap(climbs)
            PrefectureMapCache.save(this, newBitmap, imageFileName)
            binding.prefectureMapImageView.setImageBitmap(newBitmap)
        }
    }

    /**
     * Stacks one tinted drawable per prefecture id 1 to 47, plus a final overlay, into a single
     * 840x840 bitmap.
     */
    private fun createPrefectureMapBitmap(climbs: List<PrefectureClimb>): Bitmap {
        // If the list repeats an id, associate keeps the last count for it.
        val prefectureMap = climbs.associate { it.id to it.count }

        val outDrawables = mutableListOf<Drawable>()
        for (id in 1..47) {
            // Ids missing from the response count as 0 and get the unclimbed colour.
            val count = prefectureMap[id] ?: 0
            // The colour buckets are 0, 1-4, 5-9, 10-19 and 20 or more. For example, a count of 12
            // falls into the 10..19 bucket and gets R.color.u.
            val colorResId = when {
                count == 0 -> R.color.y0
                count in 1..4 -> R.color.s
                count in 5..9 -> R.color.t
                count in 10..19 -> R.color.u
                else -> R.color.v
            }
            val name = "japan_$id"
            // Each layer is looked up by name at runtime, so a drawable named japan_<id> must
            // exist for every id from 1 to 47.
            val drawableResId = resources.getIdentifier(name, "drawable", packageName)
            val drawable = DrawableHelper.getTintedDrawable(this, drawableResId, colorResId)
            outDrawables.add(drawable)
        }
        // LayerDrawable draws later layers on top, so this tinted drawable is painted over all 47
        // prefecture layers.
        outDrawables.add(DrawableHelper.getTintedDrawable(this, R.drawable.b3, R.color.m0))

        val layerDrawable = LayerDrawable(outDrawables.toTypedArray())
        // ARGB_4444 uses 2 bytes per pixel, so the bitmap takes 840 × 840 × 2 = 1,411,200 bytes
        // before it is cached.
        return layerDrawable.toBitmap(840, 840, Bitmap.Config.ARGB_4444)
    }
}
