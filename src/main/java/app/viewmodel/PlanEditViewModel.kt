/*
 * Runs a plan-editing map screen. It turns taps on landmarks and route nodes into a candidate next
 * checkpoint, searches a route to it from the last committed checkpoint, and pushes the results to
 * the view through four LiveData streams: UI effects, map drawing commands, checkpoint-list events
 * and bottom-sheet state. A search result is held in checkpoints and routingsById until
 * saveRouteChanges, or a later reloadRoutes, passes those routings to routePlanner. routePlanner
 * holds the committed route and answers every query about it. isMapPending and isRoutePending gate
 * progress dismissal and route drawing, and shownMapId is used by every route search and line
 * lookup.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkpoint.CheckpointNodes
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.QueriedFeature
import app.db2.DbLandmarkType
import app.db2.DbLayer
import app.db2.DbMapLine
import app.format.calculateTotalTime
import app.format.toCheckpointNode
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanCourseTimeBuilder
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.view.model.FoundRoute
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import app.res.ResourceIds
import java.util.Locale

/**
 * editor is the plan being edited; saveCheckpoints writes the committed checkpoints and the
 * multiplier back into it.
 */
class PlanEditViewModel(
    val editor: PlanPostEditor,
    val mapUseCase: MapUseCase,
    val routeSearchUseCase: RouteSearchUseCase2,
    private val toolTipUseCase: ToolTipPreferences,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: AppAnalytics,
) : ViewModel() {

    // -- Nested types --

    sealed class BottomSheetState {
        /**
         * updateSheetEmptyState picks this when the committed route has no checkpoints;
         * updateSheetForCheckpoints decides from editor.plan instead.
         */
        data object CoachBottomSheet : BottomSheetState()
        data object CheckpointListBottomSheet : BottomSheetState()
        data class SelectedLandmarkBottomSheet(val uiState: SelectedLandmarkBottomSheetUiState) : BottomSheetState()
    }

    /**
     * The lastDay fields are snapshots of the committed route, taken in createSheetState when the
     * sheet is built. The derived totals add the leg from fromPreviousUiState on top only when
     * that state is Content.
     */
    data class SelectedLandmarkBottomSheetUiState(
        val checkpointNode: CheckpointNode,
        val fromPreviousUiState: FromPreviousUiState,
        val lastDayTotalTimeSeconds: Int,
        val lastDayTotalDistanceUpDown: Triple<Float, Float, Float>,
    ) {
        /**
         * False while Loading or on Error, so the sheet is expanded only for a start point or a
         * found leg.
         */
        val isExpanded: Boolean
            get() = fromPreviousUiState.isStart || fromPreviousUiState.isContent

        val titleResId: Int
            get() = if (fromPreviousUiState == FromPreviousUiState.Start) ResourceIds.startPointTitle else ResourceIds.checkpointTitle

        /**
         * Example: lastDayTotalTimeSeconds 3600 with Content(timeFromLast = 1200) gives 4800; with
         * Start, Loading or Error it stays 3600.
         */
        val totalTimeSeconds: Int
            get() = lastDayTotalTimeSeconds + ((fromPreviousUiState as? FromPreviousUiState.Content)?.timeFromLast ?: 0)

        /**
         * Each component is summed separately. Example: (5, 300, 200) plus a Content leg of (2,
         * 150, 50) gives (7, 450, 250); any other state adds zeros.
         */
        val totalDistanceUpDown: Triple<Float, Float, Float>
            get() {
                val v = lastDayTotalDistanceUpDown.first +
                    ((fromPreviousUiState as? FromPreviousUiState.Content)?.distanceUpDown?.first ?: 0f)
                val u = lastDayTotalDistanceUpDown.second +
                    ((fromPreviousUiState as? FromPreviousUiState.Content)?.distanceUpDown?.second ?: 0f)
                val d = lastDayTotalDistanceUpDown.third +
                    ((fromPreviousUiState as? FromPreviousUiState.Content)?.distanceUpDown?.third ?: 0f)
                return Triple(v, u, d)
            }

        /**
         * Start means the candidate becomes the first checkpoint with no leg. Loading lasts while
         * showRouteToLandmark runs, Error carries an already resolved message string, and Content
         * carries the found leg's time and distance triple.
         */
        sealed class FromPreviousUiState {
            data object Start : FromPreviousUiState()
            data object Loading : FromPreviousUiState()
            data class Error(val text: String) : FromPreviousUiState()
            data class Content(val timeFromLast: Int, val distanceUpDown: Triple<Float, Float, Float>) : FromPreviousUiState()

            val isStart: Boolean
                get() = this is Start

            val isLoading: Boolean
                get() = this is Loading

            val isError: Boolean
                get() = this is Error

            val isContent: Boolean
                get() = this is Content
        }
    }

    /**
     * Sent on uiState. That LiveData keeps only the most recent value, and a newly active observer
     * receives that latest value.
     */
    sealed class UiEffect {
        data class ShowToast(val textResId: Int) : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class ShowRidgeErrorToast(val messageResId: Int) : UiEffect()
        data class ShowRidgeErrorToastWithSubMessage(val messageResId: Int, val subMessageResId: Int) : UiEffect()
        data class ShowProgress(val textResId: Int) : UiEffect()
        data object DismissProgress : UiEffect()
        data object ShowUpdatedPopup : UiEffect()
        /**
         * Carries the values the picker opens with; the chosen time comes back through
         * updateStartTime.
         */
        data class ShowTimePicker(val day: Int, val hour: Int, val min: Int) : UiEffect()
        data object ShowMultiplierPicker : UiEffect()
        data object ShowConfirmDeleteDialog : UiEffect()
        data object ReverseRoute : UiEffect()
        data object Finish : UiEffect()
    }

    /**
     * Drawing instructions for the map, sent on uiEvents.
     */
    sealed class MapCommand {
        data class DrawSelectedLandmarkIcon(val landmark: Landmark) : MapCommand()
        data object RemoveSelectedLandmarkIcon : MapCommand()
        data class DrawPlanRoute(val lines: List<DbMapLine>) : MapCommand()
        data class DrawPendingPlanRoute(val lines: List<DbMapLine>) : MapCommand()
        /**
         * pendingRouteNodeId marks the searched candidate node and is null for landmark
         * candidates. selectedRouteNodeId is the committed route's last node, or null when the
         * route is empty.
         */
        data class UpdatePlanRouteNode(val pendingRouteNodeId: Long?, val selectedRouteNodeId: Long?) : MapCommand()
        data object DrawLabels : MapCommand()
        data object DrawRotatableLabels : MapCommand()
        data class MoveCameraPos(val point: Point) : MapCommand()
        data object HidePendingRoute : MapCommand()
    }

    /**
     * Checkpoint-list changes sent on mapCommands. saveRouteChanges sends AddCheckpoints with the
     * candidate list, and reloadRoutes sends ResetCheckpoints with the list from
     * addDayBoundaryCheckpoints.
     */
    sealed class MapEvent {
        data object ScrollToBottom : MapEvent()
        data class AddCheckpoints(val checkpoints: List<Checkpoint>) : MapEvent()
        data class ResetCheckpoints(val checkpoints: List<Checkpoint>) : MapEvent()
        data class UpdateStartTime(val day: Int, val hour: Int, val min: Int) : MapEvent()
        data class UpdateMultiplier(val multiplier: Double) : MapEvent()
        data object Redraw : MapEvent()
    }

    // -- Companion --

    companion object {
        // Prefix of the map layers that hold the plan's route nodes
        private val LAYER_ID_FORMAT = "cymefen-layer%d-".format(Locale.US, 35L)

        /**
         * findRouteNodeFeature treats any queried feature whose source starts with this string as
         * a route node.
         */
        val layerIdPrefix: String get() = LAYER_ID_FORMAT
    }

    // -- State fields --

    var shownMapId = 0L
    /**
     * Assigned only in onMapSelected, so it stays null until the map has loaded.
     */
    var map: Map? = null
    /**
     * Only reloadRoutes assigns it. The searches in showRouteToLandmark and showRouteToCheckpoint
     * are not tracked here, so cancelRouteJob does not stop them.
     */
    private var routeJob: Job? = null
    var selectedDay = 0
    /**
     * The candidate from the last search or start pick, not yet committed. calculateRoutes
     * replaces it wholesale, and saveRouteChanges hands it to the view.
     */
    private val checkpoints = mutableListOf<Checkpoint>()
    /**
     * Keyed by routing id, so a routing that appears twice in one search result is kept once, with
     * the last one winning.
     */
    private val routingsById = HashMap<Long, Routing>()
    /**
     * Both flags start true and are only ever set to false, on success or on failure. Progress
     * dismissal and drawPlanRoute both wait until both are false.
     */
    private var isMapPending = true
    private var isRoutePending = true
    /**
     * Starts from the plan with no routings. updateRoutePlanner is the only place that adds
     * routings to it.
     */
    val routePlanner = PlanCourseTimeBuilder(editor.plan, emptyList(), true)
    /**
     * Scales travel time in calculateRoutes and the route total in createSheetState; it reaches
     * the plan only through saveCheckpoints.
     */
    var courseTimeMultiplier: Double = editor.plan.courseTimeMultiplier
        private set
    var pendingRoutes: List<Routing> = ArrayList()
    var layers: List<DbLayer> = emptyList()

    /**
     * The landmark-type query runs on the first read of mapLines, not when the ViewModel is built.
     * Kotlin's default lazy is synchronized, so the query runs only once.
     */
    private val lazyMapLines = lazy { mapUseCase.getAllLandmarkTypes() }
    val mapLines: List<DbLandmarkType> get() = lazyMapLines.value

    private val _uiState = MutableLiveData<UiEffect>()
    val uiState: LiveData<UiEffect> get() = _uiState

    private val _uiEvents = MutableLiveData<MapCommand>()
    val uiEvents: LiveData<MapCommand> get() = _uiEvents

    private val _sheetState = MutableLiveData<BottomSheetState>()
    val sheetState: LiveData<BottomSheetState> get() = _sheetState

    private val _mapCommands = MutableLiveData<MapEvent>()
    val mapCommands: LiveData<MapEvent> get() = _mapCommands

    /**
     * Read fresh from routePlanner on every access, so it always reflects the committed route,
     * never the candidate.
     */
    val routeCheckpoints: ArrayList<Checkpoint>
        get() = routePlanner.getCheckpoints()

    private val lastCheckpoint: Checkpoint?
        get() = routePlanner.getLastCheckpoint()?.let { it }

    /**
     * Stats for the day of the last committed checkpoint, or for day 0 when the route is empty.
     */
    private val lastDayTotalDistance: Triple<Float, Float, Float>
        get() = routePlanner.getDayStats(routeCheckpoints.lastOrNull()?.day ?: 0)

    val sheetPeekHeight: Int
        get() = selectedDay + DensityUtils.dpToPx(44)

    // -- Private helpers --

    private fun updateRoutePlanner(list: List<Routing>) {
        // Called from loadCheckpointRoutes, reloadRoutes and saveRouteChanges.
        routePlanner.addRoutings(list)
    }

    // -- Public methods --

    fun saveCheckpoints() {
        // Saves only the committed route. A candidate still held in checkpoints is not written
        // unless saveRouteChanges ran first.
        editor.checkpoints = routeCheckpoints
        editor.plan.courseTimeMultiplier = courseTimeMultiplier

        emitEffect(UiEffect.Finish)
    }

    fun cancelRouteJob() {
        // Cancelling a coroutine does not call its CoroutineExceptionHandler, so a cancelled
        // reload shows no error toast.
        routeJob?.cancel()
        hideProgressIfAbsent()
    }

    /**
     * The previous selection icon is removed first, so every failure path below leaves no icon on
     * the map. Each failure falls back to the coach or list sheet and returns false.
     */
    fun onLandmarkFeatureClicked(features: List<QueriedFeature>): Boolean {
        hideSelectedLandmark()
        val feature = findLandmarkFeature(features)
        if (feature == null) {
            updateSheetEmptyState()
            return false
        }
        val landmarkId = feature.getNumberProperty("landmark-id")
        if (landmarkId == null) {
            updateSheetEmptyState()
            return false
        }
        val dbLandmark = mapUseCase.getDbLandmark(landmarkId.toLong())
        if (dbLandmark == null) {
            updateSheetEmptyState()
            return false
        }
        // A landmark with no type id is looked up with 0.
        val dbLandmarkType = mapUseCase.getLandmarkType(dbLandmark.landmarkTypeId ?: 0L)
        // A feature with no geometry moves the camera to longitude 0, latitude 0.
        val point = (feature.geometry() as Point?) ?: Point.fromLngLat(0.0, 0.0)
        // The camera move is emitted before selectLandmark updates the sheet.
        emitCommand(MapCommand.MoveCameraPos(point))
        selectLandmark(Landmark.fromDbLandmark(dbLandmark, dbLandmarkType))
        return true
    }

    /**
     * Returns true once an id is read, even when the committed route is empty and selectRouteNode
     * does nothing.
     */
    fun onRouteNodeFeatureClicked(features: List<QueriedFeature>): Boolean {
        val feature = findRouteNodeFeature(features) ?: return false
        val routeNodeId = feature.getNumberProperty("id") ?: return false
        selectRouteNode(routeNodeId.toLong())
        return true
    }

    fun hideSelectedLandmark() {
        emitCommand(MapCommand.RemoveSelectedLandmarkIcon)
    }

    fun restoreState(bundle: Bundle?) {
        // The key is written by saveState; on a first launch, or when the key is absent, the
        // plan's own mapId is used.
        shownMapId = if (bundle != null && bundle.containsKey("shown_map_id")) {
            bundle.getLong("shown_map_id")
        } else {
            editor.plan.mapId
        }
    }

    /**
     * Adds the bounds of each plan map to the route search, then calls setUpdatedMaxBounds with
     * true only when the plan already has checkpoints.
     */
    fun initializeMaps() {
        val maps = editor.plan.maps
        for (m in maps) {
            routeSearchUseCase.run { addMaxBounds(m) }
        }

        routeSearchUseCase.run {
            setUpdatedMaxBounds(!editor.plan.checkpoints.isNullOrEmpty())
        }
    }

    fun showCoachSheet() {
        emitSheet(BottomSheetState.CoachBottomSheet)
    }

    fun drawPlanRoute() {
        // Called by onMapSelected and by loadCheckpointRoutes. Whichever of the two finishes last
        // does the drawing; the earlier call does nothing.
        if (!isMapPending && !isRoutePending) {
            emitCommand(MapCommand.DrawPlanRoute(buildPlanRouteLines()))
        }
    }

    fun setCourseTimeMultiplier(multiplier: Double) {
        // Held locally only; saveCheckpoints copies it into the plan.
        courseTimeMultiplier = multiplier
        emitEvent(MapEvent.UpdateMultiplier(multiplier))
    }

    fun updateStartTime(day: Int, hour: Int, min: Int) {
        emitEvent(MapEvent.UpdateStartTime(day, hour, min))
    }

    fun buildPlanRouteLines(): List<DbMapLine> {
        // Lines on the shown map for the routing ids that routePlanner has committed.
        return routeSearchUseCase.getMapLinesForRoutings(shownMapId, routePlanner.getRoutingIds())
    }

    fun findLandmarkFeature(features: List<QueriedFeature>): Feature? {
        // The first matching feature wins, in the order the map query returned them.
        return features.firstOrNull { it.source == "cymefen-landmark-source" }?.feature
    }

    fun findRouteNodeFeature(features: List<QueriedFeature>): Feature? {
        return features.firstOrNull { it.source.startsWith(layerIdPrefix) }?.feature
    }

    // -- Private UI helpers --

    private fun hideProgressIfAbsent() {
        // Skipping while either load is pending keeps the initial-load progress visible. It also
        // keeps a search progress from showRouteToCheckpoint visible until both loads finish.
        if (isMapPending || isRoutePending) return
        emitEffect(UiEffect.DismissProgress)
    }

    private fun drawLabels() {
        // Labels need a loaded map, so both label commands do nothing until onMapSelected clears
        // isMapPending.
        if (isMapPending) return
        emitCommand(MapCommand.DrawLabels)
    }

    private fun showUpdatedTipOnce() {
        if (!toolTipUseCase.getFlag("key_plan_edit_checkpoint_updated_tip")) {
            // The flag is set before the popup is shown, so the popup appears at most once for as
            // long as the stored flag stays set.
            toolTipUseCase.setFlag("key_plan_edit_checkpoint_updated_tip")
            showUpdatedTip()
        }
    }

    private fun drawRotatableLabels() {
        if (isMapPending) return
        emitCommand(MapCommand.DrawRotatableLabels)
    }

    private fun drawSelectedLandmark(landmark: Landmark) {
        emitCommand(MapCommand.DrawSelectedLandmarkIcon(landmark))
    }

    private fun showUpdatedTip() {
        emitEffect(UiEffect.ShowUpdatedPopup)
    }

    fun hidePendingRoute() {
        // Only told: the map view has hidden the route itself, and a HidePendingRoute command back
        // would bring it here again without end.
    }

    fun updateSheetEmptyState() {
        // Decides from the committed route in routePlanner; updateSheetForCheckpoints decides from
        // editor.plan instead.
        if (routeCheckpoints.isEmpty()) emitSheet(BottomSheetState.CoachBottomSheet)
        else emitSheet(BottomSheetState.CheckpointListBottomSheet)
    }

    private fun createSheetState(
        checkpointNode: CheckpointNode,
        fromPreviousUiState: SelectedLandmarkBottomSheetUiState.FromPreviousUiState,
    ): SelectedLandmarkBottomSheetUiState {
        // The totals are snapshotted at this moment from the committed route, and the time is
        // scaled by the current multiplier.
        return SelectedLandmarkBottomSheetUiState(
            checkpointNode = checkpointNode,
            fromPreviousUiState = fromPreviousUiState,
            lastDayTotalTimeSeconds = routeCheckpoints.calculateTotalTime(courseTimeMultiplier),
            lastDayTotalDistanceUpDown = lastDayTotalDistance,
        )
    }

    /**
     * Shows the Error state at once, with no route search.
     */
    private fun showLandmarkUnreachable(landmark: Landmark) {
        emitSheet(
            BottomSheetState.SelectedLandmarkBottomSheet(
                createSheetState(
                    checkpointNode = CheckpointNode.LandmarkNode(landmark),
                    fromPreviousUiState = SelectedLandmarkBottomSheetUiState.FromPreviousUiState.Error(
                        resourceRepository.getString(ResourceIds.routeSearchError)
                    ),
                )
            )
        )
    }

    /**
     * The fetch suspends before any state is cleared, so if it throws, the previous candidate in
     * checkpoints and routingsById stays as it was.
     */
    private suspend fun calculateRoutes(result: RouteSearchUseCase2.SearchResult): FoundRoute {
        val list = routeSearchUseCase.fetchMapLinesForCheckpoints(result.checkpoints)
        routingsById.clear()
        val routings = MapLine.toRoutings(list)
        routings.forEach {
            routingsById[it.id] = it
        }

        // toInt truncates toward zero. Example: travelTime 1001 with multiplier 1.5 gives 1501.5,
        // stored as 1501.
        val arrivalTimeSeconds = (result.travelTime * courseTimeMultiplier).toInt()
        checkpoints.clear()
        checkpoints.addAll(result.checkpoints)

        // The stats cover only the candidate's checkpoints and routings, not the committed route.
        return FoundRoute(
            result.travelTime,
            result.checkpoints.toMutableList(),
            result.lines.toMutableList(),
            arrivalTimeSeconds,
            PlanCourseTimeBuilder.sumStats(checkpoints, ArrayList(routingsById.values))
        )
    }

    private fun showRouteToLandmark(currentNode: CheckpointNode, landmark: Landmark, arrivalTimeSeconds: Int) {
        // On failure the Loading sheet from selectLandmark turns into the Error sheet for the same
        // landmark.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Logger.logError(throwable)
            emitSheet(
                BottomSheetState.SelectedLandmarkBottomSheet(
                    createSheetState(
                        checkpointNode = CheckpointNode.LandmarkNode(landmark),
                        fromPreviousUiState = SelectedLandmarkBottomSheetUiState.FromPreviousUiState.Error(
                            resourceRepository.getString(ResourceIds.routeSearchError)
                        ),
                    )
                )
            )
        }) {
            val result = routeSearchUseCase.searchFastestRouteToLandmark(
                currentNode, landmark, arrivalTimeSeconds, shownMapId
            )

            val found = calculateRoutes(result)
            emitSheet(
                BottomSheetState.SelectedLandmarkBottomSheet(
                    createSheetState(
                        checkpointNode = CheckpointNode.LandmarkNode(landmark),
                        fromPreviousUiState = SelectedLandmarkBottomSheetUiState.FromPreviousUiState.Content(
                            found.timeFromLast,
                            found.distanceUpDown
                        ),
                    )
                )
            )

            // The candidate route is drawn after the sheet shows Content. The committed route's
            // last node stays marked as selected, and no pending node is marked because the
            // candidate is a landmark.
            emitCommand(MapCommand.DrawPendingPlanRoute(found.lines))
            emitCommand(
                MapCommand.UpdatePlanRouteNode(
                    pendingRouteNodeId = null,
                    selectedRouteNodeId = routeCheckpoints.lastOrNull()?.toCheckpointNode()?.routeNodeId
                )
            )
        }
    }

    private fun showRouteToCheckpoint(currentNode: CheckpointNode, selectedRouteNodeId: Long, arrivalTimeSeconds: Int) {
        // Progress is shown before the launch; both the success path and the handler call
        // hideProgressIfAbsent.
        emitEffect(UiEffect.ShowProgress(ResourceIds.routeSearchProgress))
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgressIfAbsent()
            emitEffect(
                UiEffect.ShowToast(
                    if (throwable is RouteSearchUseCase2.RouteBuildException) ResourceIds.routeBuildError
                    else ResourceIds.routeSearchError
                )
            )
        }) {
            val result = routeSearchUseCase.searchFastestRouteInLine(
                currentNode, selectedRouteNodeId, arrivalTimeSeconds, shownMapId
            )

            val found = calculateRoutes(result)
            hideProgressIfAbsent()

            // If the search returned no checkpoints, or the last one has no node, the coroutine
            // ends with no sheet or map change.
            val node = (found.checkpoints.lastOrNull() ?: return@launch).toCheckpointNode() ?: return@launch

            // coord[0] is used as longitude and coord[1] as latitude.
            emitCommand(MapCommand.MoveCameraPos(Point.fromLngLat(node.coord[0], node.coord[1])))

            emitSheet(
                BottomSheetState.SelectedLandmarkBottomSheet(
                    createSheetState(
                        checkpointNode = node,
                        fromPreviousUiState = SelectedLandmarkBottomSheetUiState.FromPreviousUiState.Content(
                            found.timeFromLast,
                            found.distanceUpDown
                        )
                    )
                )
            )
            emitCommand(MapCommand.DrawPendingPlanRoute(found.lines))
            emitCommand(
                MapCommand.UpdatePlanRouteNode(
                    pendingRouteNodeId = node.routeNodeId,
                    selectedRouteNodeId = routeCheckpoints.lastOrNull()?.toCheckpointNode()?.routeNodeId
                )
            )

            // The selection icon is drawn only when the candidate's last checkpoint has a
            // landmark.
            val landmark = checkpoints.lastOrNull()?.landmark ?: return@launch
            emitCommand(MapCommand.DrawSelectedLandmarkIcon(landmark))
        }
    }

    /**
     * Three cases. On an empty route, any landmark whose routeNodeId is not 0 becomes the start
     * point. A routeNodeId of 0, or the same route node as the last checkpoint's landmark, is
     * shown as unreachable. Anything else starts a search from the last checkpoint.
     */
    private fun selectLandmark(landmark: Landmark) {
        drawSelectedLandmark(landmark)

        val lastCheckpoint = lastCheckpoint
        val isEmptyCheckpointRoute = lastCheckpoint == null
        val isSelectedRouteNode = lastCheckpoint != null
                && lastCheckpoint.landmark?.routeNodeId == landmark.routeNodeId
        val isStartLandmarkNode = landmark.routeNodeId == 0L
        // Without a previous checkpoint the arrival time defaults to 8:00
        val arrivalTimeSeconds = lastCheckpoint?.arrivalTimeSeconds ?: 28800

        // The first pick on an empty route becomes the start point with no search, and replaces
        // any previous pending candidate and its routings.
        if (isEmptyCheckpointRoute && !isStartLandmarkNode) {
            val checkpoint = Checkpoint(landmark, Checkpoint.NO_PASS_AT).apply {
                this.arrivalTimeSeconds = arrivalTimeSeconds
            }
            routingsById.clear()
            checkpoints.clear()
            checkpoints.add(checkpoint)
            emitSheet(
                BottomSheetState.SelectedLandmarkBottomSheet(
                    createSheetState(
                        checkpointNode = CheckpointNode.LandmarkNode(landmark),
                        fromPreviousUiState = SelectedLandmarkBottomSheetUiState.FromPreviousUiState.Start
                    )
                )
            )
        } else if (isStartLandmarkNode || isSelectedRouteNode) {
            // Example: the last checkpoint's landmark has routeNodeId 42 and the tapped landmark
            // also has 42. No search runs, and the sheet shows the route-search error.
            showLandmarkUnreachable(landmark)
        } else {
            // The first case took every empty route, so lastCheckpoint is not null here.
            lastCheckpoint ?: return
            // If the checkpoint has no node, the method returns with the icon drawn and the sheet
            // left unchanged.
            val currentNode = lastCheckpoint.toCheckpointNode() ?: return
            emitSheet(
                BottomSheetState.SelectedLandmarkBottomSheet(
                    createSheetState(
                        checkpointNode = CheckpointNode.LandmarkNode(landmark),
                        fromPreviousUiState = SelectedLandmarkBottomSheetUiState.FromPreviousUiState.Loading
                    )
                )
            )

            showRouteToLandmark(currentNode, landmark, arrivalTimeSeconds)
        }
    }

    /**
     * Does nothing on an empty route. The search starts from the last committed checkpoint at its
     * arrival time.
     */
    private fun selectRouteNode(routeNodeId: Long) {
        lastCheckpoint?.let {
            val currentNode = it.toCheckpointNode() ?: return@let
            showRouteToCheckpoint(currentNode, routeNodeId, it.arrivalTimeSeconds)
        }
    }

    fun showTimePicker(day: Int, hour: Int, min: Int) {
        emitEffect(UiEffect.ShowTimePicker(day, hour, min))
    }

    fun showMultiplierPicker() {
        emitEffect(UiEffect.ShowMultiplierPicker)
    }

    fun onMapSelected(map: Map) {
        // The flag is cleared before the draw calls, because drawPlanRoute and both label calls
        // check it.
        isMapPending = false
        this.map = map
        hideProgressIfAbsent()
        drawPlanRoute()
        drawLabels()
        drawRotatableLabels()
        showUpdatedTipOnce()
    }

    fun onMapError() {
        // Clears the flag so the progress can still be dismissed, then closes the screen after the
        // toast.
        isMapPending = false
        hideProgressIfAbsent()
        emitEffect(UiEffect.ShowToast(ResourceIds.mapLoadError))
        emitEffect(UiEffect.Finish)
    }

    fun showDeleteConfirm() {
        emitEffect(UiEffect.ShowConfirmDeleteDialog)
    }

    fun onReverseRouteClick() {
        // The click is logged before any check, so rejected attempts are logged too.
        firebaseTracker.logEvent("x_view_reverse_checkpoint_click")
        val containsPointNode = routeCheckpoints.any { it.toCheckpointNode() is CheckpointNode.PointNode }

        // The checks run in this order, so a single-checkpoint route always gets the too-few
        // message, even if it contains a point node or duplicates.
        if (routeCheckpoints.size < 2) {
            emitEffect(UiEffect.ShowRidgeErrorToast(ResourceIds.reverseRouteTooFewCheckpoints))
        } else if (containsPointNode) {
            emitEffect(UiEffect.ShowRidgeErrorToast(ResourceIds.reverseRoutePointNodeError))
        } else if (CheckpointNodes.hasDuplicates(routeCheckpoints)) {
            emitEffect(UiEffect.ShowRidgeErrorToast(ResourceIds.reverseRouteDuplicateError))
        } else {
            emitEffect(UiEffect.ReverseRoute)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putLong("shown_map_id", shownMapId)
        editor.onSaveInstanceState()
    }

    fun loadCheckpointRoutes() {
        // A plan with no checkpoints needs no fetch, so the route flag is cleared at once.
        if (editor.checkpoints.isEmpty()) {
            isRoutePending = false
            hideProgressIfAbsent()
            return
        }

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            isRoutePending = false
            hideProgressIfAbsent()
            emitEffect(UiEffect.ShowErrorToast(throwable))
            emitEffect(UiEffect.Finish)
        }) {
            val list = routeSearchUseCase.fetchMapLinesForCheckpoints(editor.checkpoints)
            isRoutePending = false
            hideProgressIfAbsent()
            updateRoutePlanner(MapLine.toRoutings(list))
            drawPlanRoute()
            emitEvent(MapEvent.Redraw)
        }
    }

    fun reloadRoutes() {
        routeJob?.cancel()
        // Cancels any earlier reload first, so only the latest reload can reset the checkpoint
        // list.
        routeJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Logger.log("throwable: $throwable")
            hideProgressIfAbsent()
            emitEffect(
                if (throwable is RouteSearchUseCase2.RouteMismatchException) UiEffect.ShowRidgeErrorToast(ResourceIds.routeMismatchError)
                else UiEffect.ShowRidgeErrorToastWithSubMessage(ResourceIds.routeReloadError, ResourceIds.routeReloadErrorDetail)
            )
        }) {
            val list = routeSearchUseCase.addDayBoundaryCheckpoints(routeCheckpoints)
            // The planner is updated with whatever routings the last search left in routingsById.
            updateRoutePlanner(ArrayList(routingsById.values))
            emitEvent(MapEvent.ResetCheckpoints(list))
            hideProgressIfAbsent()
            emitEvent(MapEvent.ScrollToBottom)
        }
    }

    fun saveRouteChanges() {
        // Commits the candidate: the planner gets its routings and the view gets its checkpoints.
        // Then the sheet returns to the list, the selection icon is removed and the route is
        // redrawn.
        updateRoutePlanner(ArrayList(routingsById.values))
        emitEvent(MapEvent.AddCheckpoints(checkpoints))
        emitSheet(BottomSheetState.CheckpointListBottomSheet)
        hideSelectedLandmark()
        drawPlanRoute()
    }

    fun updateSheetForCheckpoints() {
        when {
            // Decides from the plan's saved checkpoints, not from routePlanner.
            !editor.plan.checkpoints.isNullOrEmpty() -> emitSheet(BottomSheetState.CheckpointListBottomSheet)
            else -> emitSheet(BottomSheetState.CoachBottomSheet)
        }
    }

    fun clearPendingRouteNode() {
        // Removes the pending-node mark while keeping the committed route's last node marked.
        emitCommand(
            MapCommand.UpdatePlanRouteNode(
                pendingRouteNodeId = null,
                selectedRouteNodeId = routeCheckpoints.lastOrNull()?.toCheckpointNode()?.routeNodeId
            )
        )
    }

    // -- LiveData emission helpers --

    private fun emitEffect(effect: UiEffect) {
        // Setting value must happen on the main thread; blocks launched in viewModelScope run on
        // the main dispatcher. Active observers receive each value at once, while an inactive
        // observer later sees only the last one.
        _uiState.value = effect
    }

    private fun emitCommand(command: MapCommand) {
        _uiEvents.value = command
    }

    private fun emitEvent(event: MapEvent) {
        _mapCommands.value = event
    }

    private fun emitSheet(state: BottomSheetState) {
        _sheetState.value = state
    }
}
