/*
 * Drives a map screen for one badge's landmarks, with a list in a bottom sheet. The badge comes
 * from saved state, and load() fetches the badge and its landmark statuses concurrently, then
 * sends a map refresh, a refresh of the selected landmark and a rebuilt sheet list. Selecting a
 * landmark switches to SelectedLandmark mode, remembers the sheet state to return to, and shrinks
 * the padding; back press or clearSelection() reverses this. Every action that needs the selected
 * landmark looks it up in badge.badgeLandmarkStatuses, so it does nothing until that list holds a
 * matching id.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.LandmarkStatusItemBuilder
import app.ui.listitem.LandmarkListItem
import jp.co.cymefen.util.LoggingExceptionHandler as LaunchContext
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.usecase.BadgeUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import jp.co.cymefen.util.DensityUtils as DisplayUtils

class BadgeDetailMapViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceRepository: ResourceRepository,
    private val badgeUseCase: BadgeUseCase
) : ViewModel(), LandmarkListItem.LandmarkClickListener {

    sealed class MapEvent {
        data class MoveCameraPos(val latitude: Double, val longitude: Double) : MapEvent()
        data class SelectLandmark(val selectedLandmarkId: Long) : MapEvent()
        data object UnselectLandmark : MapEvent()
        data object Refresh : MapEvent()
    }

    sealed class SelectedLandmarkEvent {
        data class ShowSelectedLandmark(val badgeLandmarkStatus: BadgeLandmarkStatus) :
            SelectedLandmarkEvent()

        data object HideSelectedLandmark : SelectedLandmarkEvent()
        data class Refresh(val badgeLandmarkStatus: BadgeLandmarkStatus) :
            SelectedLandmarkEvent()
    }

    sealed class NavigationEvent {
        data class OpenLandmarkDetail(val badgeLandmarkStatus: BadgeLandmarkStatus) :
            NavigationEvent()

        data class OpenActivityList(val badgeLandmarkStatus: BadgeLandmarkStatus) :
            NavigationEvent()

        data object Finish : NavigationEvent()
    }

    enum class ViewMode {
        Landmark,
        SelectedLandmark
    }

    data class UiLandmarkBottomSheetState(val landmarkBottomSheetItems: List<Any>)

    /**
     * Set once in init from the badge read at construction; load() replaces badge but leaves this
     * list as it was.
     */
    private val landmarks: List<Landmark>
    var selectedLandmarkId: Long? = null
        private set

    /**
     * Written by callers; this class only reads it, in toggleSheetState().
     */
    var sheetState: SheetState = SheetState.HALF
    /**
     * The sheet state that clearSelection() restores when given none. It is captured only when
     * leaving Landmark mode, so moving between selected landmarks keeps the first captured value.
     */
    private var defaultSheetState = SheetState.HALF

    private val mutableViewMode = MutableLiveData(ViewMode.Landmark)
    val viewMode: LiveData<ViewMode> = mutableViewMode

    private val mutableMapEvents = MutableLiveData<MapEvent>()
    val mapEvents: LiveData<MapEvent> = mutableMapEvents

    private val mutableSelectedLandmarkEvents = MutableLiveData<SelectedLandmarkEvent>()
    val selectedLandmarkEvents: LiveData<SelectedLandmarkEvent> = mutableSelectedLandmarkEvents

    private val mutableNavigationEvents = MutableLiveData<NavigationEvent>()
    val navigationEvents: LiveData<NavigationEvent> = mutableNavigationEvents

    private val mutableBottomSheetState = MutableLiveData<UiLandmarkBottomSheetState>()
    val bottomSheetState: LiveData<UiLandmarkBottomSheetState> = mutableBottomSheetState

    /**
     * Read from the saved-state key "badge", or a default Badge when absent.
     */
    var badge: Badge = savedStateHandle["badge"] ?: Badge()
    var statusBarHeight: Int = resourceRepository.getInaccurateStatusBarHeight()
    val mapHeight: Int = resourceRepository.getDisplayHeight() - DisplayUtils.dpToPx(56)
    val sheetMinHeight: Int = DisplayUtils.dpToPx(60)

    private val mutableBottomPadding = MutableLiveData(6)
    val bottomPadding: LiveData<Int> = mutableBottomPadding
    /**
     * Recomputed on each read from the current statusBarHeight: a 2000 px display plus a 100 px
     * status bar gives 735 px, which is converted to dp and truncated by toInt().
     */
    val sheetPeekHeight: Int
        get() {
            val peekDp =
                DisplayUtils.pxToDp((resourceRepository.getDisplayHeight() + statusBarHeight) * 0.35f)
            return peekDp.toInt()
        }

    init {
        landmarks = badge.landmarks ?: listOf()
    }

    fun openActivityList() {
        findSelectedLandmarkStatus()?.let { status ->
            mutableNavigationEvents.value = NavigationEvent.OpenActivityList(status)
        }
    }

    fun showLandmarkBottomSheet() {
        mutableBottomSheetState.value = UiLandmarkBottomSheetState(
            LandmarkStatusItemBuilder.buildLandmarkItems(badge.badgeLandmarkStatuses ?: listOf())
        )
    }

    /**
     * Selects first and then sends the camera move, so the map receives SelectLandmark before
     * MoveCameraPos.
     */
    override fun onLandmarkClick(badgeLandmarkStatus: BadgeLandmarkStatus) {
        selectLandmark(badgeLandmarkStatus.id)
        mutableMapEvents.value = MapEvent.MoveCameraPos(
            badgeLandmarkStatus.latitude,
            badgeLandmarkStatus.longitude
        )
    }

    fun selectLandmark(id: Long) {
        selectedLandmarkId = id
        mutableMapEvents.value = MapEvent.SelectLandmark(id)
        // Skipped when already in SelectedLandmark mode, so the remembered state is not
        // overwritten by the minimized one.
        if (viewMode.value == ViewMode.Landmark) {
            defaultSheetState = sheetState
        }
        applySheetPadding(SheetState.MIN)
        // Nothing is shown when statuses are not loaded yet or no status has this id, though the
        // mode still switches.
        findSelectedLandmarkStatus()?.let { status ->
            mutableSelectedLandmarkEvents.value = SelectedLandmarkEvent.ShowSelectedLandmark(status)
        }
        mutableViewMode.value = ViewMode.SelectedLandmark
    }

    fun load() {
        viewModelScope.launch(LaunchContext()) {
            // Both requests start before either result is awaited
            val badgeDeferred = async { badgeUseCase.getBadge(badge.id) }
            val status = async { badgeUseCase.getBadgeLandmarkStatuses(badge.id) }
            badge = badgeDeferred.await()
            // The statuses from the second request replace whatever list the fetched badge
            // carried.
            badge.badgeLandmarkStatuses = status.await().badgeLandmarkStatuses
            mutableMapEvents.value = MapEvent.Refresh
            // Only sent if the previously selected id is still present in the fresh statuses.
            findSelectedLandmarkStatus()?.let { status ->
                mutableSelectedLandmarkEvents.value =
                    SelectedLandmarkEvent.Refresh(status)
            }
            // Rebuilds the sheet items from the newly loaded statuses.
            showLandmarkBottomSheet()
        }
    }

    fun onBackPressed() {
        // The first back press from a selection returns to Landmark mode; only a press in Landmark
        // mode finishes.
        if (viewMode.value == ViewMode.Landmark) {
            mutableNavigationEvents.value = NavigationEvent.Finish
        } else {
            clearSelection()
        }
    }

    fun toggleSheetState() {
        // Picks the padding for the next state in the cycle MIN → HALF → MAX → MIN; sheetState
        // itself is not changed here.
        when (sheetState) {
            SheetState.MIN -> applySheetPadding(SheetState.HALF)
            SheetState.HALF -> applySheetPadding(SheetState.MAX)
            SheetState.MAX -> applySheetPadding(SheetState.MIN)
        }
    }

    fun openLandmarkDetail() {
        findSelectedLandmarkStatus()?.let { status ->
            mutableNavigationEvents.value = NavigationEvent.OpenLandmarkDetail(status)
        }
    }

    /**
     * A non-null argument takes precedence over the remembered defaultSheetState.
     */
    fun clearSelection(sheetState: SheetState? = null) {
        selectedLandmarkId = null
        mutableMapEvents.value = MapEvent.UnselectLandmark
        applySheetPadding(sheetState ?: defaultSheetState)
        mutableSelectedLandmarkEvents.value = SelectedLandmarkEvent.HideSelectedLandmark
        mutableViewMode.value = ViewMode.Landmark
    }

    private fun findSelectedLandmarkStatus(): BadgeLandmarkStatus? {
        // Returns null when there are no statuses or none matches the selected id.
        return badge.badgeLandmarkStatuses?.find { it.id == selectedLandmarkId }
    }

    /**
     * Only bottomPadding changes: MIN gives 4, HALF 6, MAX 3.
     */
    private fun applySheetPadding(state: SheetState) {
        when (state) {
            SheetState.MIN -> mutableBottomPadding.value = 4
            SheetState.HALF -> mutableBottomPadding.value = 6
            SheetState.MAX -> mutableBottomPadding.value = 3
        }
    }

    enum class SheetState {
        MIN,
        HALF,
        MAX
    }

    companion object
}
