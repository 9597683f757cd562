/*
 * Drives a screen that shows one badge's landmarks on a map with a bottom sheet, publishing
 * display mode, map commands, selected-landmark sheet commands, navigation events, list items and
 * sheet state as separate LiveData streams. The badge starts from saved state and is replaced by
 * load(), which then refreshes the map, the selected landmark and the list. Selecting a landmark
 * records its id, collapses the sheet and enters SelectedLandmark mode. Unselecting, back or the
 * first action restores the sheet state remembered at selection and returns to Landmark mode.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.LandmarkStatusItemBuilder
import app.ui.listitem.LandmarkListItem
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.util.LoggingExceptionHandler
import kotlinx.coroutines.launch

class BadgeLandmarkViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceRepository: ResourceRepository,
    private val badgeRepository: BadgeRepository,
) : ViewModel(), LandmarkListItem.LandmarkClickListener {

    /**
     * onBackPressed reads this to choose between finishing the screen and unselecting.
     */
    private val _screenMode = MutableLiveData<DisplayMode>(DisplayMode.Landmark)
    val screenMode: LiveData<DisplayMode> = _screenMode

    enum class DisplayMode {
        Landmark, SelectedLandmark
    }

    private val landmarks: List<Landmark?>

    /**
     * Set only by selectLandmark and cleared by unselectLandmark; while it is null, every lookup
     * of the selected status yields nothing.
     */
    var selectedLandmarkId: Long? = null
        private set

    private val _mapCommand = MutableLiveData<MapCommand>()
    val mapCommand: LiveData<MapCommand> = _mapCommand

    sealed class MapCommand {
        data object Refresh : MapCommand()
        data class MoveCameraPos(val latitude: Double, val longitude: Double) : MapCommand()
        data class SelectLandmark(val selectedLandmarkId: Long) : MapCommand()
        data object UnselectLandmark : MapCommand()
    }

    private val _selectedLandmarkCommand = MutableLiveData<SelectedLandmarkCommand>()
    val selectedLandmarkCommand: LiveData<SelectedLandmarkCommand> = _selectedLandmarkCommand

    sealed class SelectedLandmarkCommand {
        data class ShowSelectedLandmark(val badgeLandmarkStatus: BadgeLandmarkStatus) :
            SelectedLandmarkCommand()

        data class Refresh(val badgeLandmarkStatus: BadgeLandmarkStatus) :
            SelectedLandmarkCommand()

        data object HideSelectedLandmark : SelectedLandmarkCommand()
    }

    private val _navigationEvent = MutableLiveData<NavigationEvent>()
    val navigationEvent: LiveData<NavigationEvent> = _navigationEvent

    sealed class NavigationEvent {
        data object Finish : NavigationEvent()
        data class OpenLandmarkDetail(val badgeLandmarkStatus: BadgeLandmarkStatus) : NavigationEvent()
        data class OpenActivityList(val badgeLandmarkStatus: BadgeLandmarkStatus) : NavigationEvent()
    }

    /**
     * Falls back to a new Badge when the saved state has no "badge" entry, and is reassigned on
     * each successful load.
     */
    var badge: Badge = savedStateHandle.get<Badge>("badge") ?: Badge()

    private val _bottomSheetUi = MutableLiveData<LandmarkBottomSheetUiState>()
    val bottomSheetUi: LiveData<LandmarkBottomSheetUiState> = _bottomSheetUi

    data class LandmarkBottomSheetUiState(val landmarkBottomSheetItems: List<LandmarkListItem>)

    var sheetState: BottomSheetState = BottomSheetState.HALF

    /**
     * Captured only when selecting from Landmark mode, so picking a second landmark while one is
     * selected keeps the state from before the first selection.
     */
    private var lastSheetState = BottomSheetState.HALF

    enum class BottomSheetState {
        MIN, HALF, MAX
    }

    var statusBarHeight: Int = resourceRepository.inaccurateStatusBarHeight

    val maxSheetHeight = resourceRepository.displayHeight - DensityUtils.dpToPx(56)
    val minSheetHeight = DensityUtils.dpToPx(60)
    /**
     * Holds one of the companion constants rather than a pixel height; applySheetState is its only
     * writer.
     */
    private val _sheetPeekHeight = MutableLiveData(EXPANDED_SHEET_PEEK_HEIGHT)
    val sheetPeekHeight: LiveData<Int> = _sheetPeekHeight
    /**
     * Recomputed on every read: with a 2000 px display and a 100 px status bar, (2000 + 100) *
     * 0.35 gives 735 px, which pxToDp converts before truncating to Int.
     */
    val halfSheetHeight: Int
        get() = DensityUtils.pxToDp((resourceRepository.displayHeight + statusBarHeight) * 0.35f).toInt()

    init {
        landmarks = badge.landmarks ?: emptyList()
    }

    /**
     * Searches the current badge, so the result follows the latest load; null when nothing is
     * selected, the list is null or no status has that id.
     */
    private fun findSelectedLandmarkStatus(): BadgeLandmarkStatus? {
        val id = selectedLandmarkId
        return if (id == null) null else badge.badgeLandmarkStatuses?.find { it!!.id == id }
    }

    /**
     * Publishes only the state's constant; sheetState itself is left unchanged here.
     */
    private fun applySheetState(state: BottomSheetState) {
        _sheetPeekHeight.setValue(
            when (state) {
                BottomSheetState.HALF -> EXPANDED_SHEET_PEEK_HEIGHT
                BottomSheetState.MIN -> COLLAPSED_SHEET_PEEK_HEIGHT
                else -> FULLSCREEN_SHEET_PEEK_HEIGHT
            }
        )
    }

    fun onBackPressed() {
        if (_screenMode.value == DisplayMode.Landmark) {
            _navigationEvent.value = NavigationEvent.Finish
        } else {
            unselectLandmark()
        }
    }

    /**
     * Cycles MIN to HALF to MAX to MIN, based on whatever value sheetState currently holds.
     */
    fun toggleSheetState() {
        when (sheetState) {
            BottomSheetState.MIN -> applySheetState(BottomSheetState.HALF)
            BottomSheetState.HALF -> applySheetState(BottomSheetState.MAX)
            BottomSheetState.MAX -> applySheetState(BottomSheetState.MIN)
        }
    }

    /** The selected landmark's sheet's first button closes it, as back does. */
    fun firstAction() {
        unselectLandmark()
    }

    fun openLandmarkDetail() {
        findSelectedLandmarkStatus()?.let {
            _navigationEvent.value = NavigationEvent.OpenLandmarkDetail(it)
        }
    }

    /**
     * The previous sheet state is saved before the sheet collapses to MIN, and the mode is
     * switched last, so the mode check sees the mode from before this call. If no status has this
     * id, the map still selects it but no show command is sent.
     */
    fun selectLandmark(id: Long) {
        selectedLandmarkId = id
        _mapCommand.setValue(MapCommand.SelectLandmark(id))
        if (_screenMode.getValue() == DisplayMode.Landmark) {
            lastSheetState = sheetState
        }
        applySheetState(BottomSheetState.MIN)
        findSelectedLandmarkStatus()?.let {
            _selectedLandmarkCommand.setValue(SelectedLandmarkCommand.ShowSelectedLandmark(it))
        }
        _screenMode.setValue(DisplayMode.SelectedLandmark)
    }

    /**
     * An explicit state overrides the remembered one without clearing it, so a later unselect can
     * still restore it.
     */
    fun unselectLandmark(state: BottomSheetState? = null) {
        selectedLandmarkId = null
        _mapCommand.setValue(MapCommand.UnselectLandmark)
        applySheetState(state ?: lastSheetState)
        _selectedLandmarkCommand.setValue(SelectedLandmarkCommand.HideSelectedLandmark)
        _screenMode.setValue(DisplayMode.Landmark)
    }

    fun openActivityList() {
        findSelectedLandmarkStatus()?.let {
            _navigationEvent.value = NavigationEvent.OpenActivityList(it)
        }
    }

    /**
     * Set after selection, this replaces the SelectLandmark value in mapCommand, so an observer
     * that is inactive at that moment receives only the camera move.
     */
    override fun onLandmarkClick(badgeLandmarkStatus: BadgeLandmarkStatus) {
        selectLandmark(badgeLandmarkStatus.id)
        _mapCommand.value =
            MapCommand.MoveCameraPos(badgeLandmarkStatus.latitude, badgeLandmarkStatus.longitude)
    }

    fun load() {
        // If the repository call throws, the error goes to LoggingExceptionHandler and none of the
        // later steps run, leaving the badge, map and sheet as they were.
        viewModelScope.launch(LoggingExceptionHandler()) {
            badge = badgeRepository.getBadgeWithLandmarkStatuses(badge.id)
            _mapCommand.value = MapCommand.Refresh

            // A selection survives a reload, but its refreshed status is sent only if the id still
            // matches a status in the new badge.
            findSelectedLandmarkStatus()?.let {
                _selectedLandmarkCommand.value = SelectedLandmarkCommand.Refresh(it)
            }

            updateBottomSheetItems()
        }
    }

    fun updateBottomSheetItems() {
        // A null status list produces an empty item list, so the sheet is still updated.
        val items = LandmarkStatusItemBuilder.buildLandmarkItems(badge.badgeLandmarkStatuses ?: emptyList())
        _bottomSheetUi.value = LandmarkBottomSheetUiState(items)
    }

    companion object {
        // Bottom sheet behavior states: expanded = 3, collapsed = 4, half expanded = 6
        private const val FULLSCREEN_SHEET_PEEK_HEIGHT = 3
        private const val COLLAPSED_SHEET_PEEK_HEIGHT = 4
        private const val EXPANDED_SHEET_PEEK_HEIGHT = 6
    }
}
