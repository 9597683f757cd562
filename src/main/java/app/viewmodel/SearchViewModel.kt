/*
 * Runs a map-based landmark search screen: keyword suggestions, paged summit search, a list of
 * selected landmarks and a three-position bottom sheet. UI calls change the private uiState, which
 * is then run through SearchUiStateMapper and published as list items on mutableUiState. One-shot
 * commands go to the view through mutableEvent and to the map through mutableMapEvent. The
 * selectedLandmarks list is kept in step with mutableSelectedLandmarkList and
 * mutableHasSelectedLandmarks, so the shared remove and add helpers are the only places that
 * change the selection.
 */
package app.viewmodel

import android.location.Location
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.LandmarkItems
import app.badge.ui.SearchUiStateMapper
import app.res.ResourceIds
import app.ui.listitem.LandmarkListItem2
import app.ui.listitem.SearchListItem
import event.HeatmapEvent
import event.LayerEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.PermissionChecker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import org.json.JSONObject

/**
 * Implements the list-item callbacks by passing itself to SearchUiStateMapper.map and
 * LandmarkItems.makeItems, so taps on mapped rows come back as onHistoryClicked,
 * onSuggestionClicked, onRemoveLandmark, onEditLandmark and openSummit.
 */
class SearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resourceRepository: ResourceRepository,
    private val userUseCase: UserUseCase,
    private val mapUseCase: MapUseCase,
    private val localDbRepository: LocalDbRepository,
    private val preferenceRepository: PreferenceRepository,
    private val permissionManager: PermissionChecker
) : ViewModel(), LandmarkItems.LandmarkCallback, SearchUiStateMapper.Callback {

    /**
     * toggleBottomSheet cycles these as MIN to HALF to MAX and back to MIN, and
     * setBottomSheetPosition turns each one into a state code.
     */
    enum class BottomSheetPosition {
        MIN, HALF, MAX
    }

    sealed class MapEvent {
        data class SelectLandmark(val landmark: Landmark) : MapEvent()
        data class UnselectLandmark(val landmarkId: Long) : MapEvent()
        data class UnselectLandmarkAll(val landmarkIds: List<Long>) : MapEvent()
        data class MoveCameraPos(val latitude: Double, val longitude: Double) : MapEvent()
        data object MoveToCurrentLocation : MapEvent()
    }

    /**
     * Compared with the zoom in onZoomChanged; stays 9.0 unless loadMinZoom parses a value.
     */
    private var minZoom = 9.0

    /**
     * Holds only the suggestion request, so each new keyword cancels the previous one and a late
     * reply cannot overwrite a newer one.
     */
    private var searchJob: Job? = null
    /**
     * Blocks overlapping search calls so two page loads cannot append twice; it is cleared on both
     * success and failure.
     */
    private var isSearching = false

    /**
     * Read from the "landmarks" saved-state key, with an empty list if it is absent;
     * showTipsIfNoLandmarks depends on whether it is empty.
     */
    private val initialLandmarks = savedStateHandle.get<ArrayList<Landmark>>("landmarks") ?: listOf()
    private val source = savedStateHandle.get<String>("from") ?: ""

    private val selectedLandmarks = mutableListOf<Landmark>()
    /**
     * Every change to this value must be followed by mapping it into mutableUiState, or the list
     * keeps showing the old state.
     */
    private var uiState = createInitialState()
    private var currentLocation: Location? = null
    private var isMapReady = false
    /**
     * Starts from the repository value and can be replaced by setInaccurateStatusBarHeight;
     * getMapCenterOffset adds it to the display height.
     */
    private var inaccurateStatusBarHeight = resourceRepository.getInaccurateStatusBarHeight()
    private var bottomSheetPosition = BottomSheetPosition.HALF

    private val mutableEvent = MutableLiveData<SearchEvent>()
    private val mutableMapEvent = MutableLiveData<MapEvent?>()
    private val mutableSelectedLandmarkList = MutableLiveData<List<LandmarkListItem2>>(listOf())
    /**
     * Mapped during construction, so uiState and currentLocation must be declared above this line
     * to be initialised in time.
     */
    private val mutableUiState = MutableLiveData(SearchUiStateMapper.map(uiState, currentLocation, this))
    private val mutableIsPremium = MutableLiveData(userUseCase.isPremium())
    private val mutableHeatmapEnabled = MutableLiveData(preferenceRepository.isEnableHeatmapLayer)
    private val mutableSearchViewVisible = MutableLiveData(false)
    private val mutableIsSearchingSummits = MutableLiveData(false)
    /**
     * Starts at 6, the code for HALF, to match the default bottomSheetPosition.
     */
    private val mutablePeekHeight = MutableLiveData(6)
    private val mutableHasSelectedLandmarks = MutableLiveData(false)

    fun getIsPremium(): LiveData<Boolean> = mutableIsPremium

    fun getHeatmapEnabled(): LiveData<Boolean> = mutableHeatmapEnabled

    fun getSearchViewVisible(): LiveData<Boolean> = mutableSearchViewVisible

    fun getIsSearchingSummits(): LiveData<Boolean> = mutableIsSearchingSummits

    fun getHasSelectedLandmarks(): LiveData<Boolean> = mutableHasSelectedLandmarks

    /**
     * Checks the cases in order: gaining focus only hides the layer sheet; losing focus while the
     * search view shows hides it with the keyboard; otherwise the screen finishes.
     */
    fun updateSearchViewFocus(hasFocus: Boolean) {
        mutableEvent.value = when {
            hasFocus -> {
                SearchEvent.HideLayerSettingBottomSheet
            }

            mutableSearchViewVisible.value == true -> {
                SearchEvent.HideKeyboardAndSearchView
            }

            else -> {
                SearchEvent.Finish
            }
        }
    }

    fun hasLocationPermission(): Boolean = permissionManager.hasRequiredPermission()

    /**
     * Only sends MoveToCurrentLocation, and only when no landmarks arrived through saved state.
     */
    fun showTipsIfNoLandmarks() {
        if (initialLandmarks.isEmpty()) {
            mutableMapEvent.value = MapEvent.MoveToCurrentLocation
        }
    }

    /**
     * Keeps any current suggestItems but replaces the histories; with no searchSuggest yet, it
     * starts from an empty suggestion list. Building a new SearchUiState also drops any
     * searchResult.
     */
    private fun refreshSuggestions() {
        val list = preferenceRepository.getLandmarkSearchHistories()
        val searchSuggest = (uiState.searchSuggest ?: SearchSuggest(listOf(), list)).copy(histories = list)
        uiState = SearchUiState(SearchMode.Suggest, searchSuggest)
        mutableUiState.value = SearchUiStateMapper.map(uiState, currentLocation, this)
    }

    /**
     * A history of type "" is a keyword: the box text is updated and the search restarts at page
     * 0. A "summit" history opens that landmark. Any other type is only recorded.
     */
    override fun onHistoryClicked(history: Suggestion) {
        preferenceRepository.putLandmarkSearchHistory(history)
        when (history.type) {
            "" -> {
                mutableEvent.value = SearchEvent.UpdateSearchKeyword(history.text)
                search(history.text, true)
            }

            "summit" -> openSummit(history.id)
        }
    }

    override fun onSuggestionClicked(suggestion: Suggestion) {
        preferenceRepository.putLandmarkSearchHistory(suggestion)
        openSummit(suggestion.id)
    }

    override fun onRemoveLandmark(landmark: Landmark) {
        removeLandmarkById(landmark.id)
        mutableMapEvent.value = MapEvent.UnselectLandmark(landmark.id)
    }

    /**
     * Drops matches from selectedLandmarks, then calls removeLandmarkById to update the item list
     * and flag; a collapsed sheet is raised to HALF so the rest stays visible.
     */
    fun removeSelectedLandmark(landmark: Landmark) {
        selectedLandmarks.removeAll { isSameLandmark(landmark, it) }
        removeLandmarkById(landmark.id)
        // 4 is the collapsed (MIN) bottom sheet state
        if (mutablePeekHeight.value == 4) {
            setBottomSheetPosition(BottomSheetPosition.HALF)
        }
    }

    /**
     * Guards, in order: a search is already running, the keyword is empty, or a next-page request
     * arrives outside result mode or after the last page. forceReset true always starts again from
     * page 0.
     */
    fun search(keyword: String, forceReset: Boolean = true) {
        if (isSearching) return
        if (keyword.isEmpty()) return
        if (!forceReset && uiState.mode != SearchMode.SearchResult) return
        if (!forceReset && uiState.searchResult?.hasMore == false) return

        isSearching = true
        preferenceRepository.putLandmarkSearchHistory(Suggestion.from(keyword))
        // On failure the mode becomes Error, keeping the earlier summits and suggestions in
        // uiState, and isSearching is cleared so a retry can run.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            uiState = uiState.copy(mode = SearchMode.Error(throwable))
            mutableUiState.value = SearchUiStateMapper.map(uiState, currentLocation, this@SearchViewModel)
            mutableEvent.value = SearchEvent.ShowErrorToast(throwable)
            isSearching = false
        }) {
            mutableEvent.value = SearchEvent.HideKeyboard
            val pageIndex = uiState.searchResult?.pageIndex ?: 0
            // Example: with pageIndex 2 stored, a next-page call asks for page 3, while a reset
            // asks for page 0.
            val nextPageIndex = if (forceReset) 0 else pageIndex + 1
            val response = mapUseCase.searchSummits(nextPageIndex, keyword, currentLocation)
            AppLogger.log("summits: ${response.summits}")
            // A reset replaces the list; a next-page call appends, so 20 summits followed by a
            // page of 20 gives 40.
            val summits = if (forceReset) response.summits else (uiState.searchResult?.summits ?: listOf()) + response.summits
            val hasMore = response.hasMore()
            uiState = uiState.copy(mode = SearchMode.SearchResult, searchResult = SearchResult(summits, nextPageIndex, hasMore))
            mutableUiState.value = SearchUiStateMapper.map(uiState, currentLocation, this@SearchViewModel)
            isSearching = false
        }
    }

    /**
     * Shows the Empty mode only when the keyword is empty and no history exists; any other input,
     * including an empty keyword with history, fetches suggestions.
     */
    fun onKeywordChanged(keyword: String) {
        if (keyword.isEmpty() && preferenceRepository.getLandmarkSearchHistories().isEmpty()) {
            uiState = uiState.copy(mode = SearchMode.Empty)
            mutableUiState.value = SearchUiStateMapper.map(uiState, currentLocation, this)
        } else {
            searchSuggestions(keyword, currentLocation)
        }
    }

    /**
     * Losing focus hides the search view only in Empty mode, so a visible suggestion or result
     * list stays open.
     */
    fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            showSearchViewIfNeeded()
        } else if (uiState.mode == SearchMode.Empty) {
            mutableEvent.value = SearchEvent.HideSearchView
        }
    }

    /**
     * Histories are cleared first. If suggestions are on screen they stay, with an empty history;
     * otherwise the state resets to Empty.
     */
    override fun onClearHistories() {
        preferenceRepository.clearLandmarkSearchHistories()
        if (uiState.searchSuggest?.suggestItems?.isNotEmpty() == true) {
            refreshSuggestions()
        } else {
            uiState = SearchUiState(SearchMode.Empty)
            mutableUiState.value = SearchUiStateMapper.map(uiState, currentLocation, this)
        }
    }

    /**
     * Takes an untyped event and re-reads only the value it affects; other types are ignored.
     */
    fun onLayerEvent(event: Any?) {
        when (event) {
            is LayerEvent -> {
                mutableIsPremium.value = userUseCase.isPremium()
            }
            is HeatmapEvent -> {
                mutableHeatmapEnabled.value = preferenceRepository.isEnableHeatmapLayer
            }
        }
    }

    fun onFinish() {
        mutableEvent.value = SearchEvent.Finish
    }

    fun onBack() {
        mutableEvent.value = SearchEvent.Back
    }

    fun toggleBottomSheet() {
        when (bottomSheetPosition) {
            BottomSheetPosition.MIN -> setBottomSheetPosition(BottomSheetPosition.HALF)
            BottomSheetPosition.HALF -> setBottomSheetPosition(BottomSheetPosition.MAX)
            BottomSheetPosition.MAX -> setBottomSheetPosition(BottomSheetPosition.MIN)
        }
    }

    fun openHelpPage() {
        mutableEvent.value = SearchEvent.OpenHelpPage
    }

    fun openPremiumLp() {
        mutableEvent.value = SearchEvent.ShowToast(ResourceIds.toastText)
    }

    /**
     * A null premium value counts as premium here, so only a known non-premium user with two or
     * more selections is sent to the premium page.
     */
    fun openActivityList() {
        val ids = getSelectedIds()
        when {
            mutableIsPremium.value == false && selectedLandmarks.size > 1 -> mutableEvent.value = SearchEvent.OpenPremiumLp
            else -> mutableEvent.value = SearchEvent.OpenActivityList(ids)
        }
    }

    fun postSelectedLandmarks() {
        mutableMapEvent.value = MapEvent.UnselectLandmarkAll(getSelectedIds())
    }

    fun setMapReady(ready: Boolean) {
        isMapReady = ready
    }

    fun setCurrentLocation(location: Location?) {
        currentLocation = location
    }

    fun setInaccurateStatusBarHeight(value: Int) {
        inaccurateStatusBarHeight = value
    }

    fun setSearchingSummits(value: Boolean) {
        mutableIsSearchingSummits.value = value
    }

    fun setSearchViewVisible(visible: Boolean) {
        mutableSearchViewVisible.value = visible
    }

    private fun showSearchViewIfNeeded() {
        if (mutableSearchViewVisible.value == false) {
            mutableEvent.value = SearchEvent.ShowSearchView
            if (uiState.mode == SearchMode.Suggest) {
                refreshSuggestions()
            }
        }
    }

    fun getInitialLandmarks(): List<Landmark> = initialLandmarks

    fun getSource(): String = source

    fun getSelectedLandmarkList(): LiveData<List<LandmarkListItem2>> = mutableSelectedLandmarkList

    fun getEvent(): LiveData<SearchEvent> = mutableEvent

    fun getMapEvent(): LiveData<MapEvent?> = mutableMapEvent

    fun getUiStateLive(): LiveData<List<SearchListItem>> = mutableUiState

    fun getCurrentLocation(): Location? = currentLocation

    fun getInaccurateStatusBarHeight(): Int = inaccurateStatusBarHeight

    fun getPeekHeight(): LiveData<Int> = mutablePeekHeight

    /**
     * Premium users get 105 dp and everyone else 130 dp, converted to pixels.
     */
    fun getBottomMargin(): Int = DensityUtils.dpToPx(if (mutableIsPremium.value == true) 105 else 130)

    /**
     * Does nothing while isMapReady is true. Otherwise, below minZoom it shows tips unless summit
     * searching is on, and at or above it hides tips only while summit searching is on.
     */
    fun onZoomChanged(zoom: Double) {
        if (isMapReady) {
            return
        }
        if (zoom < minZoom) {
            if (mutableIsSearchingSummits.value == false) {
                mutableEvent.value = SearchEvent.ShowTips
            }
        } else if (mutableIsSearchingSummits.value == true) {
            mutableEvent.value = SearchEvent.HideTips
        }

    }

    /**
     * Half of display height plus status bar height; e.g. (2000 + 80) * 0.5 gives 1040.
     */
    fun getMapCenterOffset(): Int = ((resourceRepository.getDisplayHeight() + inaccurateStatusBarHeight) * 0.5).toInt()

    private fun getSelectedIds(): List<Long> {
        return selectedLandmarks.map { it.id }
    }

    override fun onEditLandmark(landmark: Landmark) {
        mutableMapEvent.value = MapEvent.MoveCameraPos(landmark.latitude, landmark.longitude)
    }

    /**
     * Also records the position so the next toggleBottomSheet continues the cycle from it.
     */
    fun setBottomSheetPosition(position: BottomSheetPosition) {
        bottomSheetPosition = position
        // Bottom sheet state codes
        mutablePeekHeight.value = when (position) {
            BottomSheetPosition.MIN -> 4
            BottomSheetPosition.HALF -> 6
            BottomSheetPosition.MAX -> 3
        }
    }

    /**
     * Appends to both the raw list and the built items without checking for duplicates, so
     * replaceSelectedLandmark removes the id first.
     */
    fun addSelectedLandmarks(landmarks: List<Landmark>) {
        selectedLandmarks.addAll(landmarks)
        val currentItems = mutableSelectedLandmarkList.value ?: listOf()
        mutableSelectedLandmarkList.value = LandmarkItems.makeItems(currentItems, landmarks, localDbRepository, this)
        mutableHasSelectedLandmarks.value = selectedLandmarks.isNotEmpty()
    }

    private fun replaceSelectedLandmark(landmark: Landmark) {
        removeLandmarkById(landmark.id)
        addSelectedLandmarks(listOf(landmark))
    }

    /**
     * Removes every entry with this id from both lists and recomputes the has-selection flag.
     */
    fun removeLandmarkById(id: Long) {
        selectedLandmarks.removeAll { isLandmarkWithId(id, it) }
        val currentItems = mutableSelectedLandmarkList.value ?: listOf()
        mutableSelectedLandmarkList.value = LandmarkItems.excludeSelf(currentItems, id)
        mutableHasSelectedLandmarks.value = selectedLandmarks.isNotEmpty()
    }

    private fun isLandmarkWithId(id: Long, landmark: Landmark): Boolean = id == landmark.id

    private fun isSameLandmark(expected: Landmark, actual: Landmark): Boolean = actual.id == expected.id

    /**
     * On success or failure the mode becomes Suggest and searchResult is cleared, with histories
     * re-read each time; a failure shows the error toast with an empty suggestion list.
     */
    private fun searchSuggestions(keyword: String, location: Location?) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            uiState = uiState.copy(
                mode = SearchMode.Suggest,
                searchSuggest = SearchSuggest(listOf(), preferenceRepository.getLandmarkSearchHistories()),
                searchResult = null
            )
            mutableUiState.value = SearchUiStateMapper.map(uiState, currentLocation, this)
            mutableEvent.value = SearchEvent.ShowErrorToast(throwable)
        }) {
            val list = mapUseCase.getSummitSuggestions(keyword, location)
            AppLogger.log("suggestions: $list")
            uiState = uiState.copy(
                mode = SearchMode.Suggest,
                searchSuggest = SearchSuggest(list, preferenceRepository.getLandmarkSearchHistories()),
                searchResult = null
            )
            mutableUiState.value = SearchUiStateMapper.map(uiState, currentLocation, this@SearchViewModel)
        }
    }

    /**
     * After loading the landmark, the view goes back and the sheet is set to HALF. A new landmark
     * is sent to the map for selection. An already selected one only moves the camera and is
     * replaced in the list with the freshly loaded copy.
     */
    override fun openSummit(landmarkId: Long) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableEvent.value = SearchEvent.ShowErrorToast(throwable)
        }) {
            val landmark = mapUseCase.getLandmark(landmarkId)
            mutableEvent.value = SearchEvent.Back
            setBottomSheetPosition(BottomSheetPosition.HALF)
            val selectedLandmark = selectedLandmarks.firstOrNull { isLandmarkWithId(landmark.id, it) }
            if (selectedLandmark == null) {
                mutableMapEvent.value = MapEvent.SelectLandmark(landmark)
            } else {
                mutableMapEvent.value = MapEvent.MoveCameraPos(landmark.latitude, landmark.longitude)
                replaceSelectedLandmark(landmark)
            }
        }
    }

    /**
     * Runs during property initialisation: with no history the screen starts Empty, otherwise in
     * Suggest mode with the histories and no suggestions.
     */
    private fun createInitialState(): SearchUiState {
        return if (preferenceRepository.getLandmarkSearchHistories().isEmpty()) {
            SearchUiState(SearchMode.Empty)
        } else {
            SearchUiState(SearchMode.Suggest, searchSuggest = SearchSuggest(listOf(), preferenceRepository.getLandmarkSearchHistories()))
        }
    }

    /**
     * Expects a JSON object holding sources.landmark_search.minzoom; bad JSON or a missing key is
     * logged and the previous minZoom stays.
     */
    fun loadMinZoom(minzoomString: String) {
        try {
            val json = JSONObject(minzoomString)
            val sources = json.getJSONObject("sources")
            val landmarkSearch = sources.getJSONObject("landmark_search")
            minZoom = landmarkSearch.getDouble("minzoom")
        } catch (e: Exception) {
            AppLogger.log("e: $e")
        }
    }

    /**
     * One-shot commands for the view, published through mutableEvent.
     */
    sealed class SearchEvent {
        data object Finish : SearchEvent()
        data object Back : SearchEvent()
        data object HideTips : SearchEvent()
        data object ShowTips : SearchEvent()
        data object HideSearchView : SearchEvent()
        data object ShowSearchView : SearchEvent()
        data object HideKeyboard : SearchEvent()
        data object HideKeyboardAndSearchView : SearchEvent()
        data object OpenPremiumLp : SearchEvent()
        data object OpenHelpPage : SearchEvent()
        data object HideLayerSettingBottomSheet : SearchEvent()
        data class ShowErrorToast(val throwable: Throwable) : SearchEvent()
        data class ShowToast(@StringRes val textResId: Int) : SearchEvent()
        data class UpdateSearchKeyword(val keyword: String) : SearchEvent()
        data class OpenActivityList(val landmarkIds: List<Long>) : SearchEvent()
    }

    /**
     * pageIndex is the last page loaded, and search adds one to it for the next page.
     */
    data class SearchResult(
        val summits: List<Summit>,
        val pageIndex: Int,
        val hasMore: Boolean
    )

    data class SearchSuggest(
        val suggestItems: List<Suggestion>,
        val histories: List<Suggestion>
    )

    /**
     * Picks which content the mapper builds; Error carries the failure from search.
     */
    sealed class SearchMode {
        data object Empty : SearchMode()
        data object Suggest : SearchMode()
        data object SearchResult : SearchMode()
        data class Error(val throwable: Throwable) : SearchMode()
    }

    /**
     * searchSuggest and searchResult stay null until a mode that needs them fills them.
     */
    data class SearchUiState(
        val mode: SearchMode,
        val searchSuggest: SearchSuggest? = null,
        val searchResult: SearchResult? = null
    )
}
