/*
 * Lets the user build a plan's checkpoint sequence on a map and writes it back to the injected
 * PlanPostEditor only when the footer confirm button is pressed. Startup runs two loads side by
 * side: the map view reports readiness through its callback, and loadMapLines turns the editor's
 * existing checkpoints into routings for the bottom sheet. Two flags gate the progress dialog and
 * route drawing until both loads have ended. Picking a landmark or map line searches a route from
 * the last checkpoint on an IO thread. The result is cached under a lock and appended to the
 * bottom sheet when the map's add button is tapped.
 */
package jp.co.cymefen.presentation.activity

import Q5.MapLineSegment
import R5.PlanEditCheckpointBinding
import W5.PlanEditScreenMetrics
import W5.DialogMultiplierOptions
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.mapbox.geojson.Point
import d6.dp
import d6.getParcelableExtraCompat
import d6.setTopMargin
import d6.showDiscardConfirm
import d6.showErrorToast
import d6.showToast
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.presentation.fragment.dialog.SelectableBottomSheetDialogFragment
import jp.co.cymefen.presentation.view.PlanMapView
import jp.co.cymefen.presentation.view.PlanSelectableRouteInstructionDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

@AndroidEntryPoint
class PlanEditCheckpointActivity : Hilt_PlanEditCheckpointActivity() {
    companion object {
        /**
         * Builds the intent that opens this screen, with ACTION_VIEW as its action.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditCheckpointActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
        }
    }

    @Inject
    lateinit var editor: PlanPostEditor
    @Inject
    lateinit var routeSearchUseCase: RouteSearchUseCase
    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase
    @Inject
    lateinit var mapUseCase: MapUseCase

    /**
     * Assigned in onCreate before any listener or callback that reads it is registered.
     */
    private lateinit var binding: PlanEditCheckpointBinding

    /**
     * Id of the map currently displayed and searched. It starts as the plan's map, is replaced by
     * a map picked on the map-change screen, and is restored after recreation from the
     * "shown_map_id" key.
     */
    private var shownMapId: Long = 0L
    /**
     * Set only when the map view reports it is ready. Until then, pins fall back to the raw
     * checkpoint list.
     */
    private var shownMap: Map? = null
    /**
     * Checkpoints from the latest route search, waiting to be appended by the add-node button. The
     * IO-thread search pipeline writes them and the main thread reads them, so every access locks
     * routingCache.
     */
    private val lastSearchCheckpoints = mutableListOf<Checkpoint>()
    /**
     * Routings of the latest search result keyed by routing id. It is rebuilt from scratch on each
     * search, so only the newest candidate route is ever added.
     */
    private val routingCache = HashMap<Long, Routing>()
    /**
     * Working copy of the plan's multiplier. It scales search times here and is copied back to
     * editor.plan only on confirm.
     */
    private var courseTimeMultiplier: Double = 0.0

    /**
     * isMapLoading and isMapLineLoading both start true. Each is cleared when its load ends,
     * whether it succeeded or failed, and drawing and progress dismissal wait until both are
     * false.
     */
    private var isMapLoading = true
    private var isMapLineLoading = true

    /**
     * Handles the map-change screen's result. An OK result carrying a Map parcelable, stored under
     * the Map class's simple name, switches the shown map, makes it searchable, and reloads map
     * resources with a copy of the checkpoints currently in the bottom sheet.
     */
    private val mapChangeLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val map: Map? = result.data?.let { it.getParcelableExtraCompat(Map::class.java.simpleName) as Map? }
            if (map != null) {
                shownMapId = map.id
                routeSearchUseCase.addSearchableMap(map)
                showProgress()
                binding.mapView.loadResourcesAsync(disposables, shownMapId, ArrayList(binding.routeBottomSheet.checkpoints))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses, including the toolbar back button below, go through a discard confirmation
        // instead of closing immediately.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                validateAndShowConfirmDialogIfNeeded()
            }
        })
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_edit_checkpoint)


        // インスタンス状態設定
        setupInstanceFromSavedInstanceState(savedInstanceState)

        // 編集対象のコースがなければ停止
        if (!editor.isDataLoaded) {
            finish()
            return
        }
        // Takes a copy of the multiplier after the loaded check, because editor.plan is only used
        // once data is confirmed loaded.
        courseTimeMultiplier = editor.plan.courseTimeMultiplier

        binding.backImageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.changeMapButton.setOnClickListener {
            // Falls back to coordinate 0,0 when the plan has no map.
            mapChangeLauncher.launch(PlanEditMapChangeActivity.createIntent(this, Point.fromLngLat(editor.plan.map?.longitude ?: 0.0, editor.plan.map?.latitude ?: 0.0)))
        }

        binding.courseTimeButton.setOnClickListener {
            showCourseTimeMultiplierDialog()
        }

        // Progress stays visible until both the map and the map lines have finished loading, as
        // checked in dismissProgressIfNeeded.
        showProgress { finish() }

        setupRouteSearchUseCase()

        // The status-bar inset pushes the floating buttons down, for example 16dp plus an 80px
        // inset, and is passed to the bottom sheet.
        activateFullScreen(binding.root) { insets ->
            val topMargin = dp(16) + insets.top
            binding.backImageView.setTopMargin(topMargin)
            binding.changeMapButton.setTopMargin(topMargin)
            binding.routeBottomSheet.applyStatusBarHeight(insets.top)
        }

        setupMap()
        setupFooter()
        loadMapLines()
    }

    /**
     * Stores shownMapId so a map chosen on the map-change screen survives recreation, and asks the
     * editor to save its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("shown_map_id", shownMapId)
        editor.onSaveInstanceState()
    }

    private fun setupInstanceFromSavedInstanceState(savedInstanceState: Bundle?) {
        // A restored id takes priority over the plan's own map.
        shownMapId = if (savedInstanceState != null && savedInstanceState.containsKey("shown_map_id")) {
            savedInstanceState.getLong("shown_map_id")
        } else {
            editor.plan.mapId
        }
    }

    /**
     * Every map attached to the plan becomes searchable, and the use case is told whether any
     * checkpoints exist yet.
     */
    private fun setupRouteSearchUseCase() {
        editor.plan.maps.forEach {
            routeSearchUseCase.addSearchableMap(it)
        }
        val checkpoints = editor.plan.checkpoints
        routeSearchUseCase.updateHasCheckpoints(checkpoints != null && checkpoints.size > 0)
    }

    private fun setupMap() {
        val callback = object : PlanMapView.Callback {
            // Clearing the flag before calling drawPlanLines lets drawing run once the map lines
            // have also arrived.
            override fun onMapReadied(map: Map) {
                isMapLoading = false
                shownMap = map
                dismissProgressIfNeeded()
                drawPlanLines()
                showPopupIfNeeded()
            }

            // A failed map load closes the screen after showing a toast.
            override fun onMapReadyFailed(e: Throwable) {
                isMapLoading = false
                dismissProgressIfNeeded()
                showToast(R.string.map_load_error, 0)
                finish()
            }

            override fun onShowPendingRoute(isRoute: Boolean) {
                // Clears any pending node and marks the current last checkpoint's route node.
                binding.mapView.updatePlanRouteNode(null, binding.routeBottomSheet.checkpoints.lastOrNull()?.let { getNode(it)?.routeNodeId })
            }

            override fun onSelectLandmark(landmark: Landmark) {
                val lastCheckpoint = binding.routeBottomSheet.lastCheckpoint

                // A routeNodeId of 0 is treated as a map line rather than a point, and such a
                // landmark never triggers a search from here.
                val isLandmarkAsMapLine = landmark.routeNodeId == 0L
                val isFirst = lastCheckpoint == null
                // Compares route node ids, so tapping the landmark already at the end of the list
                // does not search a zero-length route.
                val isSameLandmarkAsLastAdded = !isFirst && lastCheckpoint!!.landmark?.routeNodeId == landmark.routeNodeId

                // 8:00
                val arrivalTimeSeconds = lastCheckpoint?.arrivalTimeSeconds ?: 28800

                // Three outcomes. The first point needs no search, so the cache is reset to that
                // single checkpoint. A later, different landmark searches from the last
                // checkpoint. Everything else, including a map-line landmark or a repeat of the
                // last one, shows an annotation without an add button.
                if (isFirst && !isLandmarkAsMapLine) {
                    // 始点になる場合：経路検索が不要
                    synchronized(routingCache) {
                        routingCache.clear()
                        lastSearchCheckpoints.clear()
                        lastSearchCheckpoints.add(Checkpoint(landmark, 0L).apply { this.arrivalTimeSeconds = arrivalTimeSeconds })
                    }
                    // The start point has no travel time or climb, so zeros are passed.
                    binding.mapView.renderLandmarkAddPointViewAnnotation(true, 0, Triple(0.0f, 0.0f, 0.0f))
                } else if (!isLandmarkAsMapLine && !isSameLandmarkAsLastAdded) {
                    // 二点目以降の場合：経路検索が必用
                    lastCheckpoint?.let {
                        getNode(it)?.let { node ->
                            searchForRoute(node, landmark, arrivalTimeSeconds)
                        }
                    }
                } else {
                    // 検索しない場合
                    binding.mapView.renderLandmarkNoButtonViewAnnotation()
                }
            }

            // Ignored while the bottom sheet is empty, because a map-line route needs a starting
            // checkpoint.
            override fun onSelectMapLine(mapLineId: Long) {
                binding.routeBottomSheet.lastCheckpoint?.let {
                    val arrivalTimeSeconds = it.arrivalTimeSeconds
                    getNode(it)?.let { node ->
                        searchForRoute(node, mapLineId, arrivalTimeSeconds)
                    }
                }
            }

            // Copies the cached routings and checkpoints under the lock, so a search still running
            // on the IO thread cannot change them mid-append.
            override fun onClickAddNodeButton(node: CheckpointNode) {
                synchronized(routingCache) {
                    binding.routeBottomSheet.addRoutings(routingCache.values.toMutableList())
                    binding.routeBottomSheet.addCheckpoints(ArrayList(lastSearchCheckpoints))
                }
                drawPlanLines()
            }
        }
        // Hands the map view the shared disposables, so its subscriptions are cleared along with
        // the activity's own.
        binding.mapView.bind(disposables, mapUseCase, routeSearchUseCase, callback, shownMapId, editor.checkpoints)
    }

    @SuppressLint("SetTextI18n")
    private fun setupFooter() {
        // 設定ボタン
        binding.settingsButton.setOnClickListener {
            showSettingsDialog()
        }

        // 倍率表示
        binding.courseTimeText.text = "x$courseTimeMultiplier"

        // 確認ボタン
        binding.footerConfirmButton.setOnClickListener {
            // The only place the edited checkpoints, routings and multiplier reach the editor.
            // Leaving by back or discard leaves the editor untouched.
            editor.checkpoints = binding.routeBottomSheet.checkpoints
            editor.routings = binding.routeBottomSheet.routings
            editor.plan.courseTimeMultiplier = courseTimeMultiplier

            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Runs once, after map lines load or fail, because the bottom sheet needs the initial
     * routings.
     */
    private fun setupBottomSheet(routings: List<Routing>) {
        binding.routeBottomSheet.setup(editor.plan, routings)
        // After any change to the list, the map's pins, route line and last route node are
        // refreshed from the bottom sheet's current checkpoints.
        binding.routeBottomSheet.setOnCourseTimeChanged {
            binding.mapView.hideLandmarkViewAnnotation()
            drawPlanLines()
            val checkpoints = binding.routeBottomSheet.checkpoints

            val pinCheckpoints = shownMap?.let { routeSearchUseCase.getPinCheckpoints(it, checkpoints) } ?: checkpoints
            binding.mapView.updatePins(pinCheckpoints, checkpoints.firstOrNull(), checkpoints.lastOrNull())
            binding.mapView.updatePlanRouteNode(null, checkpoints.lastOrNull()?.let { last -> getNode(last)?.routeNodeId })

            // 終点がランドマークでない時は確定ボタンを無効化
            val lastNode = checkpoints.lastOrNull()?.let { getNode(it) }
            // Confirm is allowed for an empty list or one ending at a landmark. A list ending at a
            // bare route point blocks it.
            binding.footerConfirmButton.isEnabled = (checkpoints.size == 0 || lastNode is CheckpointNode.LandmarkNode)

            routeSearchUseCase.updateHasCheckpoints(checkpoints.size > 0)
        }

        // One-shot layout listener. It waits until the back button is laid out so its bottom edge
        // is known, then removes itself.
        binding.backImageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val screenHeight = PlanEditScreenMetrics.screenSize(this@PlanEditCheckpointActivity).y
                val statusBarHeight = PlanEditScreenMetrics.statusBarHeight(this@PlanEditCheckpointActivity)
                // For example, a 2400px screen minus an 80px status bar, a 200px button bottom and
                // 36px (12dp at 3x density) gives a 2084px limit.
                val bottomSheetMaxHeight = screenHeight - statusBarHeight - binding.backImageView.bottom - dp(12)
                binding.routeBottomSheet.setMaxHeight(bottomSheetMaxHeight)

                binding.backImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun showCourseTimeMultiplierDialog() {
        val options = DialogMultiplierOptions.create(0.5, 3.0)
        val optionLabels = options.toMutableList()
        // Indices 3, 5 and 7 receive the fast, standard and slow suffixes. The code assumes the
        // option list has at least eight entries.
        optionLabels[3] = String.format("%s %s", optionLabels[3], getString(R.string.course_time_fast))
        optionLabels[5] = String.format("%s %s", optionLabels[5], getString(R.string.course_time_standard))
        optionLabels[7] = String.format("%s %s", optionLabels[7], getString(R.string.course_time_slow))
        // Matches the multiplier's Double.toString form against the option strings. With no match,
        // index 5, the standard option, is preselected.
        val checkedIndex = options.indexOf(courseTimeMultiplier.toString())
        val selectedIndex = if (checkedIndex == -1) 5 else checkedIndex

        MaterialDialog(this).show {
            title(R.string.course_time_title)
            message(R.string.course_time_message)
            listItemsSingleChoice(
                items = optionLabels,
                initialSelection = selectedIndex
            ) { _, index, _ ->
                courseTimeMultiplier = options[index].toDouble()
                binding.courseTimeText.text = "x${options[index]}"
                binding.routeBottomSheet.updateCourseTimeMultiplier(courseTimeMultiplier)
            }
            positiveButton(R.string.ok)
            negativeButton(R.string.cancel)
        }
    }

    private fun showSettingsDialog() {
        val dialog = SelectableBottomSheetDialogFragment().apply {
            // The settings sheet offers a single entry, which deletes all checkpoints after
            // confirmation.
            addItem(getString(R.string.delete_title)) {
                showConfirmDeleteDialog()
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    private fun showConfirmDeleteDialog() {
        RidgeDialog(this).apply {
            icon(R.drawable.ic_delete)
            title(R.string.delete_title)
            message(R.string.delete_message)

            positiveButton(R.string.delete, null, true) {
                // Clears both the bottom sheet list and the route drawn on the map.
                binding.routeBottomSheet.clearAllCheckpoints()
                binding.mapView.clearPlanRoute()
            }
            negativeButton(R.string.cancel)
        }.show()
    }

    private fun loadMapLines() {
        // With no saved checkpoints there is nothing to fetch, so the map-line load is marked
        // finished and the bottom sheet starts empty.
        if (editor.checkpoints.isEmpty()) {
            isMapLineLoading = false
            dismissProgressIfNeeded()
            setupBottomSheet(listOf())
            return
        }

        disposables.add(
            routeSearchUseCase.getMapLines(editor.checkpoints)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mapLines: List<MapLineSegment> ->
                    isMapLineLoading = false
                    dismissProgressIfNeeded()
                    // The fetched segments become the bottom sheet's initial routings, and the
                    // route is drawn if the map is ready too.
                    setupBottomSheet(MapLine.toRoutings(mapLines))
                    drawPlanLines()
                }, { e: Throwable ->
                    isMapLineLoading = false
                    dismissProgressIfNeeded()
                    // On failure the bottom sheet is still set up before the screen closes.
                    setupBottomSheet(listOf())
                    showErrorToast(e)
                    finish()
                })
        )
    }

    /**
     * Draws the routings currently listed in the bottom sheet on the shown map. It does nothing
     * until both loads have ended, and the later of the two loads calls it again.
     */
    private fun drawPlanLines() {
        if (!isMapLoading && !isMapLineLoading) {
            val routingIds = binding.routeBottomSheet.routingIds
            binding.mapView.drawPlanRoute(routeSearchUseCase.getPlanRouteLines(shownMapId, routingIds))
        }
    }

    private fun dismissProgressIfNeeded() {
        if (!isMapLoading && !isMapLineLoading) {
            dismissProgress()
        }
    }

    /**
     * Map-line variant. It shows progress and reports errors as a toast, with a detailed message
     * for RouteSearchUseCase.Error. The popup is placed on the node of the last checkpoint the
     * search returned.
     */
    private fun searchForRoute(node: CheckpointNode, mapLineId: Long, arrivalTimeSeconds: Int) {
        val observable = routeSearchUseCase.searchRouteToMapLine(node, mapLineId, arrivalTimeSeconds, shownMapId)
        showProgress(R.string.loading)
        disposables.add(this.searchForRoute(observable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ foundRoute: FoundRoute ->
                dismissProgressIfNeeded()
                foundRoute.checkpoints.lastOrNull()?.let { getNode(it) }?.let { foundNode ->
                    binding.mapView.initPopup(foundNode)
                    binding.mapView.renderLandmarkAddPointViewAnnotation(false, foundRoute.timeFromLast, foundRoute.distanceUpDown)
                    binding.mapView.drawPendingPlanRoute(foundRoute.lines)
                    binding.mapView.updatePlanRouteNode(foundNode.routeNodeId, binding.routeBottomSheet.checkpoints.lastOrNull()?.let { last -> getNode(last)?.routeNodeId })
                }
            }, { e: Throwable ->
                dismissProgressIfNeeded()
                showToast(if (e is RouteSearchUseCase.Error) R.string.route_search_error_detail else R.string.route_search_error)
            })
        )
    }

    /**
     * Landmark variant. It runs without a progress dialog and reports failures through an error
     * annotation on the map.
     */
    private fun searchForRoute(node: CheckpointNode, landmark: Landmark, arrivalTimeSeconds: Int) {
        val observable = routeSearchUseCase.searchRouteToLandmark(node, landmark, arrivalTimeSeconds, shownMapId)
        disposables.add(this.searchForRoute(observable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ foundRoute: FoundRoute ->
                binding.mapView.renderLandmarkAddPointViewAnnotation(false, foundRoute.timeFromLast, foundRoute.distanceUpDown)
                binding.mapView.drawPendingPlanRoute(foundRoute.lines)
                val lastRouteNodeId = binding.routeBottomSheet.checkpoints.lastOrNull()?.let { getNode(it) }?.routeNodeId
                binding.mapView.updatePlanRouteNode(null, lastRouteNodeId)
            }, { e: Throwable ->
                binding.mapView.renderLandmarkErrorViewAnnotation()
            })
        )
    }

    /**
     * Shared pipeline for both searches. For each result it blocks on the IO thread to fetch the
     * map lines and rebuild the routing cache. It then converts the result into a FoundRoute with
     * the multiplied time and the distance figures computed from the cached checkpoints and
     * routings.
     */
    private fun searchForRoute(observable: Observable<RouteSearchUseCase.SearchResult>): Observable<FoundRoute> {
        return observable
            .doOnNext {
                val mapLines = routeSearchUseCase.getMapLines(it.checkpoints).blockingFirst()
                // キャッシュ
                synchronized(routingCache) {
                    routingCache.clear()
                    MapLine.toRoutings(mapLines).forEach { routing ->
                        routingCache[routing.id] = routing
                    }
                    lastSearchCheckpoints.clear()
                    lastSearchCheckpoints.addAll(it.checkpoints)
                }
            }
            .map { searchResult: RouteSearchUseCase.SearchResult ->
                val totalEstimateTime = (searchResult.totalTime * courseTimeMultiplier).toInt()
                val distanceUpDown = synchronized(routingCache) {
                    lastSearchCheckpoints.clear()
                    lastSearchCheckpoints.addAll(searchResult.checkpoints)
                    PlanUseCase.calcDistanceUpDown(
                        lastSearchCheckpoints,
                        ArrayList(routingCache.values)
                    )
                }
                // The fourth argument, which fills timeFromLast, is the multiplied estimate. The
                // first, totalEstimateTime, receives the raw totalTime.
                FoundRoute(searchResult.totalTime, searchResult.checkpoints, searchResult.lines, totalEstimateTime, distanceUpDown)
            }
    }

    /**
     * A landmark takes precedence over a route node. A checkpoint with neither yields null, and
     * callers then skip it.
     */
    private fun getNode(checkpoint: Checkpoint): CheckpointNode? {
        return if (checkpoint.landmark != null) {
            CheckpointNode.LandmarkNode(checkpoint.landmark!!)
        } else if (checkpoint.routeNode != null) {
            CheckpointNode.PointNode(checkpoint.routeNode!!)
        } else {
            null
        }
    }

    /**
     * Shows the route-selection instructions only once. The tooltip is marked as shown before it
     * appears.
     */
    private fun showPopupIfNeeded() {
        if (!toolTipUseCase.hasShown("key_plan_selectable_route")) {
            toolTipUseCase.markAsShown("key_plan_selectable_route")
            PlanSelectableRouteInstructionDialog.show(this)
        }
    }

    /**
     * Always asks before discarding, and closes only on confirmation.
     */
    private fun validateAndShowConfirmDialogIfNeeded() {
        val confirmDialog = RidgeDialog(this)
        confirmDialog.showDiscardConfirm {
            finish()
        }
    }

    /**
     * A search result prepared for the map annotation and pending route. Fields are filled by
     * position in searchForRoute.
     */
    private data class FoundRoute(
        val totalEstimateTime: Int,
        val checkpoints: List<Checkpoint>,
        val lines: List<MapLineSegment>,
        val timeFromLast: Int,
        val distanceUpDown: Triple<Float, Float, Float>,
    )

}
