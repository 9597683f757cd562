/*
 * Drives a map screen where the user searches for summits, picks landmarks and reviews the picked
 * set in a bottom sheet. Typed keywords go through fetchSuggestions or searchSummits to
 * MapUseCase. Each reply becomes a SearchUiState, which setUiState maps through
 * SearchUiStateMapper into the row list the view observes. Picked landmarks are kept twice, as the
 * Landmark list and as LandmarkListItem2 rows, and every add or remove updates both and
 * hasSelected. Commands to the view and the map leave as one-shot values on uiEvent and mapEvent,
 * while the view reports back through setters such as setSearchViewVisible and setTipsVisible,
 * whose values the handlers then read to decide what to emit.
 */
package jp.co.cymefen.viewmodel

import jp.co.cymefen.util.PermissionChecker as PermissionManager
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import logging.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jp.co.cymefen.util.DensityUtils.dpToPx
import org.json.JSONObject
import resources.R
import event.UserEvent
import app.badge.ui.LandmarkItems
import app.badge.ui.SearchUiStateMapper
import app.ui.listitem.LandmarkListItem2
import app.ui.listitem.SearchListItem
import app.viewmodel.SearchViewModel

/**
 * Also serves as the row-tap callback for both LandmarkItems and SearchUiStateMapper, so those
 * objects call back into openSummit, onSuggestionClicked, onClearHistories, onHistoryClicked,
 * onEditLandmark and onRemoveLandmark here.
 */
class LandmarkSearchViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceRepository: ResourceRepository,
    private val userUseCase: UserUseCase,
    private val mapUseCase: MapUseCase,
    private val localDbRepository: LocalDbRepository,
    private val preferenceRepository: PreferenceRepository,
    private val permissionManager: PermissionManager,
) : ViewModel(), LandmarkItems.LandmarkCallback, SearchUiStateMapper.Callback {

    /**
     * The mode and the two payloads are independent: a copy that changes only the mode keeps the
     * other payloads, so a search result can stay in the state until refreshSuggestions or a fresh
     * suggestion fetch drops it.
     */
    data class SearchUiState(
        val mode: SearchMode,
        val searchSuggest: SearchSuggest? = null,
        val searchResult: SearchResult? = null,
    )

    data class SearchSuggest(
        val suggestItems: List<Suggestion>,
        val histories: List<Suggestion>,
    )

    /**
     * pageIndex is the last page fetched, counted from zero, and summits holds every page fetched
     * so far in order; hasMore decides whether a non-forced searchSummits may ask for the next
     * page.
     */
    data class SearchResult(
        val summits: List<Summit>,
        val pageIndex: Int,
        val hasMore: Boolean,
    )

    companion object {
        /**
         * Used as minZoom until updateMinZoom reads a value from the map style.
         */
        private const val DEFAULT_MIN_ZOOM = 9.0
    }

    /**
     * Starts in Suggest mode showing the stored histories when any exist, else in Empty mode.
     */
    private var uiState: SearchUiState = if (preferenceRepository.getLandmarkSearchHistories().isEmpty()) {
        SearchUiState(
            mode = SearchMode.Empty,
        )
    } else {
        SearchUiState(
            mode = SearchMode.Suggest,
            searchSuggest = SearchSuggest(
                suggestItems = emptyList(),
                histories = preferenceRepository.getLandmarkSearchHistories(),
            ),
        )
    }
    /**
     * Only suggestion fetches are stored here, so only they are cancelled by a newer keyword;
     * searches are guarded by searching instead.
     */
    private var searchJob: Job? = null

    /**
     * Set before a search starts and cleared on success or failure; while it is true, every
     * searchSummits call returns at once, forced or not.
     */
    private var searching = false

    /**
     * Read when fetching and when mapping rows; setting it does not re-map the current rows until
     * the next setUiState.
     */
    var location: Location? = null

    private var cameraLocked = false
    private var minZoom = DEFAULT_MIN_ZOOM
    /**
     * Built while location is still null, so the first rows are mapped without a position.
     */
    private val uiStateLiveData: MutableLiveData<List<SearchListItem>> = MutableLiveData(
        SearchUiStateMapper.map(uiState.toListState(), location, this)
    )
    val uiState2: LiveData<List<SearchListItem>> = uiStateLiveData

    private val _searchViewVisible = MutableLiveData(false)
    val searchViewVisible: LiveData<Boolean> = _searchViewVisible

    private val _tipsVisible = MutableLiveData<Boolean>(false)
    val tipsVisible: LiveData<Boolean> = _tipsVisible

    /**
     * Each value is a one-shot command for the view. setValue delivers at once to an active
     * observer, but an inactive observer only gets the latest value, so it can miss the first of
     * two effects set back to back.
     */
    private val uiEventLiveData: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEvent: LiveData<UiEffect> = uiEventLiveData

    private val mapEventLiveData: MutableLiveData<MapEvent> = MutableLiveData()
    val mapEvent: LiveData<MapEvent> = mapEventLiveData

    /**
     * Landmarks handed in through the saved state under "landmarks"; when there are none,
     * moveToCurrentLocationIfNeeded sends MoveToCurrentLocation instead.
     */
    val initialLandmarks: List<Landmark> = savedStateHandle.get<ArrayList<Landmark>>("landmarks") ?: emptyList<Landmark>()
    val from: String = savedStateHandle["from"] ?: ""

    /**
     * Source of truth for what is picked: hasSelected, openLandmarkList and unselectAllLandmarks
     * read this list, not the rows.
     */
    private val selectedLandmarks = ArrayList<Landmark>()

    private val selectedLandmarksLiveData = MutableLiveData<List<LandmarkListItem2>>(emptyList())
    val selectedLandmarks2: LiveData<List<LandmarkListItem2>> = selectedLandmarksLiveData

    private val premiumLiveData = MutableLiveData(userUseCase.isPremium())
    val premium: LiveData<Boolean> = premiumLiveData

    /**
     * A var so the view can overwrite it; getHalfBottomSheetHeight adds it to the display height.
     */
    var inaccurateStatusBarHeight = resourceRepository.getInaccurateStatusBarHeight()

    private var bottomSheetPosition: BottomSheetPosition = BottomSheetPosition.HALF
    /**
     * Starts at 6, the value setBottomSheetPosition gives for HALF, matching the initial
     * bottomSheetPosition.
     */
    private val bottomSheetHeightLiveData = MutableLiveData(6)
    val bottomSheetHeight: LiveData<Int> = bottomSheetHeightLiveData

    private val hasSelectedLiveData = MutableLiveData(false)
    val hasSelected: LiveData<Boolean> = hasSelectedLiveData

    sealed class UiEffect {
        data object Back : UiEffect()
        data object Finish : UiEffect()
        data object OpenPremiumLp : UiEffect()
        data class OpenActivityList(val landmarkIds: List<Long>) : UiEffect()
        data object OpenHelpPage : UiEffect()
        data object ShowSearchView : UiEffect()
        data object HideSearchView : UiEffect()
        data object HideKeyboard : UiEffect()
        data object HideKeyboardAndSearchView : UiEffect()
        data object ShowTips : UiEffect()
        data object HideTips : UiEffect()
        data class ShowToast(val textResId: Int) : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class UpdateSearchKeyword(val keyword: String) : UiEffect()
    }

    sealed class MapEvent {
        data class SelectLandmark(val landmark: Landmark) : MapEvent()
        data class UnselectLandmark(val landmarkId: Long) : MapEvent()
        data class UnselectLandmarkAll(val landmarkIds: List<Long>) : MapEvent()
        data class MoveCameraPos(val latitude: Double, val longitude: Double) : MapEvent()
        data object MoveToCurrentLocation : MapEvent()
    }

    enum class BottomSheetPosition {
        MIN, HALF, MAX,
    }

    sealed class SearchMode {
        data object Empty : SearchMode()
        data object Suggest : SearchMode()
        data object SearchResult : SearchMode()
        data class Error(val throwable: Throwable) : SearchMode()
    }

    /**
     * After construction, the only place uiState changes, which keeps the stored state and the
     * observed rows in step. Callers build the new state either from uiState.copy or from scratch.
     */
    private fun setUiState(newState: SearchUiState) {
        this.uiState = newState
        this.uiStateLiveData.value = SearchUiStateMapper.map(newState.toListState(), location, this)
    }

    /** The state as the search list's rows read it. */
    private fun SearchUiState.toListState() = SearchViewModel.SearchUiState(
        mode = when (val mode = mode) {
            SearchMode.Empty -> SearchViewModel.SearchMode.Empty
            SearchMode.Suggest -> SearchViewModel.SearchMode.Suggest
            SearchMode.SearchResult -> SearchViewModel.SearchMode.SearchResult
            is SearchMode.Error -> SearchViewModel.SearchMode.Error(mode.throwable)
        },
        searchSuggest = searchSuggest?.let { SearchViewModel.SearchSuggest(it.suggestItems, it.histories) },
        searchResult = searchResult?.let { SearchViewModel.SearchResult(it.summits, it.pageIndex, it.hasMore) },
    )

    /**
     * Cancels the previous suggestion job first, so a slower reply for an older keyword cannot
     * overwrite a newer one. Coroutine cancellation is not passed to the handler, so a cancelled
     * job shows no toast. On failure the state falls back to Suggest mode with no suggestions and
     * the current histories.
     */
    private fun fetchSuggestions(keyword: String, location: Location?) {
        searchJob?.cancel()
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
            val newState = SearchUiState(
                mode = SearchMode.Suggest,
                searchSuggest = SearchSuggest(emptyList(), preferenceRepository.getLandmarkSearchHistories()),
            )
            setUiState(newState)
            uiEventLiveData.value = UiEffect.ShowErrorToast(e)
        }
        searchJob = viewModelScope.launch(coroutineExceptionHandler) {
            val landmarks = mapUseCase.getSummitSuggestions(keyword, location)
            Logger.log("suggestions: $landmarks")
            val newState = SearchUiState(
                mode = SearchMode.Suggest,
                searchSuggest = SearchSuggest(landmarks, preferenceRepository.getLandmarkSearchHistories()),
            )
            setUiState(newState)
        }
    }

    /**
     * Removing before adding keeps one entry per id and refreshes its data. For example, picking
     * id 7 again while [7, 9] are selected leaves selectedLandmarks as [9, 7].
     */
    private fun selectLandmark(landmark: Landmark) {
        removeLandmark(landmark.id)
        addLandmarks(listOf(landmark))
    }

    /**
     * Updates both the list and the rows but sends no map event, unlike onRemoveLandmark.
     */
    fun removeLandmark(landmarkId: Long) {
        selectedLandmarks.removeIf { it.id == landmarkId }
        selectedLandmarksLiveData.value = LandmarkItems.excludeSelf(selectedLandmarks2.value ?: emptyList(), landmarkId)
        hasSelectedLiveData.value = selectedLandmarks.isNotEmpty()
    }

    /**
     * Does nothing while the search view is already shown; suggestions are only refreshed when the
     * mode is already Suggest.
     */
    private fun showSuggestions() {
        if (_searchViewVisible.value == false) {
            uiEventLiveData.value = UiEffect.ShowSearchView
            if (uiState.mode == SearchMode.Suggest) {
                refreshSuggestions()
            }
        }
    }

    /**
     * Keeps the last suggestions, rereads the histories so cleared or new entries show, and drops
     * any search result.
     */
    private fun refreshSuggestions() {
        setUiState(
            uiState.copy(
                mode = SearchMode.Suggest,
                searchSuggest = SearchSuggest(
                    uiState.searchSuggest?.suggestItems ?: emptyList(),
                    preferenceRepository.getLandmarkSearchHistories(),
                ),
                searchResult = null,
            )
        )
    }

    /**
     * A true force starts over at page 0 and replaces the list. A false force loads the next page,
     * and only in SearchResult mode when hasMore is true or there is no result yet. Empty keywords
     * and calls made while a search runs are ignored. The keyword is saved to history before the
     * request, so it is stored even if the search fails.
     */
    fun searchSummits(keyword: String, force: Boolean = true) {
        if (searching) {
            return
        }
        if (keyword.isEmpty()) {
            return
        }
        if (!force && uiState.mode != SearchMode.SearchResult) {
            return
        }
        if (!force && !(uiState.searchResult?.hasMore ?: true)) {
            return
        }
        searching = true
        preferenceRepository.putLandmarkSearchHistory(Suggestion.from(keyword))
        // Moves to Error mode with the previous payloads kept, and clears searching so later
        // searches are not blocked.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
            setUiState(uiState.copy(mode = SearchMode.Error(e)))
            uiEventLiveData.value = UiEffect.ShowErrorToast(e)
            searching = false
        }
        viewModelScope.launch(coroutineExceptionHandler) {
            uiEventLiveData.value = UiEffect.HideKeyboard

            // For example, after pages 0 and 1 a non-forced call requests page 2 and appends its
            // summits, while a forced call requests page 0 and discards the old ones.
            val prevPageIndex = uiState.searchResult?.pageIndex ?: 0
            val pageIndex: Int = if (force) 0 else prevPageIndex + 1

            val searchResponse = mapUseCase.searchSummits(
                page = pageIndex,
                keyword = keyword,
                location = location
            )

            Logger.log("summits: ${searchResponse.summits}")

            val summits: List<Summit> = if (force) {
                searchResponse.summits
            } else {
                uiState.searchResult?.summits.orEmpty() + searchResponse.summits
            }
            val searchResult = SearchResult(
                summits = summits,
                pageIndex = pageIndex,
                hasMore = searchResponse.hasMore(),
            )
            setUiState(
                uiState.copy(
                    mode = SearchMode.SearchResult,
                    searchResult = searchResult,
                )
            )
            searching = false
        }
    }

    /**
     * 4 is the height setBottomSheetPosition stores for MIN, so this raises a sheet at MIN to HALF
     * and leaves HALF and MAX alone.
     */
    fun updateLandmark(landmark: Landmark) {
        removeLandmark(landmark.id)
        addLandmarks(listOf(landmark))
        if (bottomSheetHeight.value == 4) {
            // フリックダウンされていたら、持ち上げる
            setBottomSheetPosition(BottomSheetPosition.HALF)
        }
    }

    /**
     * There is no duplicate check here, so callers that may pass an already picked landmark remove
     * it first, as selectLandmark and updateLandmark do. makeItems gets the current rows plus only
     * the new landmarks.
     */
    fun addLandmarks(landmarks: List<Landmark>) {
        selectedLandmarks.addAll(landmarks)
        selectedLandmarksLiveData.value =
            LandmarkItems.makeItems(
                selectedLandmarks2.value ?: emptyList(),
                landmarks = landmarks,
                localDbRepository = localDbRepository,
                callback = this
            )
        hasSelectedLiveData.value = selectedLandmarks.isNotEmpty()
    }

    /**
     * Cycles MIN to HALF, HALF to MAX and MAX back to MIN.
     */
    fun toggleBottomSheet() {
        when (bottomSheetPosition) {
            BottomSheetPosition.MIN -> {
                setBottomSheetPosition(BottomSheetPosition.HALF)
            }
            BottomSheetPosition.HALF -> {
                setBottomSheetPosition(BottomSheetPosition.MAX)
            }
            BottomSheetPosition.MAX -> {
                setBottomSheetPosition(BottomSheetPosition.MIN)
            }
        }
    }

    /**
     * Keeps the enum and the observed height value in step, so every position change should go
     * through here.
     */
    fun setBottomSheetPosition(position: BottomSheetPosition) {
        bottomSheetPosition = position
        bottomSheetHeightLiveData.value = when (position) {
            BottomSheetPosition.MIN -> 4
            BottomSheetPosition.HALF -> 6
            BottomSheetPosition.MAX -> 3
        }
    }

    /**
     * Premium users get 105 dp and others 130 dp, converted to pixels.
     */
    fun getCollapsedBottomSheetHeight(): Int {
        return dpToPx(if (premium.value == true) 105 else 130)
    }

    /**
     * For example, a display height of 2000 and a status bar value of 60 give 2060 × 0.5 = 1030.
     */
    fun getHalfBottomSheetHeight(): Int {
        return ((resourceRepository.getDisplayHeight() + inaccurateStatusBarHeight) * 0.5).toInt()
    }

    fun navigateBack() {
        uiEventLiveData.value = UiEffect.Back
    }

    fun finishScreen() {
        uiEventLiveData.value = UiEffect.Finish
    }

    fun openHelpPage() {
        uiEventLiveData.value = UiEffect.OpenHelpPage
    }

    /**
     * With the search view open, back closes it and the keyboard; otherwise it ends the screen.
     */
    fun onBackPressed() {
        if (_searchViewVisible.value == true) {
            uiEventLiveData.value = UiEffect.HideKeyboardAndSearchView
        } else {
            uiEventLiveData.value = UiEffect.Finish
        }
    }

    /**
     * Losing focus hides the search view only in Empty mode, so suggestions or results stay
     * visible otherwise.
     */
    fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            showSuggestions()
        } else if (uiState.mode == SearchMode.Empty) {
            uiEventLiveData.value = UiEffect.HideSearchView
        }
    }

    /**
     * An empty keyword still fetches suggestions when histories exist. Only with no keyword and no
     * histories does the mode turn Empty, and the old payloads are kept.
     */
    fun onKeywordChanged(keyword: String) {
        if (keyword.isEmpty() && preferenceRepository.getLandmarkSearchHistories().isEmpty()) {
            setUiState(uiState.copy(mode = SearchMode.Empty))
        } else {
            fetchSuggestions(keyword, location)
        }
    }

    /**
     * Non-premium users may open the list with zero or one landmark; with two or more they are
     * sent to the premium page instead.
     */
    fun openLandmarkList() {
        if (premium.value == false && selectedLandmarks.size > 1) {
            uiEventLiveData.value = UiEffect.OpenPremiumLp
        } else {
            uiEventLiveData.value = UiEffect.OpenActivityList(selectedLandmarks.map { it.id })
        }
    }

    fun showToast() {
        uiEventLiveData.value = UiEffect.ShowToast(R.string.landmark_search_message)
    }

    /**
     * Emits ShowTips or HideTips only when the result differs from tipsVisible, which the view
     * sets through setTipsVisible. With minZoom 9.0, zoom 8.5 with tips hidden shows them, and
     * zoom 10 with tips shown hides them. Nothing happens while cameraLocked is true.
     */
    fun onCameraZoomChanged(zoomLevel: Double) {
        if (cameraLocked) {
            return
        }
        if (zoomLevel < minZoom) {
            if (tipsVisible.value == false) {
                uiEventLiveData.value = UiEffect.ShowTips
            }
        } else {
            if (tipsVisible.value == true) {
                uiEventLiveData.value = UiEffect.HideTips
            }
        }
    }

    /**
     * Events of any other type leave premium unchanged.
     */
    fun onUserChanged(event: Any?) {
        if (event is UserEvent) {
            premiumLiveData.value = userUseCase.isPremium()
        }
    }

    /**
     * Only asks the map to unselect; selectedLandmarks is left as is here.
     */
    fun unselectAllLandmarks() {
        mapEventLiveData.value = MapEvent.UnselectLandmarkAll(selectedLandmarks.map { it.id })
    }

    fun setSearchViewVisible(visible: Boolean) {
        _searchViewVisible.value = visible
    }

    fun setCameraLocked(locked: Boolean) {
        cameraLocked = locked
    }

    fun setTipsVisible(visible: Boolean) {
        _tipsVisible.value = visible
    }

    // Reads the minimum zoom of the landmark search source from the map style JSON
    fun updateMinZoom(json: String) {
        // Reads sources.landmark_search.minzoom. Any failure, such as a missing key, is logged and
        // leaves minZoom at its previous value.
        try {
            minZoom = JSONObject(json).getJSONObject("sources").getJSONObject("landmark_search").getDouble("minzoom")
        } catch (e: Exception) {
            Logger.log("e: $e")
        }
    }

    fun hasLocationPermission(): Boolean {
        return permissionManager.hasRequiredPermission()
    }

    fun moveToCurrentLocationIfNeeded() {
        if (initialLandmarks.isEmpty()) {
            mapEventLiveData.value = MapEvent.MoveToCurrentLocation
        }
    }

    override fun onSuggestionClicked(suggestion: Suggestion) {
        preferenceRepository.putLandmarkSearchHistory(suggestion)
        openSummit(suggestion.id)
    }

    /**
     * With suggestions on screen the mode stays Suggest with the now empty history; otherwise the
     * state resets to Empty and drops any search result.
     */
    override fun onClearHistories() {
        preferenceRepository.clearLandmarkSearchHistories()
        if (uiState.searchSuggest?.suggestItems?.isNotEmpty() == true) {
            refreshSuggestions()
        } else {
            setUiState(SearchUiState(mode = SearchMode.Empty))
        }
    }

    /**
     * Saves the entry again, then acts by type. The first branch puts the text back in the field
     * and runs a forced search, "summit" opens that summit by id, and any other type does nothing
     * more.
     */
    override fun onHistoryClicked(history: Suggestion) {
        preferenceRepository.putLandmarkSearchHistory(history)
        when (history.type) {
            "" -> {
                uiEventLiveData.value = UiEffect.UpdateSearchKeyword(history.text)
                searchSummits(history.text, true)
            }
            "summit" -> {
                openSummit(history.id)
            }
        }
    }

    /**
     * Emits Back before any selection change, then sets the sheet to HALF. A landmark not yet
     * picked is only sent to the map as SelectLandmark and is not added here. One already picked
     * gets a camera move and is re-added with the fetched data. A failed fetch shows an error
     * toast and changes nothing else.
     */
    override fun openSummit(id: Long) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            uiEventLiveData.value = UiEffect.ShowErrorToast(e)
        }) {
            val landmark = mapUseCase.getLandmark(id)
            uiEventLiveData.value = UiEffect.Back
            setBottomSheetPosition(BottomSheetPosition.HALF)
            val selectedLandmark = selectedLandmarks.find { it.id == landmark.id }
            if (selectedLandmark == null) {
                mapEventLiveData.value = MapEvent.SelectLandmark(landmark)
            } else {
                mapEventLiveData.value = MapEvent.MoveCameraPos(landmark.latitude, landmark.longitude)
                selectLandmark(landmark)
            }
        }
    }

    override fun onEditLandmark(landmark: Landmark) {
        mapEventLiveData.value = MapEvent.MoveCameraPos(landmark.latitude, landmark.longitude)
    }

    /**
     * Removes the landmark locally and also tells the map to unselect it, whereas removeLandmark
     * touches only local state.
     */
    override fun onRemoveLandmark(landmark: Landmark) {
        removeLandmark(landmark.id)
        mapEventLiveData.value = MapEvent.UnselectLandmark(landmark.id)
    }

}
