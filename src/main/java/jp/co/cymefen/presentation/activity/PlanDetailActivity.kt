/*
 * Shows one hiking plan. The plan comes from the saved state or the launching intent, and
 * `loadPlanDetail` then fetches a fresh copy together with its track and mountain cautions. The
 * results are stored in mutable fields that the render methods and the options menu read. These
 * drive the summary, the map, the altitude chart, the checkpoint and member lists, the footer
 * actions and the related activities. User actions (submit, withdraw, complete, delete, refuse,
 * GPX download, map download and update) call use cases in `lifecycleScope` coroutines or Rx
 * chains. Changes are broadcast on `RxBus`, and `onSubscribeEventBus` reacts to plan updates,
 * reloads and map download events. `plan` must be set before `bindView` runs, because the toolbar
 * reads `plan.title`.
 */
package jp.co.cymefen.presentation.activity

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.FileOutputStream
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.db.entity.DbLandmarkType
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.ActivityPlanDetailBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.MountainCaution
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.PlanTrack
import jp.co.cymefen.domain.event.PlanDeleteEvent
import jp.co.cymefen.domain.event.PlanReloadEvent
import jp.co.cymefen.domain.event.PlanUpdateEvent
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.PlanLandmarkSearchActivityAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.PlanMemberAdapter
import jp.co.cymefen.presentation.extension.*
import jp.co.cymefen.presentation.model.GridParamsProviderFactory
import jp.co.cymefen.presentation.presenter.MapDownloadHelper
import jp.co.cymefen.presentation.view.CalendarSettingsDialog
import jp.co.cymefen.presentation.view.ForbiddenOperationDialog
import jp.co.cymefen.presentation.view.MapChangeDialog
import jp.co.cymefen.presentation.view.PlanSubmitConfirmDialog
import jp.co.cymefen.presentation.view.PopupTextWindow
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.AltitudeGraphUtil
import jp.co.cymefen.util.FirebaseTracker
import jp.co.cymefen.util.RxBus
import jp.co.cymefen.util.ShareUtil
import jp.co.cymefen.util.SnackbarUtil
import jp.co.cymefen.util.worker.FuturePlansSaveWorker
import jp.co.cymefen.util.worker.PlanShareWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

@AndroidEntryPoint
class PlanDetailActivity : Hilt_PlanDetailActivity() {
    /**
     * Assigned by `DataBindingUtil.setContentView` in `onCreate`. Every render method reads it, so
     * none may run earlier.
     */
    private lateinit var binding: ActivityPlanDetailBinding

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var calendarUseCase: CalendarUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var logUseCase: LogUseCase

    @Inject
    lateinit var mapboxOfflineRepository: MapboxOfflineRepository

    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * Replaced by `loadPlanDetail`, `markPlanComplete` and matching `PlanUpdateEvent`s. Later
     * reads always see the latest copy, including click listeners that were set up earlier.
     */
    lateinit var plan: Plan
    /**
     * Null until the first successful load. `renderFooter` shows the "unknown" text for both null
     * and empty.
     */
    private var acceptablePrefectures: List<Prefecture>? = null
    /**
     * Filled by `loadPlanDetail` before `renderPlan`. Null or empty hides the caution layout.
     */
    private var mountainCautions: List<MountainCaution>? = null
    private var dbLandmarkTypes: List<DbLandmarkType>? = null
    /**
     * Set only after a successful load. It is only read inside the same coroutine, after it has
     * been assigned.
     */
    private lateinit var planTrack: PlanTrack

    private val firebaseTracker by lazy { FirebaseTracker.getInstance(this) }
    /**
     * Becomes true on the first successful load and is never reset. It keeps old content visible
     * during reloads, and every options menu item checks it.
     */
    private var isLoaded = false

    /**
     * Kept as a field so the delete listener can copy the adapter's current member list back into
     * the plan.
     */
    private var memberAdapter: PlanMemberAdapter? = null

    /**
     * Created once, so the grid set up in `bindView` and the lists submitted after each load share
     * the same adapter.
     */
    private val planLandmarkSearchActivityAdapter = PlanLandmarkSearchActivityAdapter()
    /**
     * Cancelled by the progress dialog's cancel callback in `downloadGpx`.
     */
    private var downloadGpxJob: Job? = null
    /**
     * Holds the downloaded body between the download and the document picker result. It is closed
     * when replaced or once the picker returns.
     */
    private var gpxResponseBody: ResponseBody? = null

    /**
     * Applied to the checkpoint and member lists. `renderCheckpoint` later replaces the checkpoint
     * list's layout manager with a default vertical one.
     */
    private fun adjustRecyclerView(v: RecyclerView) {
        v.apply {
            layoutManager = LinearLayoutManager(this@PlanDetailActivity, RecyclerView.VERTICAL, false)
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
        }
    }

    /**
     * One-time view setup, run from `onCreate` before any data has loaded.
     */
    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, null, plan.title)
        adjustRecyclerView(binding.checkpointRecyclerView)
        adjustRecyclerView(binding.memberRecyclerView)

        binding.mapLayout.setRoundCorners()
        binding.mapView.bind(firstShow = true)

        // The premium check happens once here. A user who upgrades while this screen is open still
        // sees the banner until it is recreated.
        if (!userUseCase.isPremium()) {
            binding.arrivalTimePredictionBanner.visibility = View.VISIBLE
            binding.arrivalTimePredictionBanner.setOnClickListener {
                firebaseTracker.trackEvent("x_plan_detail_top_banner_click")
                startActivity(
                    WebViewActivity.createIntent(
                        this,
                        "https://help.example/hc/ja/articles/900005342906",
                        "",
                        true,
                        "about_arrival_time_prediction",
                    ),
                )
            }
        }

        // グラフのデザイン
        binding.chartView.apply {
            // The chart is fixed in place and not zoomable. The no-data text stays visible until
            // `renderAltitudeGraph` sets data, and comes back after `clear()`.
            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            description = null
            setBorderColor(ContextCompat.getColor(this@PlanDetailActivity, R.color.md_grey_400))
            // 初期表示のコメント
            setNoDataText(getString(R.string.altitude_loading))
            setNoDataTextColor(getColor(R.color.md_blue_grey_500))
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            legend.isEnabled = false

            // y軸の右側に数字を表示しない
            axisRight.setDrawLabels(false)
        }

        setupPlanLandmarkSearchActivityRecyclerView()
    }

    /**
     * Enqueues the worker only when the plan has an owner who is not the current user. Ownerless
     * plans and the user's own plans return early.
     */
    private fun cacheFuturePlansIfNecessary() {
        val user = plan.user ?: return
        if (userUseCase.isMe(user.id)) {
            return
        }

        FuturePlansSaveWorker.enqueue(this)
    }

    /**
     * Deprecated plans get no banner. The stored offline map for `plan.mapId` is read on the IO
     * scheduler, and the banner is rendered on the main thread.
     */
    private fun checkDownloadedMapStatus() {
        if (plan.isDeprecated) return

        disposables.add(
            mapboxOfflineRepository.getMapRx(plan.mapId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ downloadedMap ->
                    renderBannerIfNeeded(
                        currentMap = plan.map,
                        downloadedMap = downloadedMap,
                    )
                }, {
                    showErrorToast(it)
                }),
        )
    }

    /**
     * The confirmation callback deletes the plan currently held in the `plan` field.
     */
    private fun confirmDeleting() {
        RidgeDialog(this).showConfirmDialog(R.string.dialog_description_delete_plan, true) {
            deletePlan(plan)
        }
    }

    /**
     * Asks before leaving someone else's plan. Only the positive button sends the refusal.
     */
    private fun confirmRefusal() {
        MaterialDialog(this).apply {
            title(R.string.dialog_title_refuse_plan_entry)
            negativeButton(R.string.cancel)
            positiveButton(R.string.dialog_positive_refuse_plan_entry) {
                showProgress()

                // When the current user is not among `planMembers`, this returns before `refuse`
                // is called.
                val memberId = getMyMemberId() ?: return@positiveButton
                lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    hideProgress()
                    showErrorToast(throwable)
                }) {
                    // Only the member id is sent. No bus event or reload is triggered here.
                    planUseCase.refuse(memberId)
                    hideProgress()
                }
            }
            show()
        }
    }

    /**
     * The submit confirmation dialog receives the plan so it can show it before `submit(true)`
     * runs.
     */
    private fun confirmSubmitting() {
        PlanSubmitConfirmDialog.show(this, plan) {
            submit(true)
        }
    }

    /**
     * Shared by the footer withdraw button and the withdraw menu item. Both end in
     * `submit(false)`.
     */
    private fun confirmWithdrawing() {
        RidgeDialog(this).apply {
            title(R.string.dialog_title_withdraw_plan)
            message(R.string.dialog_description_withdraw_plan)

            negativeButton(android.R.string.cancel)

            positiveButton(R.string.dialog_positive_withdraw_plan) {
                submit(false)
            }

            show()
        }
    }

    /**
     * The steps run in order. If the server delete throws, nothing after it runs: the handler
     * hides the progress and shows a toast, and the screen stays open.
     */
    private fun deletePlan(plan: Plan) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
        }) {
            planUseCase.deletePlan(plan.id)

            // Runs only after `deletePlan` returned, so the calendar entry is removed only for a
            // plan the server accepted deleting.
            calendarUseCase.deletePlanEvent(this@PlanDetailActivity, plan)

            hideProgress()
            // Sent with the id only, so other screens holding this plan can drop it.
            RxBus.getInstance().send(PlanDeleteEvent(plan.id))

            // Re-enqueues the worker after the deletion, as `submit` does after a change.
            FuturePlansSaveWorker.enqueue(this@PlanDetailActivity)

            showToast(R.string.plan_deleted, Toast.LENGTH_SHORT)

            finish()
        }
    }

    /**
     * Cancelling the progress dialog cancels the running download job, so the picker never opens
     * for it.
     */
    private fun downloadGpx() {
        showProgress {
            downloadGpxJob?.cancel()
            dismissProgress()
        }

        downloadGpxJob = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            // Returns the suggested file name and the still-open response body. The body's bytes
            // are read later in `saveGpxLauncher`.
            val (fileName, responseBody) = planUseCase.downloadGpx(plan.id)

            // Any body kept from an earlier download that never reached the picker result is
            // closed before it is replaced.
            gpxResponseBody?.close()
            gpxResponseBody = responseBody
            dismissProgress()

            // `ACTION_CREATE_DOCUMENT` lets the user choose where to save. The file name from the
            // server is offered as the title.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_TITLE, fileName)
            saveGpxLauncher.launch(intent)
        }
    }

    /**
     * Passes the source labels and the plan id to the helper, which shows the download dialog.
     */
    private fun downloadMap(map: Map) {
        mapDownloadHelper.showMapDownloadDialog(map, "plan", "plan_detail", planId = plan.id)
    }

    /**
     * Marks the plan as loaded, shows content and footer, and rebuilds the options menu so items
     * gated on `isLoaded` appear.
     */
    internal fun finishCancelableLoading() {
        isLoaded = true
        binding.loadingView.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
        binding.footer.visibility = View.VISIBLE
        invalidateOptionsMenu()
    }

    /**
     * Returns null when the current user is not in the plan's member list. This decides whether
     * the refuse menu item shows.
     */
    private fun getMyMemberId(): Long? {
        val myUserId = userUseCase.getMyUserId()
        val myPlanMember = plan.getPlanMemberOf(myUserId) ?: return null
        return myPlanMember.id
    }

    /**
     * Map download events carry any map, so each handler uses this id comparison to ignore maps
     * other than this plan's.
     */
    private fun isDownloadedPlanMap(map: Map): Boolean {
        return map.id == plan.mapId
    }

    /**
     * A plan with no owner counts as not the user's own.
     */
    private fun isMyOwnPlan(): Boolean {
        val user = plan.user ?: return false

        return userUseCase.isMe(user.id)
    }

    /**
     * Runs from `onCreate`, after a successful member edit, on a matching `PlanUpdateEvent` and on
     * `PlanReloadEvent`. Each run re-renders every section.
     */
    private fun loadPlanDetail() {
        startCancelableLoading()

        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.loadingView.visibility = View.GONE
            showErrorToast(throwable)
        }) {
            // The three requests start together and use the ids of the plan held before this
            // reload. The awaits below only order when their results are stored.
            val mountainCautionsDeferred = async { mapUseCase.getMapWithMountainCautions(plan.mapId) }
            val planDeferred = async { planUseCase.getPlan(plan.id) }
            val planTrackDeferred = async { planUseCase.getPlanTrack(plan.id) }

            // If any await throws, the exception handler shows a toast and hides the loading view.
            // A plan that never loaded keeps its content and menus hidden, since they would act
            // on the plan as the intent gave it; the remaining fields keep their earlier values.
            mountainCautions = mountainCautionsDeferred.await().mountainCautions
            plan = planDeferred.await()
            // Taken from the freshly loaded plan, so the footer reflects the server's current
            // prefecture list.
            acceptablePrefectures = plan.submittablePrefectures
            // This call starts only after the plan has arrived, so it is not part of the parallel
            // fetches.
            dbLandmarkTypes = mapUseCase.getDbLandmarkTypes()
            planTrack = planTrackDeferred.await()

            // The content is made visible first, so the render calls below fill views the user can
            // already see.
            finishCancelableLoading()
            // Uses the refreshed `plan.mapId` and `plan.map` to decide the download or update
            // banner.
            checkDownloadedMapStatus()
            renderPlan(plan)
            renderAltitudeGraph(plan, planTrack)
            // A track with null coordinates draws an empty line set instead of failing.
            renderMapLines(planTrack.planCoords.orEmpty())
            renderCheckpoint(plan.checkpoints)
            renderFooter(plan, acceptablePrefectures)
            renderMember()

            invalidateOptionsMenu()

            // Only checkpoints tied to a landmark give ids. For example, checkpoints with
            // landmarks 10 and 20 plus one without give [10, 20].
            val landmarkIds = plan.checkpoints?.mapNotNull { checkpoint -> checkpoint.landmark?.id }.orEmpty()
            // A failed search or a null body yields an empty list. The section is then hidden
            // instead of the load's exception handler running.
            val activities = runCatching {
                when {
                    landmarkIds.isEmpty() -> ActivitiesResponse(emptyList())
                    else -> {
                        val param = ActivitySearchParameter.empty()
                        // Each landmark id becomes one suggestion of kind "landmark" with an empty
                        // name. At most 2 activities are requested.
                        param.suggestions = ArrayList(landmarkIds.map { landmarkId -> Suggestion(landmarkId, "", "landmark") })
                        param.limit = 2
                        activityUseCase.searchActivities(param).body()
                    }
                }
            }.getOrNull()?.activities.orEmpty()
            renderLandmarkSearchActivities(activities, landmarkIds)
        }
    }

    /**
     * The flag is set on the local plan before the request, because `PlanPost` is built from it.
     */
    private fun markPlanComplete() {
        showProgress()
        plan.completed = true
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
        }) {
            val updatedPlan = planUseCase.putPlan(PlanPost(plan))
            // The server's response replaces the local plan, so the footer is rendered from what
            // the server stored.
            plan = updatedPlan
            renderFooter(plan, acceptablePrefectures)

            // Other screens holding this plan receive the completed version.
            RxBus.getInstance().send(PlanUpdateEvent(plan))

            hideProgress()
        }
    }

    /**
     * Only this plan's map is handled. Events without info or map are ignored.
     */
    private fun onMapDownloadComplete(event: MapDownloadEvent) {
        val downloadMapInfo = event.info ?: return
        val map = downloadMapInfo.map ?: return

        // A completed download of this plan's map hides the banner and goes through
        // openMapIfPossible, which records the plan id for the next activity log.
        if (!isDownloadedPlanMap(map)) {
            return
        }
        // The download finished, so the banner is hidden before the map is opened.
        binding.mapBannerLayout.visibility = View.GONE

        MapDownloadHelper.openMapIfPossible(
            this,
            mapUseCase,
            preferenceRepo,
            event,
            plan.map,
            null,
            "plan_detail",
        ) {
            logUseCase.savePlanIdForActivity(plan.id)
        }
    }

    /**
     * Re-enables the banner button with the download text, so the user can try again.
     */
    private fun onMapDownloadFailed(event: MapDownloadEvent) {
        val downloadMapInfo = event.info ?: return
        val map = downloadMapInfo.map ?: return

        if (isDownloadedPlanMap(map)) {
            setBannerButtonActive(R.string.plan_download)
        }
    }

    /**
     * Disables the banner button while this plan's map is downloading, so a second download cannot
     * start from it.
     */
    private fun onMapDownloadStart(event: MapDownloadEvent) {
        val downloadMapInfo = event.info ?: return
        val map = downloadMapInfo.map ?: return

        if (isDownloadedPlanMap(map)) {
            setBannerButtonInactive()
        }
    }

    /**
     * Tries an external handler for the print URL first. If no app can handle it, the URL opens in
     * the in-app WebView.
     */
    private fun print() {
        try {
            val uri = Uri.parse(plan.printUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            startActivity(WebViewActivity.createIntent(this, plan.printUrl))
        }
    }

    /**
     * The chart shows only when the plan has checkpoints. It is cleared when the track has no
     * coordinates. The first part of `createEntries` holds the x-axis labels and the second part
     * holds the data points.
     */
    private fun renderAltitudeGraph(plan: Plan, track: PlanTrack) {
        binding.chartView.visibility = if (!plan.checkpoints.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (track.planCoords.isNullOrEmpty()) {
            binding.chartView.clear()
        } else {
            val altitudeEntries = AltitudeGraphUtil.createEntries(track)

            val altitudeDataSet = LineDataSet(altitudeEntries.second, "").apply {
                color = ContextCompat.getColor(this@PlanDetailActivity, R.color.md_green_400)
                setDrawCircles(false)
                setDrawValues(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(this@PlanDetailActivity, R.drawable.gradient_altitude_graph_line)
                setDrawHorizontalHighlightIndicator(false)
                setDrawVerticalHighlightIndicator(false)
            }
            binding.chartView.xAxis.valueFormatter = IndexAxisValueFormatter(altitudeEntries.first)
            // `true` forces exactly 8 evenly spaced labels, whatever the data length.
            binding.chartView.xAxis.setLabelCount(8, true)
            // Rounds the x value to the nearest label index. For example, 2.6 becomes index 3;
            // with only 3 labels, index 3 is out of range and gives an empty label.
            binding.chartView.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val axisLabels = altitudeEntries.first
                    val index = Math.round(value)
                    if (index < 0 || axisLabels.size <= index) {
                        return ""
                    }
                    return axisLabels[index]
                }
            }

            binding.chartView.apply {
                axisLeft.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Truncates to whole metres. For example, 1234.7 is shown as "1234m".
                        return "${value.toInt()}m"
                    }
                }

                axisLeft.setDrawGridLines(true)
                axisLeft.setDrawZeroLine(true)
                // The chart redraws from this data set, replacing the loading or no-data text.
                data = LineData(altitudeDataSet)
                invalidate()
            }
        }
    }

    /**
     * Nothing is shown without a current map. No banner is shown when a downloaded copy exists and
     * `isStructured` is true. Otherwise a download button appears when nothing is stored, or an
     * update button when a stored copy exists.
     */
    private fun renderBannerIfNeeded(
        currentMap: Map?,
        downloadedMap: Map,
    ) {
        currentMap ?: return

        // Here a stored map with id 0 counts as "no downloaded copy".
        val hasDownloadedPlanMap = (downloadedMap.id != 0L)

        if (hasDownloadedPlanMap && downloadedMap.isStructured) return

        binding.mapBannerLayout.visibility = View.VISIBLE
        binding.mapBannerNameTextView.text = currentMap.name

        // Each render replaces the button's click listener, so only the branch chosen last stays
        // active.
        if (!hasDownloadedPlanMap) {
            binding.mapBannerDescriptionTextView.setText(R.string.plan_downloaded_map_title)
            binding.mapBannerButton.setText(R.string.plan_download)
            binding.mapBannerButton.setOnClickListener {
                downloadMap(currentMap)
            }
        } else {
            binding.mapBannerDescriptionTextView.setText(R.string.plan_recent_map_version)
            binding.mapBannerButton.setText(R.string.plan_update)
            binding.mapBannerButton.setOnClickListener {
                updateMapMeta(currentMap)
            }
        }
    }

    /**
     * Null or empty checkpoints hide both the map preview and the list. Otherwise both are shown,
     * with a new adapter on every render.
     */
    private fun renderCheckpoint(checkpoints: ArrayList<Checkpoint>?) {
        if (checkpoints.isNullOrEmpty()) {
            binding.mapLayout.visibility = View.GONE
            binding.checkpointRecyclerView.visibility = View.GONE
            return
        }

        binding.mapLayout.visibility = View.VISIBLE
        // Tapping the preview opens the full map screen, using the id and name of the plan held
        // when the tap happens.
        binding.mapLayout.setOnClickListener {
            startActivity(
                PlanDetailMapActivity.createIntent(
                    this,
                    plan.id,
                    plan.name,
                ),
            )
        }

        // Landmark types loaded in `loadPlanDetail` are passed in so the map can style each
        // checkpoint.
        binding.mapView.showCheckpoints(checkpoints, dbLandmarkTypes)

        binding.checkpointRecyclerView.visibility = View.VISIBLE
        val adapter = PlanCourseTimeAdapter(this, plan, null, false)
        binding.checkpointRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.checkpointRecyclerView.adapter = adapter
        adapter.renderExpandedView()
    }

    /**
     * Private details (address, phone, insurance, gear, food, emergency info) are filled only when
     * the current user owns the plan.
     */
    private fun renderDetailSection() {
        if (!userUseCase.isMe(plan.user?.id)) return

        binding.detailLayout.visibility = View.VISIBLE

        binding.nameAndAddressTextView.text = plan.getNameAndAddressFormattedText(this)
        binding.phoneNumberTextView.text = plan.getOwnerPhoneNumberFormattedText(this)
        binding.mountainInsuranceTextView.text = plan.getMountainInsuranceFormattedText(this)
        binding.mountainGroupTextView.text = plan.getMountainGroupFormattedText(this)
        binding.gearTextView.text = plan.getGearFormattedText(this)
        binding.foodTextView.text = plan.getFoodAndSnackAndWaterFormattedText(this)
        binding.emergencyInfoTextView.text = plan.getOwnerEmergencyInfoFormattedText(this)
    }

    /**
     * Municipalities are joined with the default ", " separator. For example, two prefectures
     * whose municipalities are A and B give "A, B" inside the format string.
     */
    private fun renderFooter(plan: Plan, acceptablePrefectures: List<Prefecture>?) {
        binding.acceptablePrefecturesTextView.text = if (!acceptablePrefectures.isNullOrEmpty()) {
            val municipalities = acceptablePrefectures.asIterable().joinToString(transform = { pref -> pref.municipality })
            getString(R.string.plan_acceptable_prefectures, municipalities)
        } else {
            getString(R.string.plan_acceptable_prefectures_unknown)
        }

        // A completed plan shows only the completed layout. None of the action buttons below are
        // set up.
        if (plan.completed) {
            binding.planCompletedLayout.visibility = View.VISIBLE
            binding.planActionLayout.visibility = View.GONE
        } else {
            binding.planCompletedLayout.visibility = View.GONE
            binding.planActionLayout.visibility = View.VISIBLE

            binding.withdrawButton.setOnClickListener {
                confirmWithdrawing()
            }
            binding.startActivityButton.setOnClickListener {
                startActivity()
            }
            binding.descentButton.setOnClickListener {
                showCompleteConfirmDialog()
            }

            // Same rule as `isMyOwnPlan`, but applied to the plan passed in.
            val isMyOwnPlan = plan.user?.let { userUseCase.isMe(it.id) } ?: false
            val isExpired = plan.expired
            val isSubmitted = plan.submitted

            if (isMyOwnPlan) {
                renderFooterForOwner(isExpired, isSubmitted)
            } else {
                renderFooterForMember(plan, isSubmitted)
            }
        }
    }

    /**
     * Visibility follows two flags. When the plan is neither submitted nor expired, submit shows.
     * When it is submitted and not expired, start shows. When it is expired, the not-descended
     * notice and descent button show. When it is submitted and expired, withdraw also shows.
     */
    private fun renderFooterForOwner(isExpired: Boolean, isSubmitted: Boolean) {
        binding.submitAllButton.visibility = if (!isSubmitted && !isExpired) View.VISIBLE else View.GONE
        binding.startActivityButton.visibility = if (isSubmitted && !isExpired) View.VISIBLE else View.GONE
        binding.planNotDescendView.visibility = if (isExpired) View.VISIBLE else View.GONE
        binding.descentButton.visibility = if (isExpired) View.VISIBLE else View.GONE
        binding.withdrawButton.visibility = if (isSubmitted && isExpired) View.VISIBLE else View.GONE

        binding.submitAllButton.apply {
            // The button stays visible but disabled while `canSubmit()` is false. The invalid-item
            // count below explains why.
            isEnabled = plan.canSubmit()
            setOnClickListener {
                confirmSubmitting()
            }
        }

        if (plan.canSubmit()) {
            binding.invalidCountView.visibility = View.GONE
            binding.submitAllButton.setText(R.string.plan_submit)
        } else {
            // The count is refreshed only in the state where the view will be visible.
            if (!isSubmitted && !isExpired) {
                val invalidItemCount = plan.inValidItemCount
                binding.invalidCountView.text = getString(R.string.plan_invalid_item_count, invalidItemCount)
            }

            binding.invalidCountView.visibility = if (!isSubmitted && !isExpired) View.VISIBLE else View.GONE
        }
    }

    /**
     * Before submission, the current user sees only the not-submitted notice. After submission,
     * the current user must be a member, or the method returns without changing the views.
     */
    private fun renderFooterForMember(plan: Plan, isSubmitted: Boolean) {
        if (!isSubmitted) {
            binding.planNotSubmittedView.visibility = View.VISIBLE
            binding.memberInfoButton.visibility = View.GONE
            binding.memberInfoAlertView.visibility = View.GONE
            return
        }

        val planMember = plan.getPlanMemberOf(userUseCase.getMyUserId()) ?: return
        binding.memberInfoButton.setOnClickListener {
            cymefenMemberLauncher.launch(
                PlanEditCymefenMemberActivity.createIntent(
                    this,
                    planMember,
                ),
            )
        }

        // `selfFilled` chooses between the alert plus "enter information" text and the "re-enter"
        // text. The notice is hidden in both cases.
        if (!planMember.selfFilled) {
            binding.memberInfoAlertView.visibility = View.VISIBLE
            binding.planNotSubmittedView.visibility = View.GONE
            binding.memberInfoButton.visibility = View.VISIBLE
            binding.memberInfoButton.setText(R.string.plan_end_enter_member_information)
        } else {
            binding.memberInfoAlertView.visibility = View.GONE
            binding.planNotSubmittedView.visibility = View.GONE
            binding.memberInfoButton.visibility = View.VISIBLE
            binding.memberInfoButton.setText(R.string.plan_restart_enter_member_information)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. Only `RESULT_OK` triggers a reload.
     */
    private val cymefenMemberLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            loadPlanDetail()
        }
    }

    /**
     * The body kept by downloadGpx is written only if the user picked a destination. A cancelled
     * picker closes the body without writing it.
     */
    private val saveGpxLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val responseBody = gpxResponseBody ?: return@registerForActivityResult
        // The field is cleared first, so a later download cannot close or reuse this body a second
        // time.
        gpxResponseBody = null
        val resultData = result.data ?: return@registerForActivityResult responseBody.close()
        val uri = resultData.data ?: return@registerForActivityResult responseBody.close()

        // The chosen document is opened in write mode. The body is copied in chunks until `read`
        // returns -1.
        contentResolver.openFileDescriptor(uri, "w").use {
            FileOutputStream(it?.fileDescriptor).use { outputStream ->
                val buffer = ByteArray(200 * 1024)
                var length: Int
                while (responseBody.byteStream().read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.flush()
            }
        }

        // The body is closed once the write finishes, so it is not kept after saving.
        responseBody.close()

        SnackbarUtil.show(this, R.string.plan_save_gpx_succeeded)
    }

    /**
     * The whole section hides when no activities came back. Premium users get a clickable grid,
     * and others get a layout that opens the premium page.
     */
    private fun renderLandmarkSearchActivities(activities: List<Activity>, landmarkIds: List<Long>) {
        binding.landmarkSearchLayout.visibility = if (activities.isNotEmpty()) View.VISIBLE else View.GONE
        if (activities.isEmpty()) return

        // The two layouts always have opposite visibility, because both read the same premium
        // flag.
        binding.landmarkSearchActivityLayoutForPremium.visibility = if (userUseCase.isPremium()) View.VISIBLE else View.GONE
        binding.landmarkSearchActivityLayoutForFree.visibility = if (!userUseCase.isPremium()) View.VISIBLE else View.GONE

        if (userUseCase.isPremium()) {
            val gridParams = GridParamsProviderFactory(this).create(16, 0)
            val itemList = arrayListOf<PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem>()
            // `position` and the grid parameters both come from the index, so items alternate
            // between the two columns.
            activities.forEachIndexed { index, activity ->
                itemList.add(
                    PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem.Activity(
                        activity,
                        gridParams.getTwoGridParams(index),
                        position = index,
                        onClick = {
                            startActivity(ActivityDetailActivity.createIntent(this, activity, "plan_detail"))
                        },
                    ),
                )
            }
            planLandmarkSearchActivityAdapter.submitList(itemList)

            binding.landmarkSearchMoreButton.setOnClickListener {
                // Passes every landmark id, not only those whose activities were shown.
                startActivity(ActivityListActivity.createIntentForPlanLandmarkSearch(this, landmarkIds))
            }
        } else {
            binding.landmarkSearchActivityLayoutForFree.setOnClickListener {
                startActivity(PremiumLpActivity.createIntentForPlanLandmarkSearch(this))
            }
        }
    }

    /**
     * Deprecated plans draw no course line, which matches the skipped banner in
     * `checkDownloadedMapStatus`.
     */
    private fun renderMapLines(coords: List<Coord>) {
        if (plan.isDeprecated) return

        binding.mapView.showMapLinesByCoords(coords)
    }

    /**
     * No members hides the list. Otherwise a new adapter is built each render, using the owner and
     * the current user so member statuses can be shown.
     */
    private fun renderMember() {
        if (plan.planMembers.isNullOrEmpty()) {
            binding.memberRecyclerView.visibility = View.GONE
            return
        }

        memberAdapter = PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_WITH_STATUS)
            .members(plan.planMembers)
            .onMemberClickListener(object : PlanMemberAdapter.OnMemberClickListener {
                override fun onMemberClick(member: PlanMember) {
                    if (member.user != null) {
                        startActivity(UserDetailActivity.createIntent(this@PlanDetailActivity, member.user))
                    } else {
                        startActivity(PlanEditExternalMemberDetailActivity.createIntent(this@PlanDetailActivity, member))
                    }
                }
            })
            .onMemberDeleteListener(object : PlanMemberAdapter.OnMemberDeleteListener {
                override fun onMemberDelete(member: PlanMember) {
                    // Only the in-memory plan is updated. No request is sent from this listener.
                    plan.planMembers = memberAdapter?.members
                }
            })
            .ownerId(plan.user?.id ?: 0L)
            .myUserId(userUseCase.getMyUserId())
            .build()

        binding.memberRecyclerView.adapter = memberAdapter
        binding.memberRecyclerView.visibility = View.VISIBLE
    }

    private fun renderPlan(plan: Plan) {
        // plan title
        title = plan.title
        // A null or empty title falls back to the "unknown" string.
        binding.titleTextView.text = if (!plan.title.isNullOrEmpty()) plan.title else getString(R.string.unknown)

        // description
        binding.descriptionTextView.text = if (!plan.description.isNullOrEmpty()) plan.description else getString(R.string.unknown)

        // start at
        val formattedStartAt = plan.formattedStartAt

        // An empty formatted start date shows the "unknown date" sub-text instead.
        if (formattedStartAt.isEmpty()) {
            binding.startAtTextView.setDetailText(getString(R.string.plan_unknown_date_sub_text))
        } else {
            binding.startAtTextView.setDetailText(formattedStartAt)
        }

        // day
        if (plan.hasUndecidedStartTime) {
            binding.dayCountTextView.setDetailText(getString(R.string.unknown))
        } else {
            binding.dayCountTextView.setDetailText(plan.getFormattedDay(this))
        }

        // members
        binding.memberCountTextView.setDetailText(getString(R.string.format_number_member, plan.memberCount))

        // map
        val mapName = plan.mapName
        // The map name is hidden behind "unknown" when it is empty or the plan is not available.
        if (mapName.isEmpty() || !plan.isPlanAvailable) {
            binding.mapTextView.setDetailText(getString(R.string.unknown))
        } else {
            binding.mapTextView.setDetailText(mapName)
        }

        // gpx data tips
        binding.gpxDataTips.setOnClickListener {
            PopupTextWindow.show(this, binding.gpxDataTips, getString(R.string.gpx_data_tips))
        }

        // gpx download button
        binding.gpxDownloadButton.setIcon(if (userUseCase.isPremium()) null else ContextCompat.getDrawable(this, R.drawable.icon_premium_lock))
        binding.gpxDownloadButton.setOnClickListener {
            if (userUseCase.isPremium()) {
                downloadGpx()
            } else {
                startActivity(PremiumLpActivity.createIntentForGpxDownload(this))
            }
        }

        // mountain caution
        binding.cautionInformationLayout.visibility = if (!mountainCautions.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.mapDetailButton.setOnClickListener {
            // Does nothing when the plan has no map.
            plan.map?.let { startActivity(MapDetailActivity.createIntent(this, it)) }
        }

        binding.courseConstantView.showCourseConstantIfNeeded(plan.courseConstant, getString(R.string.unit_pace))
        binding.courseConstantView.showCourseTimeMultiplierIfNeeded(plan)

        binding.planSummaryView.render(plan)

        // Runs last. It returns early for plans the user does not own.
        renderDetailSection()
    }

    /**
     * Created in `onCreate` after injection, because it needs the injected use cases.
     */
    private lateinit var mapDownloadHelper: MapDownloadHelper

    /**
     * Restores the button with the given label after a failure or when a retry is needed.
     */
    private fun setBannerButtonActive(buttonTextId: Int) {
        binding.mapBannerButton.setText(buttonTextId)
        binding.mapBannerButton.isEnabled = true
    }

    /**
     * Shown while a download or update is running. It disables taps so nothing is started twice.
     */
    private fun setBannerButtonInactive() {
        binding.mapBannerButton.setText(R.string.plan_updating)
        binding.mapBannerButton.isEnabled = false
    }

    /**
     * A saved state takes priority over the intent. All four places that store or read the plan
     * use `Plan`'s simple class name as the key.
     */
    private fun setupInstancesFromIntentOrSavedInstanceState(
        intent: Intent,
        savedInstanceState: Bundle?,
    ) {
        if (savedInstanceState != null) {
            val type = Plan::class.java.simpleName
            if (savedInstanceState.containsKey(type)) {
                plan = savedInstanceState.getSerializableCompat(type) as Plan
            }
        } else {
            val type = Plan::class.java.simpleName
            plan = intent.getSerializableExtraCompat(type) as Plan
        }
    }

    private fun setupPlanLandmarkSearchActivityRecyclerView() {
        // A two-span grid whose smooth scroll uses a custom speed. The span of each item comes
        // from the adapter.
        val gridLayoutManager = object : GridLayoutManager(this, 2) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                    // scrolls slower than the default speed
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Milliseconds per pixel. For example, at 400 dpi this gives 0.5 ms per
                        // pixel.
                        return 200f / displayMetrics.densityDpi
                    }
                }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return planLandmarkSearchActivityAdapter.getSpanSize(position)
            }
        }
        // With no item animator, `submitList` changes appear without animation.
        binding.landmarkSearchRecyclerView.itemAnimator = null
        binding.landmarkSearchRecyclerView.layoutManager = gridLayoutManager
        binding.landmarkSearchRecyclerView.addItemDecoration(ItemOffsetDecoration(this, R.dimen.default_offset))
        binding.landmarkSearchRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.md_blue_grey_50))
        binding.landmarkSearchRecyclerView.adapter = planLandmarkSearchActivityAdapter
    }

    /**
     * Queues the share worker, records the share for the plan, then opens the share sheet with the
     * plan's URL and title.
     */
    private fun share() {
        PlanShareWorker.enqueue(this)

        firebaseTracker.trackPlanShare(plan.id, "share")
        ShareUtil.share(this, plan.shareUrl, plan.title)
    }

    /**
     * Shown at most once for this key. It is marked as shown before it appears, so dismissing it
     * does not bring it back.
     */
    private fun showCalendarPopupIfNeeded() {
        val toolTipName = "key_calendar_popup"
        if (toolTipUseCase.isShown(toolTipName)) return

        toolTipUseCase.markAsShown(toolTipName)
        CalendarSettingsDialog.show(this, object : CalendarSettingsDialog.OnPositiveListener {
            override fun onPositive() {
                startActivity(SettingsCalendarActivity.createIntent(this@PlanDetailActivity))
            }
        })
    }

    /**
     * The positive button marks the plan complete through `markPlanComplete`.
     */
    private fun showCompleteConfirmDialog() {
        RidgeDialog(this).apply {
            title(R.string.dialog_title_complete_plan)
            message(R.string.dialog_description_complete_plan)

            negativeButton(R.string.cancel)

            positiveButton(R.string.dialog_positive_complete_plan) {
                markPlanComplete()
            }

            show()
        }
    }

    /**
     * Takes no arguments, unlike `Activity.startActivity(Intent)`. Without a map it does nothing.
     * With a downloaded map, it records the plan id for the next log and may show the map change
     * dialog before logging. Otherwise it starts the download flow.
     */
    private fun startActivity() {
        val map = plan.map ?: return

        if (mapUseCase.isDownloadedMap(map.id)) {
            logUseCase.savePlanIdForActivity(plan.id)
            MapChangeDialog.showIfNeeded(
                this,
                mapUseCase,
                preferenceRepo,
                map.id,
                executeCallback = {
                    startLogActivity()
                },
            )
        } else {
            downloadMap(map)
        }
    }

    /**
     * On a reload, the previous content stays visible under the loading view. The first load hides
     * content and footer. The menu is rebuilt so `isLoaded` gating applies.
     */
    private fun startCancelableLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.content.visibility = if (isLoaded) View.VISIBLE else View.GONE
        binding.footer.visibility = if (isLoaded) View.VISIBLE else View.GONE
        invalidateOptionsMenu()
    }

    /**
     * Uses the id of the plan's map. It is only reached through `startActivity`, which has already
     * checked that the map is not null.
     */
    private fun startLogActivity() {
        firebaseTracker.trackEvent("x_view_plan_start_activity")
        startActivity(LogActivity.createIntent(this, plan.map!!.id, "plan_detail"))
    }

    /**
     * `checkBeforeEdit` decides whether to call back. Only the callback opens the editor, passing
     * the current plan and the start type.
     */
    private fun startPlanEditActivityWithCheck(startType: Int) {
        planUseCase.checkBeforeEdit(this, disposables, plan) {
            startActivity(PlanEditActivity.createIntent(this, startType, plan))
        }
    }

    /**
     * The flag is set on the local plan so `PlanPost` carries it. The server's copy travels only
     * in the bus event.
     */
    private fun submit(isSubmitted: Boolean) {
        plan.submitted = isSubmitted
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            val updatedPlan = planUseCase.putPlan(PlanPost(plan))

            // The event carries the server's copy, so listeners with the same plan id can pick up
            // the change.
            RxBus.getInstance().send(PlanUpdateEvent(updatedPlan))
            FuturePlansSaveWorker.enqueue(this@PlanDetailActivity)
            showToast(if (isSubmitted) R.string.plan_submitted else R.string.plan_withdrawn, Toast.LENGTH_SHORT)

            dismissProgress()
        }
    }

    /**
     * Reads the map metadata by id, then updates the stored offline copy. Success hides the
     * banner, and failure restores the update button.
     */
    private fun updateMapMeta(map: Map) {
        setBannerButtonInactive()

        disposables.add(
            mapUseCase.getMapRx(map.id)
                .flatMap {
                    mapboxOfflineRepository.updateMapRx(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.mapBannerLayout.visibility = View.GONE
                    showToastMessage(R.string.plan_refresh_with_latest_map_description)
                }, {
                    setBannerButtonActive(R.string.plan_update)
                    showErrorToast(it)
                }),
        )
    }

    /**
     * The order matters. `super` injects the dependencies, the binding and plan must exist before
     * `bindView`, and loading starts only after the views are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeBus()
        firebaseTracker.trackEvent("x_view_plan")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_detail)

        val intent = intent

        setupInstancesFromIntentOrSavedInstanceState(intent, savedInstanceState)
        mapDownloadHelper = MapDownloadHelper(this, userUseCase, mapUseCase)

        bindView()
        loadPlanDetail()
        cacheFuturePlansIfNecessary()
        showCalendarPopupIfNeeded()
    }

    /**
     * Rebuilt after every `invalidateOptionsMenu`. An undecided start time lets an expired plan
     * still be started. For example, an owned, submitted, unexpired plan with a map shows withdraw
     * and hides start.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val isMyOwnPlan = isMyOwnPlan()
        val isDisplayableDeletePlanAction = isMyOwnPlan || plan.user == null
        val canStartPlan = plan.map != null && !plan.completed && (!plan.expired || plan.hasUndecidedStartTime)
        val canCompleteOrWithdrawPlan = isMyOwnPlan && canStartPlan && plan.submitted
        val canWithdrawPlanEntry = !isMyOwnPlan && getMyMemberId() != null

        menuInflater.inflate(R.menu.plan_detail, menu)
        menu.findItem(R.id.action_share).isVisible = isLoaded
        menu.findItem(R.id.action_edit).isVisible = isLoaded && isMyOwnPlan && !plan.completed
        menu.findItem(R.id.action_start_activity).isVisible = isLoaded && canStartPlan && !canCompleteOrWithdrawPlan
        menu.findItem(R.id.action_withdraw_plan).isVisible = isLoaded && canCompleteOrWithdrawPlan
        menu.findItem(R.id.action_duplicate).isVisible = isLoaded
        menu.findItem(R.id.action_print).isVisible = isLoaded
        // Non-premium users keep whatever visibility the menu resource gives the GPX item.
        if (userUseCase.isPremium()) {
            menu.findItem(R.id.action_gpx).isVisible = isLoaded
        }
        // Ownerless plans also offer deletion, alongside plans the user owns.
        menu.findItem(R.id.action_delete).isVisible = (isLoaded && isDisplayableDeletePlanAction)
        val deletePlanMenuItem = menu.findItem(R.id.action_delete)
        deletePlanMenuItem.setIconTint(this)
        menu.findItem(R.id.action_refuse_plan).isVisible = (isLoaded && canWithdrawPlanEntry)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the stored intent is replaced. The displayed plan is not re-read from it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        if (itemId == android.R.id.home) {
            finish()
            return true
        }

        if (itemId == R.id.action_edit) {
            startPlanEditActivityWithCheck(START_TYPE_UPDATE)
            return true
        }

        if (itemId == R.id.action_duplicate) {
            startPlanEditActivityWithCheck(START_TYPE_CREATE_FROM_EXISTING)
            return true
        } else if (itemId == R.id.action_print) {
            print()
            return true
        } else if (itemId == R.id.action_gpx) {
            downloadGpx()
            return true
        } else if (itemId == R.id.action_delete) {
            // Deleting the plan currently being followed is blocked with a dialog.
            if (preferenceRepo.currentPlan?.id == plan.id) {
                ForbiddenOperationDialog.show(this, R.string.plan_already_follow_this_description)
            } else {
                confirmDeleting()
            }
            return true
        } else if (itemId == R.id.action_share) {
            share()
            return true
        } else if (itemId == R.id.action_start_activity) {
            startActivity()
            return true
        } else if (itemId == R.id.action_withdraw_plan) {
            confirmWithdrawing()
            return true
        } else if (itemId == R.id.action_refuse_plan) {
            // Leaving the plan currently being followed is blocked with a dialog.
            if (preferenceRepo.currentPlan?.id == plan.id) {
                ForbiddenOperationDialog.show(this, R.string.plan_already_follow_this_description_it_is_not_possible_to)
            } else {
                confirmRefusal()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves the current plan, including local edits, under the key
     * `setupInstancesFromIntentOrSavedInstanceState` reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val type = Plan::class.java.simpleName
        outState.putSerializable(type, plan)
    }

    /**
     * A plan update with a matching id replaces the plan and reloads. Map download status 1 goes
     * to the start handler, 3 to the complete handler, and 5 or 6 to the failure handler; other
     * statuses are ignored.
     */
    override fun onSubscribeEventBus(obj: Any?) {
        if (obj is PlanUpdateEvent) {
            val updatedPlan = obj.plan
            if (updatedPlan.id == plan.id) {
                plan = updatedPlan
                loadPlanDetail()
            }
        } else if (obj is MapDownloadEvent) {
            when (obj.statusType) {
                1 -> onMapDownloadStart(obj)
                3 -> onMapDownloadComplete(obj)
                5, 6 -> onMapDownloadFailed(obj)
                else -> {}
            }
        } else if (obj is PlanReloadEvent) {
            loadPlanDetail()
        }
    }

    companion object {
        /**
         * Start types passed to `PlanEditActivity` by the edit and duplicate menu items.
         */
        private const val START_TYPE_UPDATE: Int = 1
        private const val START_TYPE_CREATE_FROM_EXISTING: Int = 2

        /**
         * Builds a view intent carrying the plan under the key this activity reads in `onCreate`.
         */
        fun createIntent(
            context: Context,
            plan: Plan,
        ): Intent {
            return Intent(
                context,
                PlanDetailActivity::class.java,
            ).setAction(Intent.ACTION_VIEW)
                .putExtra(Plan::class.java.simpleName, plan)
        }

        /**
         * Unlike `createIntent`, this sets no action on the intent.
         */
        fun getPendingIntent(
            context: Context?,
            plan: Plan,
        ): PendingIntent {
            val intent = Intent(
                context,
                PlanDetailActivity::class.java,
            ).putExtra(Plan::class.java.simpleName, plan)
            // The request code is taken from the plan id, so FLAG_UPDATE_CURRENT only replaces the
            // extras of an earlier pending intent for the same plan.
            // FLAG_IMMUTABLE stops the receiver from changing the intent.
            return PendingIntent.getActivity(
                context,
                plan.id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }
}
