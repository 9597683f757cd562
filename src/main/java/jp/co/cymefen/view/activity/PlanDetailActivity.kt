/*
 * Shows one plan in detail and lets the current user act on it: submit, withdraw, complete, start
 * recording, edit, copy, print, share, export GPX, delete or refuse. The Plan comes serialized
 * from the intent or the saved state. loadPlanDetail then fetches it again, together with its
 * track, map cautions, landmark types and insurance data, and the render methods fill the layout
 * from the shared plan, planTrack, mountainCautions and dbLandmarkTypes fields. The options menu
 * depends on isLoaded, so it is rebuilt whenever loading starts or ends. Event bus messages for
 * plan updates, reloads and map downloads re-enter the same load and banner paths, and each
 * coroutine here runs in lifecycleScope with a handler that dismisses progress when it fails.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.extension.getSerializableCompat
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showFormattedToast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlanDetailBinding
import bus.EventBus
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import dagger.hilt.android.AndroidEntryPoint
import app.db2.DbLandmarkType
import event.MapDownloadEvent
import event.PlanDeleteEvent
import event.PlanReloadEvent
import event.PlanUpdateEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MountainCaution
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.PlanTrack
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanCourseTimeBuilder
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.GpxFileSaver
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.IntentUtil
import jp.co.cymefen.util.ChartDataBuilder
import jp.co.cymefen.util.worker.FuturePlansSaveWorker
import jp.co.cymefen.util.worker.PlanShareWorker
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.view.adapter.recyclerview.PlanLandmarkSearchActivityAdapter
import jp.co.cymefen.view.adapter.recyclerview.PlanMemberAdapter
import jp.co.cymefen.view.customview.CalendarSettingsDialog
import jp.co.cymefen.view.customview.ForbiddenOperationDialog
import jp.co.cymefen.view.customview.MapChangeDialog
import jp.co.cymefen.view.customview.PlanSubmitConfirmDialog
import jp.co.cymefen.view.customview.PopupTextWindow
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.model.GridParamsProviderFactory
import jp.co.cymefen.view.presenter.MapDownloadHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import res.MenuIds
import app.res.ResourceIds
import app.res.ViewIds
import app.view.confirmAsNo
import app.view.setCornerRadius
import app.view.tintMenuItem

/**
 * Hilt entry point: the injected fields below are set during super.onCreate, so they can be used
 * by everything onCreate calls after that, but not by property initializers.
 */
@AndroidEntryPoint
class PlanDetailActivity : Hilt_PlanDetailActivity() {

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var insuranceUseCase: InsuranceUseCase

    @Inject
    lateinit var mapboxOfflineRepository: MapboxOfflineRepository

    /**
     * Used to mark this plan as the current plan before recording starts, both when starting
     * directly and after a map download completes.
     */
    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var calendarUseCase: CalendarUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * Used only as a one-time flag store, so the calendar settings popup is offered once.
     */
    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    /**
     * Inflated on first access, which is setContentView in onCreate; every render method
     * afterwards works on this same instance.
     */
    private val binding: PlanDetailBinding by lazy {
        PlanDetailBinding.inflate(layoutInflater)
    }
    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }
    /**
     * Becomes true after the first successful load and is never reset, so later reloads keep the
     * content, footer and menu visible while the progress bar shows.
     */
    private var isLoaded = false
    /**
     * Set from the intent or saved state before bindView runs. It is replaced by each fetch, by a
     * matching PlanUpdateEvent and by the markPlanComplete response, and it is changed in place by
     * submit, markPlanComplete and member deletion.
     */
    internal lateinit var plan: Plan
    private lateinit var mapDownloadHelper: MapDownloadHelper
    /**
     * These three stay null until loadPlanDetail fills them, and the render methods treat null as
     * an empty list.
     */
    private var dbLandmarkTypes: List<DbLandmarkType>? = null
    private var acceptablePrefectures: List<Prefecture>? = null
    private var mountainCautions: List<MountainCaution>? = null
    /**
     * Assigned only inside loadPlanDetail and read only later in that same coroutine, so it is
     * never read before assignment.
     */
    private lateinit var planTrack: PlanTrack
    /**
     * Kept so the delete listener can copy the adapter's current member list back into the plan.
     */
    private var memberAdapter: PlanMemberAdapter? = null
    /**
     * Created once. setupPlanLandmarkSearchActivityRecyclerView attaches it, and
     * renderLandmarkSearchActivities submits new lists to it.
     */
    private val planLandmarkSearchActivityAdapter = PlanLandmarkSearchActivityAdapter()
    /**
     * Kept so the progress dialog's cancel action can stop an ongoing GPX download.
     */
    private var downloadGpxJob: Job? = null
    /**
     * Holds the open download body between the GPX fetch and the save-file picker result. This
     * activity owns it and must close it on every path.
     */
    private var gpxResponseBody: ResponseBody? = null
    /**
     * The member profile screen is opened from the member footer. Only RESULT_OK triggers a
     * reload; any other result leaves the screen as it is.
     */
    private val cymefenMemberLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }

            loadPlanDetail()
        }
    /**
     * The pending body is taken and the field is cleared first, so a second result cannot reuse
     * it. If the user picks no destination, the body is closed without writing. Otherwise use
     * closes it after writing, and a confirmation dialog follows.
     */
    private val saveGpxLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val responseBody = gpxResponseBody ?: return@registerForActivityResult
            gpxResponseBody = null
            val uri = result.data?.data ?: return@registerForActivityResult responseBody.close()
            responseBody.use { GpxFileSaver.writeResponseBody(contentResolver, uri, it) }
            AlertDialogHelper.show(this, ResourceIds.saveGpxDone)
        }
    /**
     * Returning from insurance settings with RESULT_OK reloads everything, so the insurance banner
     * is checked again.
     */
    private val insuranceEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            loadPlanDetail()
        }

    /**
     * Acts only when the plan has an owner who is not the current user; a plan without a user does
     * nothing. It runs with the plan as the intent gave it, before any reload finishes.
     */
    private fun cacheFuturePlansIfNecessary() {
        val owner = plan.user ?: return
        if (!userUseCase.isCurrentUserId(owner.id)) {
            FuturePlansSaveWorker.enqueue(this)
        }
    }

    /**
     * Deprecated plans skip the banner entirely. Otherwise the locally stored copy of the plan's
     * map is looked up and compared with plan.map. A failure only dismisses progress and leaves
     * the banner hidden.
     */
    private fun checkDownloadedMapStatus() {
        if (plan.isDeprecated) return

        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
            val downloadedMap = mapboxOfflineRepository.getMap(plan.mapId)
            renderBannerIfNeeded(plan.map, downloadedMap)
        }
    }

    /**
     * One-time view setup that uses only the plan title, so plan must already be set.
     * Data-dependent rendering happens after each load.
     */
    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, null, plan.title)
        adjustRecyclerView(binding.checkpointRecyclerView)
        adjustRecyclerView(binding.memberList)
        binding.interceptLayout.setCornerRadius()
        // Scrolling is disabled here because a tap on interceptLayout opens the full map screen
        // instead.
        binding.planMapView.bind(disableScroll = true)

        // Non-premium users see a banner that opens a help page in the in-app WebView.
        if (!userUseCase.isPremium()) {
            binding.bannerView.visibility = View.VISIBLE
            binding.bannerView.setOnClickListener {
                firebaseTracker.logEvent("x_plan_detail_top_banner_click")
                val url = "https://help.example/hc/ja/articles/900005342906"
                startActivity(
                    WebViewActivity.createIntent(
                        this,
                        url,
                        enableFooter = true,
                        from = "about_arrival_time_prediction"
                    )
                )
            }
        }

        // Static chart setup; renderAltitudeGraph supplies the data and axis formatters on each
        // load.
        binding.lineChart.setDragEnabled(false)
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.setPinchZoom(false)
        binding.lineChart.description = null
        binding.lineChart.setBorderColor(ContextCompat.getColor(this, ColorRes.chartBorder))
        binding.lineChart.setNoDataText(getString(ResourceIds.noDataText))
        binding.lineChart.setNoDataTextColor(getColor(ColorRes.chartNoData))
        binding.lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.lineChart.legend.isEnabled = false
        binding.lineChart.axisRight.setDrawLabels(false)

        setupPlanLandmarkSearchActivityRecyclerView()
    }

    /**
     * The five fetches start together as async children and are awaited in a fixed order. Because
     * they are children of launch, a failure in any of them cancels the rest and reaches the
     * handler below. Landmark types are fetched in sequence after the plan, while the other
     * fetches continue.
     */
    private fun loadPlanDetail() {
        startCancelableLoading()
        // A failed load ends the loading view and shows the error; a plan that never loaded keeps
        // its content and menus hidden, since they would act on the plan as the intent gave it.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            binding.progressBar.visibility = View.GONE
            dismissProgress()
            showErrorToast(e)
        }) {
            // The map is fetched only for its mountainCautions list, which renderPlan reads to
            // show or hide the caution section.
            val mountainCautionDeferred = async { mapUseCase.getMap(plan.mapId) }
            val planDeferred = async { planUseCase.fetchPlan(plan.id) }
            val planTrackDeferred = async { planUseCase.fetchPlanTrack(plan.id) }
            val latestOutdoorInsuranceContractDeferred =
                async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val userPopularInsuranceProductDeferred =
                async { insuranceUseCase.fetchUserPopularInsuranceProduct() }

            mountainCautions = mountainCautionDeferred.await().mountainCautions
            plan = planDeferred.await()
            // Taken from the freshly fetched plan, so the footer lists the prefectures of the
            // current server copy.
            acceptablePrefectures = plan.submittablePrefectures
            dbLandmarkTypes = mapUseCase.getAllLandmarkTypes()
            planTrack = planTrackDeferred.await()
            // The content is shown and isLoaded is set before the insurance results are awaited,
            // so the plan appears even while those calls are pending. A later failure still goes
            // to the handler.
            finishCancelableLoading()
            // Runs after plan is replaced, so the banner check uses the fetched mapId and map.
            checkDownloadedMapStatus()
            val latestOutdoorInsuranceContract = latestOutdoorInsuranceContractDeferred.await()
            val popularUserInsuranceProduct = userPopularInsuranceProductDeferred.await()
            renderInsuranceBannerIfNeeded(latestOutdoorInsuranceContract, popularUserInsuranceProduct)

            // This order matters: renderPlan reads mountainCautions, and renderCheckpoint reads
            // dbLandmarkTypes. Both were set above. The menu is invalidated again once the plan is
            // fully rendered.
            renderPlan(plan = plan)
            renderAltitudeGraph(plan = plan, planTrack = planTrack)
            renderMapLines(planTrack.getPlanCoords() ?: emptyList())
            renderCheckpoint(plan.checkpoints)
            renderFooter(plan = plan, acceptablePrefectures = acceptablePrefectures)
            renderMember()
            invalidateOptionsMenu()

            // search activity
            val ids = plan.checkpoints?.mapNotNull { it.landmark?.id } ?: emptyList()
            // runCatching keeps a failed activity search out of the exception handler, so it only
            // leaves the section empty. With no ids, no request is made, and a null body also
            // counts as empty.
            val activities = runCatching {
                if (ids.isEmpty()) {
                    ActivitiesResponse(emptyList())
                } else {
                    activityUseCase.searchActivities(
                        ActivitySearchParameter.empty().apply {
                            // Each landmark id becomes a suggestion of type landmark with an empty
                            // name, and the request is sent with limit 2.
                            suggestions = ArrayList(ids.map { suggestion ->
                                Suggestion(
                                    id = suggestion,
                                    name = "",
                                    type = "landmark",
                                )
                            })
                            limit = 2
                        }
                    ).body() ?: ActivitiesResponse(emptyList())
                }
            }.getOrNull()?.activities ?: emptyList()

            renderLandmarkSearchActivities(
                activities = activities,
                landmarkIds = ids,
            )
        }
    }

    /**
     * The banner shows only when there is no contract or the contract reports not contracted, and
     * no popular product came back. For example, both values null make it visible, and a
     * contracted result hides it whatever the product is.
     */
    private fun renderInsuranceBannerIfNeeded(
        latestOutdoorInsuranceContract: OutdoorInsuranceContract?,
        popularUserInsuranceProduct: UserPopularInsuranceProduct?
    ) {
        val isNotContracted = latestOutdoorInsuranceContract?.isNotContracted() ?: true
        binding.insuranceBanner.visibility = if (isNotContracted && popularUserInsuranceProduct == null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The settings button gets its listener whatever the banner visibility is, and it returns
        // through insuranceEditLauncher.
        binding.fourthButton.setOnClickListener {
            insuranceEditLauncher.launch(
                InsuranceAndRescueSupportSettingsActivity.createIntent(this)
            )
        }
    }

    /**
     * With no plan map, nothing is done. A downloaded map whose id is 0 is treated as not
     * downloaded. If the map is downloaded and structured, the method returns without showing the
     * banner. A missing map gets a download button, and an unstructured downloaded map gets an
     * update button that refreshes its metadata.
     */
    private fun renderBannerIfNeeded(map: Map?, downloadedMap: Map) {
        map ?: return
        val isDownloaded = downloadedMap.id != 0L
        if (isDownloaded && downloadedMap.isStructured) return

        binding.actionLayout.visibility = View.VISIBLE
        binding.subtitleText.text = map.name

        if (!isDownloaded) {
            binding.titleText.text = getString(ResourceIds.bannerTitleNoMap)
            binding.firstButton.text = getString(ResourceIds.downloadMap)
            binding.firstButton.setOnClickListener {
                downloadMap(map)
            }
        } else {
            binding.titleText.text = getString(ResourceIds.bannerTitleMap)
            binding.firstButton.text = getString(ResourceIds.bannerButtonUpdate)
            binding.firstButton.setOnClickListener {
                updateMapMeta(map)
            }
        }
    }

    private fun renderPlan(plan: Plan) {
        // This sets the activity title. The local title below shadows it and holds the display
        // text, which falls back to the placeholder string.
        title = plan.title

        val title = (if (plan.title.isNullOrEmpty()) getString(ResourceIds.noTitle) else plan.title)
        binding.capacityText.text = title

        val description = (if (plan.description.isNullOrEmpty()) getString(ResourceIds.noTitle) else plan.description)
        binding.weatherText.text = description

        // An empty formatted start time shows the no-start-time text instead.
        val startAt = plan.formattedStartAt
        if (startAt.isEmpty()) {
            binding.heightItem.setDetailText(getString(ResourceIds.noStartTime))
        } else {
            binding.heightItem.setDetailText(startAt)
        }

        // An undecided start time shows the placeholder instead of the formatted day.
        if (plan.hasUndecidedStartTime) {
            binding.distanceItem.setDetailText(getString(ResourceIds.noTitle))
        } else {
            binding.distanceItem.setDetailText(plan.getFormattedDay(this))
        }

        binding.goalItem.setDetailText(getString(ResourceIds.memberCount, plan.memberCount))
        val mapName = plan.mapName
        // The map name is shown only when it is non-empty and the plan is available; otherwise the
        // placeholder is shown.
        if (mapName.isEmpty() || !plan.isPlanAvailable()) {
            binding.startItem.setDetailText(getString(ResourceIds.noTitle))
        } else {
            binding.startItem.setDetailText(mapName)
        }

        binding.gpxDataTips.setOnClickListener {
            PopupTextWindow.show(
                this,
                binding.gpxDataTips,
                getString(ResourceIds.gpxTips)
            )
        }

        // The premium icon is shown only to non-premium users, marking GPX export as a premium
        // feature.
        binding.thirdButton.setIcon(
            if (!userUseCase.isPremium()) ContextCompat.getDrawable(
                this,
                DrawableIds.premiumIcon
            ) else null
        )
        // Premium status is checked again at click time, so a status change after rendering picks
        // the right path.
        binding.thirdButton.setOnClickListener {
            if (userUseCase.isPremium()) {
                downloadGpx()
            } else {
                startActivity(PremiumShortLpActivity.createIntentForGpxDownload(this))
            }
        }

        // Depends on mountainCautions having been set by loadPlanDetail before renderPlan runs.
        binding.cautionInformationLayout.visibility = if (mountainCautions.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Does nothing when the plan has no map.
        binding.pageTitleText.setOnClickListener {
            val map = plan.map ?: return@setOnClickListener
            startActivity(MapDetailActivity.createIntent(this, map))
        }

        binding.courseInfoView.showCourseConstantIfNeeded(
            plan.courseConstant,
            getString(ResourceIds.courseConstant)
        )
        binding.courseInfoView.showCourseTimeMultiplierIfNeeded(plan)
        binding.planSummaryView.render(plan = plan)

        renderDetailSection()
    }

    /**
     * Only the plan owner sees this section. The method makes it visible and never hides it, so
     * for anyone else it keeps the visibility the layout gives it.
     */
    private fun renderDetailSection() {
        if (!userUseCase.isCurrentUserId(plan.user?.id)) {
            return
        }
        binding.reviewLayout.visibility = View.VISIBLE
        binding.dateText.text = plan.getNameAndAddressFormattedText(this)
        binding.tipText.text = plan.getOwnerPhoneNumberFormattedText(this)
        binding.noteText.text = plan.getMountainInsuranceFormattedText(this)
        binding.altitudeText.text = plan.getMountainGroupFormattedText(this)
        binding.elevationText.text = plan.getGearFormattedText(this)
        binding.difficultyText.text = plan.getFoodAndSnackAndWaterFormattedText(this)
        binding.durationText.text = plan.getOwnerEmergencyInfoFormattedText(this)
    }

    private fun renderAltitudeGraph(plan: Plan, planTrack: PlanTrack) {
        // Chart visibility follows the checkpoints, but chart data follows the track coordinates,
        // so a plan with checkpoints and no coordinates shows an empty chart with the no-data
        // text.
        binding.lineChart.visibility = if (plan.checkpoints.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (planTrack.getPlanCoords().isNullOrEmpty()) {
            binding.lineChart.clear()
            return
        }

        // first holds the x-axis labels and second holds the line entries that are plotted.
        val chartData = ChartDataBuilder.buildPlanChart(planTrack)

        val dataSet = LineDataSet(chartData.second, "")
        dataSet.color = ContextCompat.getColor(this, ColorRes.chartLine)
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(false)
        dataSet.setDrawFilled(true)
        dataSet.fillDrawable = ContextCompat.getDrawable(this, DrawableIds.chartFill)
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setDrawVerticalHighlightIndicator(false)

        binding.lineChart.xAxis.valueFormatter = IndexAxisValueFormatter(chartData.first)
        // Forces exactly 8 evenly spaced x labels, whatever the number of entries is.
        binding.lineChart.xAxis.setLabelCount(8, true)
        // This formatter replaces the index formatter set two lines above. The x value is
        // truncated to an index, so 3.7 reads label 3, and an index past the end of the list gives
        // an empty label.
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return chartData.first.getOrNull(value.toInt()) ?: ""
            }
        }
        binding.lineChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Altitude is truncated, not rounded: 1234.6 is shown as 1234m.
                return "${value.toInt()}m"
            }
        }
        binding.lineChart.axisLeft.setDrawGridLines(true)
        binding.lineChart.axisLeft.setDrawZeroLine(true)
        binding.lineChart.data = LineData(dataSet)
        binding.lineChart.invalidate()
    }

    /**
     * With no checkpoints, both the map preview and the course list are hidden. Otherwise the
     * preview opens the full plan map, and the list is rebuilt with a new adapter on each load.
     */
    private fun renderCheckpoint(checkpoints: ArrayList<Checkpoint>?) {
        if (checkpoints.isNullOrEmpty()) {
            binding.interceptLayout.visibility = View.GONE
            binding.checkpointRecyclerView.visibility = View.GONE
            return
        }
        binding.interceptLayout.visibility = View.VISIBLE
        binding.interceptLayout.setOnClickListener {
            startActivity(PlanDetailMapActivity.createIntent(this, plan.id, plan.name))
        }
        binding.planMapView.showCheckpoints(checkpoints, dbLandmarkTypes)

        binding.checkpointRecyclerView.visibility = View.VISIBLE
        val adapter = PlanCourseTimeAdapter(
            this,
            dbLandmarkTypes ?: emptyList(),
            PlanCourseTimeBuilder(plan, emptyList(), false)
        )
        // Replaces the layout manager set in bindView, so the nested-scroll setting from
        // adjustRecyclerView still applies but the manager itself is new.
        binding.checkpointRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.checkpointRecyclerView.adapter = adapter
        // Called after the adapter is attached, so the expanded rows are set up on the list that
        // is shown.
        adapter.renderExpandedView()
    }

    /**
     * Prefecture names are joined with the default ", " separator, for example two prefectures
     * give one formatted line listing both. A completed plan shows only the summary and returns
     * before any footer listeners are set.
     */
    private fun renderFooter(plan: Plan, acceptablePrefectures: List<Prefecture>?) {
        val prefecturesText = if (acceptablePrefectures.isNullOrEmpty()) {
            getString(ResourceIds.prefecturesEmpty)
        } else {
            getString(
                ResourceIds.prefecturesFormat,
                acceptablePrefectures.joinToString(transform = { it.fullName })
            )
        }
        binding.codeText.text = prefecturesText

        if (plan.completed) {
            binding.summaryLayout.visibility = View.VISIBLE
            binding.shareLayout.visibility = View.GONE
            return
        } else {
            binding.summaryLayout.visibility = View.GONE
            binding.shareLayout.visibility = View.VISIBLE
        }

        binding.withdrawButton.setOnClickListener {
            confirmWithdrawing()
        }
        binding.startActivityButton.setOnClickListener {
            startActivity()
        }
        binding.descentButton.setOnClickListener {
            showCompleteConfirmDialog()
        }

        // A plan with no owner id counts as not owned, so its footer takes the member path.
        val isOwner = plan.user?.id?.let { userUseCase.isCurrentUserId(it) } == true
        val isExpired = plan.expired
        val isSubmitted = plan.submitted
        if (isOwner) {
            renderFooterForOwner(isExpired, isSubmitted)
        } else {
            renderFooterForMember(plan, isSubmitted)
        }
    }

    /**
     * Before submission, members see detailLayout. After submission, the button opens the current
     * user's own member record. If the current user is not among the members, the method returns
     * and leaves the footer views as they were.
     */
    private fun renderFooterForMember(plan: Plan, isSubmitted: Boolean) {
        if (!isSubmitted) {
            binding.detailLayout.visibility = View.VISIBLE
            binding.sixthButton.visibility = View.GONE
            binding.headerText.visibility = View.GONE
        } else {
            val planMember = plan.getPlanMemberOf(userUseCase.getUserId()) ?: return
            binding.sixthButton.setOnClickListener {
                cymefenMemberLauncher.launch(
                    PlanEditCymefenMemberActivity.createIntent(this, planMember)
                )
            }
            // selfFilled only changes whether the header shows and the button label; the button
            // opens the same edit screen either way.
            if (!planMember.selfFilled) {
                binding.headerText.visibility = View.VISIBLE
                binding.detailLayout.visibility = View.GONE
                binding.sixthButton.visibility = View.VISIBLE
                binding.sixthButton.setText(ResourceIds.fillProfile)
            } else {
                binding.headerText.visibility = View.GONE
                binding.detailLayout.visibility = View.GONE
                binding.sixthButton.visibility = View.VISIBLE
                binding.sixthButton.setText(ResourceIds.selfFilled)
            }
        }
    }

    /**
     * Visibility follows submitted and expired. Not submitted and not expired shows only submit.
     * Submitted and not expired shows only start. Submitted and expired shows the not-descended
     * view, descent and withdraw. Not submitted and expired shows the not-descended view and
     * descent.
     */
    private fun renderFooterForOwner(isExpired: Boolean, isSubmitted: Boolean) {
        binding.submitAllButton.visibility = if (isSubmitted || isExpired) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.startActivityButton.visibility = if (isSubmitted && !isExpired) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.planNotDescendView.visibility = if (isExpired) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.descentButton.visibility = if (isExpired) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.withdrawButton.visibility = if (isSubmitted && isExpired) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Submit stays visible but disabled while canSubmit is false, and the invalid count
        // explains why.
        binding.submitAllButton.isEnabled = plan.canSubmit()
        binding.submitAllButton.setOnClickListener {
            confirmSubmitting()
        }

        if (plan.canSubmit()) {
            binding.invalidCountView.visibility = View.GONE
            binding.submitAllButton.setText(ResourceIds.submit)
        } else {
            // The count text is set only when the view is about to be shown, that is, while the
            // plan is neither submitted nor expired.
            if (!isSubmitted && !isExpired) {
                val invalidCount = plan.inValidItemCount
                binding.invalidCountView.text =
                    getString(ResourceIds.invalidCountFormat, invalidCount)
            }
            binding.invalidCountView.visibility = if (isSubmitted || isExpired) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Deprecated plans draw no route line on the preview map.
     */
    private fun renderMapLines(planCoords: List<Coord>) {
        if (plan.isDeprecated) return

        binding.planMapView.showMapLinesByCoords(planCoords)
    }

    /**
     * No members hides the list. The owner id falls back to 0 when the plan has no user, and the
     * adapter uses it together with the current user id.
     */
    private fun renderMember() {
        if (plan.planMembers.isNullOrEmpty()) {
            binding.memberList.visibility = View.GONE
            return
        }

        memberAdapter = PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_WITH_STATUS)
            .members(plan.planMembers)
            .onMemberClickListener(object : PlanMemberAdapter.OnMemberClickListener {
                override fun onMemberClick(member: PlanMember) {
                    // Registered users open their profile; members without a user account open the
                    // external member detail screen.
                    if (member.user != null) {
                        startActivity(UserDetailActivity.createIntent(this@PlanDetailActivity, member.user))
                    } else {
                        startActivity(PlanEditExternalMemberDetailActivity.createIntent(this@PlanDetailActivity, member))
                    }
                }
            })
            .onMemberDeleteListener(object : PlanMemberAdapter.OnMemberDeleteListener {
                override fun onMemberDelete(member: PlanMember) {
                    // Only the in-memory plan's member list changes here; nothing in this method
                    // sends it to the server.
                    plan.planMembers = memberAdapter?.getMembers()
                }
            })
            .ownerId(plan.user?.id ?: 0)
            .myUserId(userUseCase.getUserId())
            .build()
        binding.memberList.adapter = memberAdapter
        binding.memberList.visibility = View.VISIBLE
    }

    /**
     * The section shows only when activities came back. Premium users get a two-column list plus a
     * see-all button, and free users get a tap target that leads to the premium page.
     */
    private fun renderLandmarkSearchActivities(
        activities: List<Activity>,
        landmarkIds: List<Long>,
    ) {
        binding.landmarkSearchLayout.visibility = if (activities.isNotEmpty()) View.VISIBLE else View.GONE
        if (activities.isEmpty()) return

        binding.landmarkSearchActivityLayoutForPremium.visibility =
            if (userUseCase.isPremium()) View.VISIBLE else View.GONE
        binding.landmarkSearchActivityLayoutForFree.visibility =
            if (userUseCase.isPremium()) View.GONE else View.VISIBLE

        if (userUseCase.isPremium()) {
            val twoGridParamsProvider = GridParamsProviderFactory(this).create(16, 0)

            planLandmarkSearchActivityAdapter.submitList(buildList {
                // Each item's grid params and contentPos come from its index, so item order
                // decides the column placement.
                activities.forEachIndexed { index, activity ->
                    add(
                        PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem.Activity(
                            activity = activity,
                            gridParams = twoGridParamsProvider.getTwoGridParams(index),
                            contentPos = index,
                            onItemClick = {
                                startActivity(
                                    ActivityDetailActivity.createIntent(
                                        this@PlanDetailActivity,
                                        activity,
                                        "plan_detail"
                                    )
                                )
                            },
                        )
                    )
                }
            })

            // The see-all button passes every landmark id from the plan, not only the ones that
            // produced results.
            binding.fifthButton.setOnClickListener {
                startActivity(
                    ActivityListActivity.createIntentForPlanLandmarkSearch(
                        this,
                        landmarkIds
                    )
                )
            }
        } else {
            binding.landmarkSearchActivityLayoutForFree.setOnClickListener {
                startActivity(PremiumShortLpActivity.createIntentForPlanLandmarkSearch(this))
            }
        }
    }

    /**
     * Download events from other maps are ignored; this one disables the banner button while the
     * plan's map downloads.
     */
    private fun onMapDownloadStart(event: MapDownloadEvent) {
        val map = event.info?.map ?: return
        if (!isDownloadedPlanMap(map)) return

        setBannerButtonInactive()
    }

    /**
     * When the plan's map finishes downloading, the banner hides. The helper may then open the
     * map, and its callback marks this plan as current first.
     */
    private fun onMapDownloadComplete(event: MapDownloadEvent) {
        val map = event.info?.map ?: return
        if (!isDownloadedPlanMap(map)) return
        binding.actionLayout.visibility = View.GONE

        MapDownloadHelper.openMapIfPossible(
            this,
            mapUseCase,
            preferenceRepo,
            event,
            plan.map,
            null,
            "plan_detail"
        ) {
            logUseCase.setCurrentPlanById(plan.id)
        }
    }

    /**
     * A failed download of the plan's map re-enables the button with the download label so the
     * user can retry.
     */
    private fun onMapDownloadFailed(event: MapDownloadEvent) {
        val map = event.info?.map ?: return
        if (!isDownloadedPlanMap(map)) return

        setBannerButtonActive(ResourceIds.downloadMap)
    }

    /**
     * Reached only after the menu handler checks that this plan is not the current plan.
     */
    private fun confirmDeleting() {
        RidgeDialog(this).confirmAsNo(ResourceIds.deletePlanTitle) {
            deletePlan(plan)
        }
    }

    private fun confirmSubmitting() {
        PlanSubmitConfirmDialog.show(this, plan) {
            submit(isSubmit = true)
        }
    }

    /**
     * Withdrawing reuses submit with isSubmit false.
     */
    private fun confirmWithdrawing() {
        RidgeDialog(this).apply {
            title(ResourceIds.withdrawTitle)
            message(ResourceIds.withdrawMessage)
            negativeButton(android.R.string.cancel)
            positiveButton(ResourceIds.withdraw) {
                submit(isSubmit = false)
            }
            show()
            showKeyboardIfInputExist()
        }
    }

    /**
     * On confirmation, the current user's membership is deleted and the screen closes. Nothing is
     * launched when the user has no member id.
     */
    private fun confirmRefusal() {
        RidgeDialog(this).apply {
            title(ResourceIds.refusalTitle)
            negativeButton(ResourceIds.cancel)
            positiveButton(ResourceIds.refuse) {
                showProgress()
                getMyMemberId()?.let {
                    lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
                        planUseCase.deletePlanMember(it)
                        dismissProgress()
                        finish()
                    }
                }
            }
            show()
            showKeyboardIfInputExist()
        }
    }

    private fun showCompleteConfirmDialog() {
        RidgeDialog(this).apply {
            title(ResourceIds.completeTitle)
            message(ResourceIds.completeMessage)
            negativeButton(ResourceIds.cancel)
            positiveButton(ResourceIds.complete) {
                markPlanComplete()
            }
            show()
            showKeyboardIfInputExist()
        }
    }

    /**
     * plan.submitted is changed before the request, and the whole plan is posted. The response is
     * broadcast so other screens update. If the bus delivers it back here, onSubscribeEventBus
     * swaps in the response and reloads.
     */
    private fun submit(isSubmit: Boolean) {
        plan.submitted = isSubmit
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
            val response = planUseCase.updatePlan(PlanPost(plan))
            EventBus.getInstance().post(PlanUpdateEvent(response))
            FuturePlansSaveWorker.enqueue(this@PlanDetailActivity)
            showFormattedToast(
                if (isSubmit) ResourceIds.submitDone else ResourceIds.submitDoneAlt,
                Toast.LENGTH_SHORT
            )
            dismissProgress()
        }
    }

    /**
     * The server delete comes first. Only after it succeeds are the calendar entry removed, the
     * deletion broadcast, cached plans refreshed and the screen closed.
     */
    private fun deletePlan(plan: Plan) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
            planUseCase.deletePlan(plan.id)
            calendarUseCase.removePlanEvent(this@PlanDetailActivity, plan)
            hideProgress()
            EventBus.getInstance().post(PlanDeleteEvent(plan.id))
            FuturePlansSaveWorker.enqueue(this@PlanDetailActivity)
            showFormattedToast(ResourceIds.deletedToast, Toast.LENGTH_SHORT)
            finish()
        }
    }

    private fun startPlanEditActivityWithCheck(startType: Int) {
        // A null result aborts without opening the editor. For an update, hasLeader is passed
        // through. For a copy, it decides whether the checkpoints are cleared.
        planUseCase.checkPlanDeprecation(this, lifecycleScope, plan) { hasLeader ->
            hasLeader ?: return@checkPlanDeprecation
            when (startType) {
                START_TYPE_UPDATE -> {
                    startActivity(
                        PlanEditActivity.createIntentForUpdate(
                            this,
                            plan,
                            true,
                            hasLeader,
                            null
                        )
                    )
                }
                START_TYPE_CREATE_FROM_EXISTING -> {
                    startActivity(
                        PlanEditActivity.createIntentForCreateFromExisting(
                            this,
                            plan,
                            clearCheckpoints = hasLeader,
                            from = "copy"
                        )
                    )
                }
            }
        }
    }

    /**
     * The map is fetched again and the stored offline copy is updated with it. Only on success is
     * the banner hidden.
     */
    private fun updateMapMeta(map: Map) {
        setBannerButtonInactive()

        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
            val response = mapUseCase.getMap(map.id)
            mapboxOfflineRepository.updateMap(response)

            binding.actionLayout.visibility = View.GONE
            showFormattedToast(ResourceIds.updateDone)
        }
    }

    /**
     * Used to restore the banner button after a failed download, with the given label resource.
     */
    internal fun setBannerButtonActive(text: Int) {
        binding.firstButton.setText(text)
        binding.firstButton.isEnabled = true
    }

    private fun setBannerButtonInactive() {
        binding.firstButton.text = getString(ResourceIds.bannerDisabled)
        binding.firstButton.isEnabled = false
    }

    /**
     * completed is set before the request, and plan is replaced with the response. renderFooter
     * then sees completed and switches to the summary layout.
     */
    private fun markPlanComplete() {
        showProgress()
        plan.completed = true
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
            plan = planUseCase.updatePlan(PlanPost(plan))
            renderFooter(plan = plan, acceptablePrefectures = acceptablePrefectures)
            EventBus.getInstance().post(PlanUpdateEvent(plan))
            hideProgress()
        }
    }

    /**
     * The worker is enqueued and the action logged before the share sheet opens with the plan's
     * share URL and title.
     */
    private fun share() {
        PlanShareWorker.enqueueShare(this, plan)
        firebaseTracker.logPlanAction(plan.id, "share")
        IntentUtil.shareUrl(this, plan.shareUrl, plan.title)
    }

    private fun showCalendarPopupIfNeeded() {
        // The flag is stored before the dialog shows, so the popup appears only once even if the
        // user dismisses it.
        if (!toolTipUseCase.getFlag("key_calendar_popup")) {
            toolTipUseCase.setFlag("key_calendar_popup")
            CalendarSettingsDialog.show(this, object : CalendarSettingsDialog.OnPositiveListener {
                override fun onPositive() {
                    startActivity(SettingsCalendarActivity.createIntent(this@PlanDetailActivity))
                }
            })
        }
    }

    /**
     * Download events carry a map; only those matching the plan's mapId count.
     */
    private fun isDownloadedPlanMap(map: Map): Boolean {
        return (map.id == plan.mapId)
    }

    private fun downloadMap(map: Map) {
        mapDownloadHelper.showMapDownloadDialog(
            map,
            "plan",
            "plan_detail",
            planId = plan.id
        )
    }

    /**
     * Opens the print URL in an external app and falls back to the in-app WebView when no app
     * handles ACTION_VIEW.
     */
    private fun print() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(plan.printUrl))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(WebViewActivity.createIntent(this, plan.printUrl))
        }
    }

    private fun downloadGpx() {
        showProgress(cancelAction = {
            downloadGpxJob?.cancel()
            dismissProgress()
        })
        // A body left from an earlier unfinished export is closed before the new one is stored.
        // first is the suggested file name for the save-file picker, and second is the body that
        // saveGpxLauncher writes.
        downloadGpxJob = lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
            val response = planUseCase.downloadPlanGpx(plan.id)
            gpxResponseBody?.close()
            gpxResponseBody = response.second
            dismissProgress()
            saveGpxLauncher.launch(IntentUtil.createSaveFileIntent("*/*", response.first))
        }
    }

    /**
     * This no-argument overload starts recording, not an Android activity. Without a map it does
     * nothing. A downloaded map marks the plan current and may ask about changing maps before
     * recording; otherwise the download dialog opens.
     */
    private fun startActivity() {
        (plan.map ?: return).also { map ->
            if (mapUseCase.isMapDownloaded(map.id)) {
                logUseCase.setCurrentPlanById(plan.id)
                MapChangeDialog.showIfNeeded(this, mapUseCase, preferenceRepo, map.id, {
                    startLogActivity()
                })
            } else {
                downloadMap((map))
            }
        }
    }

    private fun startLogActivity() {
        firebaseTracker.logEvent("x_view_plan_start_activity")

        // Reached only from startActivity after plan.map was checked to be non-null.
        startActivity(LogActivity.createIntent(this, plan.map!!.id, fromType = "plan_detail"))
    }

    /**
     * Marks the plan as loaded, swaps the progress bar for the content and footer, and rebuilds
     * the menu with items enabled by isLoaded.
     */
    internal fun finishCancelableLoading() {
        isLoaded = true
        binding.progressBar.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
        binding.footer.visibility = View.VISIBLE
        invalidateOptionsMenu()
    }

    /**
     * Before the first load, the content and footer stay hidden behind the progress bar. Once
     * loaded, they stay visible during later reloads.
     */
    private fun startCancelableLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.content.visibility = if (isLoaded) View.VISIBLE else View.GONE
        binding.footer.visibility = if (isLoaded) View.VISIBLE else View.GONE
        invalidateOptionsMenu()
    }

    private fun isMyOwnPlan(): Boolean {
        return plan.user?.id?.let { userUseCase.isCurrentUserId(it) } == true
    }

    private fun getMyMemberId(): Long? {
        return plan.getPlanMemberOf(userUseCase.getUserId())?.id
    }

    /**
     * isStartable needs a map and an incomplete plan that is either not expired or has an
     * undecided start time; an expired plan with an undecided start is still startable. Start and
     * withdraw are mutually exclusive because withdraw needs isSubmitted and start needs its
     * negation. Every item is hidden until isLoaded.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val isOwner = isMyOwnPlan()
        // A plan without an owner can be deleted by anyone who sees it.
        val canDelete = isOwner || plan.user == null
        val isStartable = plan.map != null && !plan.completed && (!plan.expired || plan.hasUndecidedStartTime)
        val isSubmitted = isOwner && isStartable && plan.submitted
        val isMember = !isOwner && getMyMemberId() != null

        menuInflater.inflate(MenuIds.planDetail, menu)

        // 計画共有
        menu.findItem(ViewIds.menuShare).isVisible = isLoaded

        // 計画編集
        menu.findItem(ViewIds.menuEdit).isVisible = (isLoaded && isOwner && !plan.completed)

        menu.findItem(ViewIds.menuStart).isVisible = isLoaded && isStartable && !isSubmitted

        menu.findItem(ViewIds.menuWithdraw).isVisible = isLoaded && isSubmitted

        // 計画複製
        menu.findItem(ViewIds.menuCopy).isVisible = isLoaded

        // PDF印刷
        menu.findItem(ViewIds.menuPrint).isVisible = isLoaded

        // GPXファイル出力
        menu.findItem(ViewIds.menuGpx).isVisible = isLoaded && userUseCase.isPremium()

        // 計画削除
        menu.findItem(ViewIds.menuDelete).isVisible = isLoaded && canDelete
        menu.findItem(ViewIds.menuDelete).tintMenuItem(this)

        // 計画拒否
        menu.findItem(ViewIds.menuRefuse).isVisible = isLoaded && isMember

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            ViewIds.menuEdit -> {
                startPlanEditActivityWithCheck(START_TYPE_UPDATE)
            }
            ViewIds.menuCopy -> {
                startPlanEditActivityWithCheck(START_TYPE_CREATE_FROM_EXISTING)
            }
            ViewIds.menuPrint -> {
                print()
            }
            ViewIds.menuGpx -> {
                downloadGpx()
            }
            // Deleting or refusing the plan that is set as current is blocked with a dialog
            // instead.
            ViewIds.menuDelete -> {
                if (preferenceRepo.getCurrentPlan()?.id == plan.id) {
                    ForbiddenOperationDialog.show(this, ResourceIds.forbiddenDelete)
                } else {
                    confirmDeleting()
                }
            }
            ViewIds.menuShare -> {
                share()
            }
            ViewIds.menuStart -> {
                startActivity()
            }
            ViewIds.menuWithdraw -> {
                confirmWithdrawing()
            }
            ViewIds.menuRefuse -> {
                if (preferenceRepo.getCurrentPlan()?.id == plan.id) {
                    ForbiddenOperationDialog.show(this, ResourceIds.forbiddenRefuse)
                } else {
                    confirmRefusal()
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        // Every handled item reports true; unknown ids go to the superclass.
        return true
    }

    /**
     * A saved state takes precedence over the intent, so a recreated screen shows the last plan it
     * held rather than the one originally passed. The key is the Plan class simple name, the same
     * one used by createIntent and onSaveInstanceState.
     */
    private fun setupInstancesFromIntentOrSavedInstanceState(intent: Intent, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(Plan::class.java.simpleName)) {
                plan = savedInstanceState.getSerializableCompat<Plan>(Plan::class.java.simpleName)!!
            }
            return
        }

        plan = intent.getSerializableExtraCompat<Plan>(Plan::class.java.simpleName)!!
    }

    /**
     * The order matters: the bus subscription comes first, plan must be set before bindView and
     * the helper use it, and the load starts only after the views are configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeBus()

        firebaseTracker.logEvent("x_view_plan")

        setContentView(binding.root)

        intent.also {
            setupInstancesFromIntentOrSavedInstanceState(it, savedInstanceState)
        }

        mapDownloadHelper = MapDownloadHelper(this, userUseCase, mapUseCase)

        bindView()
        loadPlanDetail()
        cacheFuturePlansIfNecessary()
        showCalendarPopupIfNeeded()
    }

    /**
     * Only replaces the stored intent; the plan shown is not changed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Saves the latest plan, including fetched or locally changed fields, so recreation starts
     * from it before the reload.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(Plan::class.java.simpleName, plan)
    }

    /**
     * Updates for other plans are ignored. Map download events are routed by status 1, 3, and 5 or
     * 6; other status values are ignored.
     */
    override fun onSubscribeEventBus(event: Any?) {
        if (event is PlanUpdateEvent) {
            val updatedPlan = event.plan
            if (updatedPlan.id == plan.id) {
                plan = updatedPlan
                loadPlanDetail()
            }
            return
        }

        if (event is MapDownloadEvent) {
            when (event.statusType) {
                1 -> {
                    onMapDownloadStart(event)
                }
                3 -> {
                    onMapDownloadComplete(event)
                }
                5, 6 -> {
                    onMapDownloadFailed(event)
                }
            }
            return
        }

        if (event is PlanReloadEvent) {
            loadPlanDetail()
        }
    }

    private fun adjustRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Two-column grid whose span sizes come from the adapter, so an item can take one or both
     * columns. A smooth scroll snaps the target item to the top. Item animations are off.
     */
    private fun setupPlanLandmarkSearchActivityRecyclerView() {
        val layoutManager = object : GridLayoutManager(this, 2) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return planLandmarkSearchActivityAdapter.getSpanSize(position)
                }
            }
        }
        binding.waypointList.also {
            it.itemAnimator = null
            it.layoutManager = layoutManager
            it.addItemDecoration(ItemOffsetDecoration(this, DimenIds.itemOffset))
            it.setBackgroundColor(ContextCompat.getColor(this, ColorRes.landmarkBackground))
            it.adapter = planLandmarkSearchActivityAdapter
        }
    }

    companion object {
        /**
         * Passed to startPlanEditActivityWithCheck to choose between editing the plan and creating
         * a new plan from it.
         */
        private const val START_TYPE_UPDATE = 1
        private const val START_TYPE_CREATE_FROM_EXISTING = 2
        /**
         * Uses the same extra key that setupInstancesFromIntentOrSavedInstanceState reads.
         */
        fun createIntent(context: Context, plan: Plan): Intent {
            return Intent(context, PlanDetailActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(Plan::class.java.simpleName, plan)
        }

        /**
         * The plan id is the request code, so each plan gets its own PendingIntent.
         * FLAG_CANCEL_CURRENT replaces an existing one for the same plan, so the extra carries the
         * latest plan.
         */
        fun getPendingIntent(context: Context?, plan: Plan): PendingIntent {
            val intent = Intent(context, PlanDetailActivity::class.java)
                .putExtra(Plan::class.java.simpleName, plan)
            return PendingIntent.getActivity(context, plan.id.toInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
