/*
 * Shows the signed-in user's climbing dashboard: summit and prefecture totals, a tinted prefecture
 * map, the top prefectures and summits, and monthly, yearly and all-time activity charts. onCreate
 * logs an analytics event, sets the content view and builds the progress controller, then runs
 * bindView before load. The bind methods set styling, listeners and the free-versus-premium
 * layout. load then fetches data concurrently in lifecycleScope and passes each result to a render
 * method. isFreeUser, read once, decides which use-case calls load makes, which upsell panels
 * appear, and the colours of the yearly and entire chart pages.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ChartPageBinding
import app.ui.binding.ListItemBinding2
import jp.co.cymefen.util.DensityUtils
import app.extension.showErrorToast
import androidx.core.graphics.drawable.toBitmap
import javax.inject.Inject
import jp.co.cymefen.domain.entity.ActivityStatistics
import jp.co.cymefen.domain.entity.PrefectureClimb
import jp.co.cymefen.domain.entity.Statistic
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.domain.entity.response.PrefectureClimbsResponse
import jp.co.cymefen.domain.entity.response.SummitClimbsResponse
import jp.co.cymefen.domain.usecase.StatisticUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.ExifImageUtils
import jp.co.cymefen.util.GeoHashUtil
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.customview.chart.VerticalBarChartView
import jp.co.cymefen.view.fragment.FootprintFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.cymefen.core.SummitSortOrder
import res.R
import ui.fadeInAfterDelay
import app.view.setBottomPaddingDp
import app.view.setTopMarginDp

/**
 * Hilt injects userUseCase and statisticUseCase during super.onCreate, so the lazy fields that
 * read userUseCase must not be touched before that call returns.
 */
@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity() {

    private val binding by lazy { ChartPageBinding.inflate(layoutInflater) }
    /**
     * These four colours come from Statistic's per-type colour resources. The monthly bar charts
     * and the yearly and entire line charts share them, so the same measure has the same colour on
     * every page.
     */
    private val distanceColor by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.DISTANCE)) }
    private val elevationColor by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.ELEVATION)) }
    private val calorieColor by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.CALORIE)) }
    private val activityDayCountColor by lazy { ContextCompat.getColor(this, Statistic.getColorResId(Statistic.Type.ACTIVITY_DAY_COUNT)) }
    /**
     * Evaluated once on first access and cached for the activity's lifetime. A premium change made
     * while this screen is open shows only after the activity is recreated.
     */
    private val isFreeUser by lazy { !userUseCase.isPremium() }
    /**
     * Read lazily, so it first runs inside the render methods once load has data.
     */
    private val canShowCalorie by lazy { userUseCase.requireUser().canShowCalorie() }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }
    /**
     * Assigned in onCreate before load runs, because load calls showLoading on it straight away.
     */
    private lateinit var progressController: ProgressBarController
    /**
     * Holds the caller's source tag, set by createIntent. When the extra is absent it falls back
     * to an empty value, so the analytics bundle always gets a string.
     */
    private val from: String by lazy { intent.getStringExtra(EXTRA_FROM) ?: "" }

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var statisticUseCase: StatisticUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event is logged before the layout is inflated, so it is sent even if layout setup
        // fails afterwards.
        firebaseTracker.logEvent("x_dashboard", bundleOf("from" to from))
        setContentView(binding.root)
        // The controller switches between the loading bar and chartTitle17. load depends on it, so
        // this line must come before load().
        progressController = ProgressBarController(binding.loadingBar, binding.chartTitle17)
        bindView()
        load()
    }

    /**
     * Attaches listeners and static styling only. The data arrives later through load, so every
     * section starts in its empty or placeholder state.
     */
    private fun bindView() {
        binding.toolbar.setTitle(R.string.chart_dashboard_page_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        bindClimbedMountain()
        bindClimbedMountainPremium()
        bindChartView()
        bindFootprint()
    }

    private fun bindClimbedMountain() {
        // The user id is captured once here and reused by the click listener below.
        val userId = userUseCase.requireUser().id
        binding.chartTitle.onItemClick = {
            firebaseTracker.logEvent("x_dashboard_summit_all_click")
            startActivity(ClimbedMountainListActivity.createIntent(this, userId, SummitSortOrder.DEFAULT))
        }
        binding.chartTitle18.root.fadeInAfterDelay()
        // Passing null writes "-" into both counters until load supplies the real totals.
        renderStatisticTotal(null)
    }

    /**
     * Free users get a black background, a visible upsell panel, 24dp bottom padding and a 48dp
     * top margin. Premium users get gray with no padding or margin. The two summit-list entries
     * differ only in sort order: DEFAULT for the all-summits link in bindClimbedMountain, COUNT
     * for the top-10 link here.
     */
    private fun bindClimbedMountainPremium() {
        val backgroundColor = if (isFreeUser) ContextCompat.getColor(this, R.color.black) else ContextCompat.getColor(this, R.color.gray)
        binding.secondaryDetail.root.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        binding.secondaryDetail.button.setOnClickListener {
            startActivity(PremiumShortLpActivity.createIntent(this, "dashboard_summit_reached"))
        }
        binding.secondarySummaryLayout.setBackgroundColor(backgroundColor)
        if (isFreeUser) {
            binding.secondarySummaryLayout.setBottomPaddingDp(24)
            binding.secondarySummaryLayout.setTopMarginDp(48)
        } else {
            binding.secondarySummaryLayout.setBottomPaddingDp(0)
            binding.secondarySummaryLayout.setTopMarginDp(0)
        }
        // The padding is inverted from the margin above: 24dp for free users and 48dp for premium
        // users, each converted to pixels.
        binding.chartTitle8.setPaddingTop(if (isFreeUser) DensityUtils.dpToPx(24) else DensityUtils.dpToPx(48))
        binding.chartTitle8.onItemClick = {
            firebaseTracker.logEvent("x_dashboard_area_all_click")
            startActivity(ClimbedPrefectureListActivity.createIntent(this))
        }
        binding.chartTitle8.setDashboardFreeUser(isFreeUser)
        binding.summaryLayout.fadeInAfterDelay()
        binding.sourceIcon.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        val userId = userUseCase.requireUser().id
        binding.chartTitle22.onItemClick = {
            firebaseTracker.logEvent("x_dashboard_summit_top10_all_click")
            startActivity(ClimbedMountainListActivity.createIntent(this, userId, SummitSortOrder.COUNT))
        }
        binding.chartTitle22.setDashboardFreeUser(isFreeUser)
        // The summit bar chart prints whole numbers, so a count of 12 shows as "12".
        binding.chartTitle19.setValueFormat("%.0f")
        binding.chartTitle19.setBarColor(ContextCompat.getColor(this, R.color.orange))
    }

    private fun bindChartView() {
        // Each radio id shows exactly one chart page and hides the other two. Monthly
        // (chartTitle7) always hides the upsell panel. Yearly (chartTitle24) and entire
        // (chartTitle4) show it only to free users. An id that matches none of the three leaves
        // the views unchanged.
        binding.chartTitle16.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == binding.chartTitle7.id) {
                binding.secondaryDetail1.root.visibility = View.GONE
                binding.chartTitle6.root.visibility = View.VISIBLE
                binding.chartTitle23.root.visibility = View.GONE
                binding.chartTitle3.root.visibility = View.GONE
                firebaseTracker.logEvent("x_dashboard_activity_chart_monthly_click")
            } else if (checkedId == binding.chartTitle24.id) {
                binding.secondaryDetail1.root.visibility = if (isFreeUser) View.VISIBLE else View.GONE
                binding.chartTitle6.root.visibility = View.GONE
                binding.chartTitle23.root.visibility = View.VISIBLE
                binding.chartTitle3.root.visibility = View.GONE
                firebaseTracker.logEvent("x_dashboard_activity_chart_yearly_click")
            } else if (checkedId == binding.chartTitle4.id) {
                binding.secondaryDetail1.root.visibility = if (isFreeUser) View.VISIBLE else View.GONE
                binding.chartTitle6.root.visibility = View.GONE
                binding.chartTitle23.root.visibility = View.GONE
                binding.chartTitle3.root.visibility = View.VISIBLE
                firebaseTracker.logEvent("x_dashboard_activity_chart_entire_click")
            }
        }
        // The upsell tag is chosen from whichever tab is checked now. With the monthly tab
        // checked, no branch matches and the tap does nothing.
        binding.secondaryDetail1.button.setOnClickListener {
            val checkedId = binding.chartTitle16.checkedRadioButtonId
            if (checkedId == binding.chartTitle24.id) {
                startActivity(PremiumShortLpActivity.createIntent(this, "dashboard_activity_data_chart_yearly"))
            } else if (checkedId == binding.chartTitle4.id) {
                startActivity(PremiumShortLpActivity.createIntent(this, "dashboard_activity_data_chart_entire"))
            }
        }
        // Each chart's minimum width is the display width less 32dp. If dpToPx(32) gives 96
        // pixels, a 1080-pixel-wide display yields 984.
        val width = DisplayHelper.getDisplaySize(this).x - DensityUtils.dpToPx(32)
        val emptyTitle = getString(R.string.chart_dashboard_activity_chart_empty)
        // For free users the yearly and entire pages swap to a black background with gray text and
        // icons. Premium users get gray backgrounds, black text and dark gray icons.
        val backgroundColor = if (isFreeUser) ContextCompat.getColor(this, R.color.black) else ContextCompat.getColor(this, R.color.gray)
        val textColor = if (isFreeUser) ContextCompat.getColor(this, R.color.gray) else ContextCompat.getColor(this, R.color.black)
        val iconColor = if (isFreeUser) ContextCompat.getColor(this, R.color.gray) else ContextCompat.getColor(this, R.color.dark_gray_2)
        val bottomPaddingDp = if (isFreeUser) 24 else 0
        // The monthly bar charts never use dark mode. Only the yearly and entire line charts below
        // follow isFreeUser.
        binding.chartTitle6.thirdChart.apply {
            setEmptyPastDataText(emptyTitle)
            setValueFormat("%.1f")
            setUnitText("km")
            setBarColor(distanceColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle6.fourthChart.apply {
            setEmptyPastDataText(emptyTitle)
            // "%,.0f" rounds and groups thousands, so 12345.6 m is shown as "12,346".
            setValueFormat("%,.0f")
            setUnitText("m")
            setBarColor(elevationColor)
            setBgMinimumWidth(width)
        }
        // The info icon opens a help page in WebViewActivity. Two more info icons below open the
        // same page.
        binding.chartTitle6.icon.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4402769983385"))
        }
        binding.chartTitle6.secondChart.apply {
            setEmptyPastDataText(emptyTitle)
            setValueFormat("%.0f")
            setUnitText("kcal")
            setBarColor(calorieColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle6.firstChart.apply {
            setEmptyPastDataText(emptyTitle)
            setValueFormat("%.0f")
            setUnitText("day")
            setBarColor(activityDayCountColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle23.root.setBackgroundColor(backgroundColor)
        binding.chartTitle23.root.setBottomPaddingDp(bottomPaddingDp)
        binding.chartTitle23.item2021Value.setTextColor(textColor)
        // The yearly charts draw lines instead of bars. Dark mode is switched on for free users to
        // match the black background set above.
        binding.chartTitle23.chart2021.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%.1f")
            setUnitText("km")
            setLineColor(distanceColor)
            setBgMinimumWidth(width)
        }
        // This triangle, and the matching one under each yearly and entire chart, is shown only to
        // free users.
        binding.chartTitle23.item2021Triangle.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        binding.chartTitle23.item2022Value.setTextColor(textColor)
        binding.chartTitle23.chart2022.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%,.0f")
            setUnitText("m")
            setLineColor(elevationColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle23.item2022Triangle.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        binding.chartTitle23.item2020Value.setTextColor(textColor)
        // item2020Triangle is tinted and made clickable as the info icon. The separately named
        // item2020Trianlge below is the one whose visibility follows isFreeUser.
        binding.chartTitle23.item2020Triangle.setColorFilter(iconColor)
        binding.chartTitle23.item2020Triangle.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4402769983385"))
        }
        binding.chartTitle23.chart2020.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("kcal")
            setLineColor(calorieColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle23.item2020Trianlge.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        binding.chartTitle23.item2019Value.setTextColor(textColor)
        binding.chartTitle23.chart2019.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("day")
            setLineColor(activityDayCountColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle23.item2019Triangle.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        // The entire page repeats the yearly page's styling: the same colours, number formats and
        // units, and the same free-user triangles on its own views.
        binding.chartTitle3.root.setBackgroundColor(backgroundColor)
        binding.chartTitle3.root.setBottomPaddingDp(bottomPaddingDp)
        binding.chartTitle3.valueFour.setTextColor(textColor)
        binding.chartTitle3.chartThree.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%.1f")
            setUnitText("km")
            setLineColor(distanceColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle3.iconFour.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        binding.chartTitle3.valueFive.setTextColor(textColor)
        binding.chartTitle3.chartFour.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%,.0f")
            setUnitText("m")
            setLineColor(elevationColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle3.titleThree.setTextColor(textColor)
        // iconTwo plays the info-icon role on this page. It gets the icon tint and opens the help
        // page.
        binding.chartTitle3.iconTwo.setColorFilter(iconColor)
        binding.chartTitle3.iconTwo.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4402769983385"))
        }
        binding.chartTitle3.chartTwo.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("kcal")
            setLineColor(calorieColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle3.iconThree.visibility = if (isFreeUser) View.VISIBLE else View.GONE
        binding.chartTitle3.valueOne.setTextColor(textColor)
        binding.chartTitle3.chartOne.apply {
            setDarkMode(isFreeUser)
            setValueFormat("%.0f")
            setUnitText("day")
            setLineColor(activityDayCountColor)
            setBgMinimumWidth(width)
        }
        binding.chartTitle3.iconOne.visibility = if (isFreeUser) View.VISIBLE else View.GONE
    }

    private fun bindFootprint() {
        // The footprint fragment is created with false and added to footprint_container unless a
        // restored one is already there.
        if (supportFragmentManager.findFragmentById(binding.chartTitle5.id) == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.chartTitle5.id, FootprintFragment.createInstance(false))
                .commit()
        }
        // Whether or not the fragment was just added, the container fades in and opens
        // FootprintActivity when tapped.
        binding.chartTitle5.fadeInAfterDelay()
        binding.chartTitle5.setOnClickListener {
            firebaseTracker.logEvent("x_dashboard_footprint_click")
            startActivity(FootprintActivity.createIntent(this))
        }
    }

    private fun load() {
        // The loading state is shown before the coroutine starts. Both the success path and the
        // error handler end with showContent.
        progressController.showLoading()
        // The handler sits on the root launch, so a failure in any async child cancels its
        // siblings and lands here. In that case none of the render calls run and earlier
        // placeholders stay on screen.
        lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
            showErrorToast(error)
            progressController.showContent()
        }) {
            // The total is requested first in both branches. It is awaited last, so it runs in
            // parallel with everything else.
            val statisticTotalDef = async { statisticUseCase.getMyStatisticTotal().statisticTotal }
            val summitClimbsResponse: SummitClimbsResponse
            val prefectureClimbsResponse: PrefectureClimbsResponse
            val activityStatisticsFreeMonthly: ActivityStatistics
            val activityStatisticsFreeYearly: ActivityStatistics
            // Free users get four parallel requests, with the monthly and yearly activity data
            // fetched by separate calls. Premium users make a single getMyActivityStatistics call,
            // and its result feeds both chart variables.
            if (isFreeUser) {
                val summitClimbsResponseDef = async { statisticUseCase.fetchSummits() }
                val prefectureClimbsResponseDef = async { statisticUseCase.fetchPrefectureClimbs() }
                val activityStatisticsFreeMonthlyDef = async { statisticUseCase.getMyActivityStatistics().activityStatistics }
                val activityStatisticsFreeYearlyDef = async { statisticUseCase.fetchActivityStatistics().activityStatistics}
                summitClimbsResponse = summitClimbsResponseDef.await()
                prefectureClimbsResponse = prefectureClimbsResponseDef.await()
                activityStatisticsFreeMonthly = activityStatisticsFreeMonthlyDef.await()
                activityStatisticsFreeYearly= activityStatisticsFreeYearlyDef.await()
            } else {
                // Passes the COUNT sort order's value. The top-10 bar chart later takes the first
                // ten entries in the order they are returned.
                val summitClimbsResponseDef = async { statisticUseCase.getMySummits(0, SummitSortOrder.COUNT.value, 0) }
                val prefectureClimbsResponseDef = async { statisticUseCase.getMyPrefectureClimbs() }
                val myActivityStatisticsDef = async { statisticUseCase.getMyActivityStatistics() }
                summitClimbsResponse = summitClimbsResponseDef.await()
                prefectureClimbsResponse = prefectureClimbsResponseDef.await()
                val myActivityStatistics = myActivityStatisticsDef.await()
                activityStatisticsFreeMonthly = myActivityStatistics.activityStatistics
                activityStatisticsFreeYearly = myActivityStatistics.activityStatistics
            }
            // All render calls wait for this final await, so nothing on screen changes until every
            // request has finished.
            val statisticTotal = statisticTotalDef.await()
            renderStatisticTotal(statisticTotal)
            renderPrefectureMap(prefectureClimbsResponse.prefectureClimbs)
            renderPrefectureList(prefectureClimbsResponse.prefectureClimbs)
            renderSummitsBarChartView(summitClimbsResponse.summits)
            renderMonthlyChartViews(activityStatisticsFreeMonthly)
            renderYearChartViews(activityStatisticsFreeYearly)
            // The entire charts read the same object as the yearly charts, which for free users is
            // the fetchActivityStatistics result.
            renderEntireChartViews(activityStatisticsFreeYearly)
            progressController.showContent()
        }
    }

    private fun renderStatisticTotal(statisticTotal: StatisticTotal?) {
        if (statisticTotal != null) {
            // "%,d" adds thousands separators, so 1234 summits is shown as "1,234".
            binding.chartTitle18.title.text = String.format("%,d", statisticTotal.summitCount)
            binding.chartTitle18.subtitle.text = String.format("%,d", statisticTotal.prefectureCount)
        } else {
            binding.chartTitle18.title.text = "-"
            binding.chartTitle18.subtitle.text = "-"
        }
    }

    private fun renderPrefectureMap(prefectureClimbs: List<PrefectureClimb>) {
        // The rendered map is cached under a hash of the climb counts
        val hashStr = prefectureClimbs.joinToString("_") { "${it.id}-${it.count}" }
        val prefectureMapHash = GeoHashUtil.md5(hashStr)
        val imageUtils = ExifImageUtils
        val cachedBitmap = imageUtils.loadCachedPng(this, prefectureMapHash)
        // A cache hit skips building the 47-layer drawable altogether.
        if (cachedBitmap != null) {
            binding.chartTitle10.setImageBitmap(cachedBitmap)
            return
        }
        val prefectureMapBitmap = createPrefectureMapBitmap(prefectureClimbs)
        imageUtils.saveCachedPng(this, prefectureMapBitmap, prefectureMapHash)
        binding.chartTitle10.setImageBitmap(prefectureMapBitmap)
    }

    private fun createPrefectureMapBitmap(prefectureClimbs: List<PrefectureClimb>): Bitmap {
        // associate keeps the last count when an id repeats. Ids missing from the list fall back
        // to a count of 0 below.
        val prefeCountById = prefectureClimbs.associate { it.id to it.count }
        fun getColorIdForCount(count: Int): Int {
            // Counts map to colour bands. Example: 0 is gray, 3 is pale blue, 7 is light blue, 15
            // is blue and 25 is dark blue.
            return when (count) {
                0 -> R.color.gray
                in 1..4 -> R.color.pale_blue
                in 5..9 -> R.color.light_blue
                in 10..19 -> R.color.blue
                else -> R.color.dark_blue
            }
        }
        // One tinted layer per prefecture (ids 1 to 47), then the outline on top
        val layerList = mutableListOf<Drawable>().apply {
            for (i in 1..47) {
                val count = prefeCountById[i] ?: 0
                val colorId = getColorIdForCount(count)
                // Each prefecture drawable is looked up by the name japan_1 through japan_47 at
                // runtime, so every one of those resources must exist under that exact name.
                val drawableId = resources.getIdentifier("japan_${i}", "drawable", packageName)
                add(DrawableUtils.getTintedDrawable(this@DashboardActivity, drawableId, colorId))
            }
            add(DrawableUtils.getTintedDrawable(this@DashboardActivity, R.drawable.japan_outline, R.color.original_white))
        }
        val layerDrawable = LayerDrawable(layerList.toTypedArray())
        // ARGB_4444 uses 2 bytes per pixel, so the 840×840 bitmap takes 1,411,200 bytes. This is
        // also the size at which it is cached.
        return layerDrawable.toBitmap(840, 840, Bitmap.Config.ARGB_4444)
    }

    private fun renderPrefectureList(prefectureClimbs: List<PrefectureClimb>) {
        if (prefectureClimbs.isEmpty()) return
        // Only the first three entries are shown, in the order received. Rows are appended to
        // chartTitle9 and nothing is removed beforehand.
        prefectureClimbs.take(3).forEachIndexed { index, prefectureClimb ->
            val rowBinding = ListItemBinding2.inflate(LayoutInflater.from(this), null, false)
            rowBinding.valueText.text = prefectureClimb.name
            rowBinding.titleText.text = String.format("%,d", prefectureClimb.count)
            // With two prefectures the first row keeps its divider and the second hides it. Only
            // the last row shown has no divider.
            rowBinding.dividerView.visibility = if (index + 1 == prefectureClimbs.take(3).size) View.GONE else View.VISIBLE
            binding.chartTitle9.addView(rowBinding.root)
        }
        binding.chartTitle9.fadeInAfterDelay()
        binding.chartTitle9.visibility = View.VISIBLE
    }

    private fun renderSummitsBarChartView(summits: List<SummitClimb>) {
        // An empty summit list swaps the bar chart for the chartTitle20 view.
        if (summits.isEmpty()) {
            binding.chartTitle19.visibility = View.GONE
            binding.chartTitle20.visibility = View.VISIBLE
            binding.chartTitle20.fadeInAfterDelay()
            return
        }
        // At most ten bars are built, each from a summit's name and count. invalidate makes the
        // chart redraw with the new data.
        val chartDataSet = summits.take(10).map { VerticalBarChartView.ChartData(it.name, it.summitCount) }
        binding.chartTitle19.setDataSet(chartDataSet)
        binding.chartTitle19.invalidate()
    }

    private fun renderMonthlyChartViews(activityStatistics: ActivityStatistics) {
        // Only free users with no monthly data get the four total views and an early return.
        // Premium users with no data still fall through and pass empty data sets to the charts.
        if (activityStatistics.statisticsMonthly.isEmpty() && isFreeUser) {
            binding.chartTitle6.thirdTotal.visibility = View.VISIBLE
            binding.chartTitle6.fourthTotal.visibility = View.VISIBLE
            binding.chartTitle6.secondTotal.visibility = View.VISIBLE
            binding.chartTitle6.firstTotal.visibility = View.VISIBLE
            return
        }
        // The past-data marker is set only for free users, and only when the response says more
        // monthly data exists.
        val emptyPastData = activityStatistics.statisticsMonthlyHasMore && isFreeUser
        binding.chartTitle6.thirdChart.setEmptyPastData(emptyPastData)
        binding.chartTitle6.thirdChart.setDataSet(activityStatistics.getMonthChartDataSet(Statistic.Type.DISTANCE))
        binding.chartTitle6.thirdChart.invalidate()
        // After the data is set, each chart scrolls to its right end so the latest months are
        // visible first.
        binding.chartTitle6.thirdChart.scrollToRight()
        binding.chartTitle6.fourthChart.setEmptyPastData(emptyPastData)
        binding.chartTitle6.fourthChart.setDataSet(activityStatistics.getMonthChartDataSet(Statistic.Type.UP))
        binding.chartTitle6.fourthChart.invalidate()
        binding.chartTitle6.fourthChart.scrollToRight()
        // When calories cannot be shown, the calorie chart keeps no data and secondTotal shows an
        // explanation message instead.
        if (canShowCalorie) {
            binding.chartTitle6.secondChart.setEmptyPastData(emptyPastData)
            binding.chartTitle6.secondChart.setDataSet(activityStatistics.getMonthChartDataSet(Statistic.Type.CALORIE))
            binding.chartTitle6.secondChart.invalidate()
            binding.chartTitle6.secondChart.scrollToRight()
        } else {
            binding.chartTitle6.secondTotal.setText(R.string.chart_dashboard_activity_empty_calorie)
            binding.chartTitle6.secondTotal.visibility = View.VISIBLE
        }
        binding.chartTitle6.firstChart.setEmptyPastData(emptyPastData)
        binding.chartTitle6.firstChart.setDataSet(activityStatistics.getMonthChartDataSet(Statistic.Type.ACTIVITY_DAY_COUNT))
        binding.chartTitle6.firstChart.invalidate()
        binding.chartTitle6.firstChart.scrollToRight()
    }

    private fun renderYearChartViews(activityStatistics: ActivityStatistics) {
        // Unlike the monthly case, this early return applies only to premium users with no data,
        // revealing the four "No" labels. Free users always reach the data sets.
        if (activityStatistics.statisticsMonthlyPivotedByYear.isEmpty() && !isFreeUser) {
            binding.chartTitle23.item2021No.visibility = View.VISIBLE
            binding.chartTitle23.item2022No.visibility = View.VISIBLE
            binding.chartTitle23.item2020No.visibility = View.VISIBLE
            binding.chartTitle23.item2019No.visibility = View.VISIBLE
            return
        }
        binding.chartTitle23.chart2021.setDataSet(activityStatistics.getYearChartDataSet(Statistic.Type.DISTANCE))
        binding.chartTitle23.chart2022.setDataSet(activityStatistics.getYearChartDataSet(Statistic.Type.UP))
        // Free users get calorie data here even when canShowCalorie is false. Only premium users
        // without calorie permission see the message instead.
        if (canShowCalorie || isFreeUser) {
            binding.chartTitle23.chart2020.setDataSet(activityStatistics.getYearChartDataSet(Statistic.Type.CALORIE))
        } else {
            binding.chartTitle23.item2020No.setText(R.string.chart_dashboard_activity_empty_calorie)
            binding.chartTitle23.item2020No.visibility = View.VISIBLE
        }
        binding.chartTitle23.chart2019.setDataSet(activityStatistics.getYearChartDataSet(Statistic.Type.ACTIVITY_DAY_COUNT))
    }

    private fun renderEntireChartViews(activityStatistics: ActivityStatistics) {
        // Follows the same rule as the yearly page but tests statisticsYearly. Premium users with
        // no yearly rows see the four title views and get no data sets.
        if (activityStatistics.statisticsYearly.isEmpty() && !isFreeUser) {
            binding.chartTitle3.titleFour.visibility = View.VISIBLE
            binding.chartTitle3.titleFive.visibility = View.VISIBLE
            binding.chartTitle3.titleTwo.visibility = View.VISIBLE
            binding.chartTitle3.titleOne.visibility = View.VISIBLE
            return
        }
        binding.chartTitle3.chartThree.setDataSet(activityStatistics.getEntireChartDataSet(Statistic.Type.DISTANCE))
        binding.chartTitle3.chartFour.setDataSet(activityStatistics.getEntireChartDataSet(Statistic.Type.UP))
        if (canShowCalorie || isFreeUser) {
            binding.chartTitle3.chartTwo.setDataSet(activityStatistics.getEntireChartDataSet(Statistic.Type.CALORIE))
        } else {
            binding.chartTitle3.titleTwo.setText(R.string.chart_dashboard_activity_empty_calorie)
            binding.chartTitle3.titleTwo.visibility = View.VISIBLE
        }
        binding.chartTitle3.chartOne.setDataSet(activityStatistics.getEntireChartDataSet(Statistic.Type.ACTIVITY_DAY_COUNT))
    }

    companion object {
        private const val EXTRA_FROM = "from"

        /**
         * The tag passed here is read lazily by the from field and sent as the "from" parameter of
         * the x_dashboard event in onCreate.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, DashboardActivity::class.java).putExtra(EXTRA_FROM, from)
        }
    }
}
