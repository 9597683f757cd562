/*
 * Backs a landmark search screen with a map and a bottom sheet: typing loads suggestions,
 * submitting runs a paged keyword search, and picking a result adds that landmark to a selection
 * shown as bottom-sheet items. All search display state lives in `searchUiState`, and every change
 * to it goes through `setSearchUiState`, which rebuilds `searchItems` from it. One-off
 * instructions reach the screen and the map through the `uiScreenEffect` and `uiMapEffect`
 * LiveData. The view is expected to feed back `lastLocation`, `visibleBottomSheetHeightPx`, the
 * sheet's behavior states, and the search-layout and tips visibility flags, since several
 * decisions here read those values.
 */
package jp.co.cymefen.presentation.viewmodel

import android.location.Location

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import d6.t_2

import i6.Y_2

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.model.item.LandmarkSearchBottomSheetItem
import jp.co.cymefen.presentation.model.item.LandmarkSearchViewItem
import jp.co.cymefen.presentation.model.item.generator.LandmarkSearchBottomSheetItemsGenerator
import jp.co.cymefen.presentation.model.item.generator.LandmarkSearchViewItemGenerator

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import N5.N_2

import W5.f0_2

import org.json.JSONObject

import u7.a_2

class LandmarkSearchViewModel(
    savedStateHandle: SavedStateHandle,
    resourceRepository: ResourceRepository,
    private val userUseCase: u0_2,
    private val mapUseCase: H_2,
    private val localDbRepository: LocalDbRepository,
    private val preferenceRepository: PreferenceRepository,
    private val permissionManager: f0_2,
) : ViewModel(), LandmarkSearchBottomSheetItemsGenerator.Callback, LandmarkSearchViewItemGenerator.Callback {

    companion object {
        const val BOTTOM_SHEET_HALF_EXPANDED_RATIO = 0.35f
    }

    /**
     * Which of the search list's layouts is shown; `Error` keeps the failure so the item generator
     * can render it.
     */
    sealed class SearchUiMode {
        data object Empty : SearchUiMode()
        data object Suggest : SearchUiMode()
        data object SearchResult : SearchUiMode()
        data class Error(val throwable: Throwable) : SearchUiMode()
    }

    data class SearchSuggest(
        val suggestItems: List<Suggestion> = emptyList(),
        val histories: List<Suggestion> = emptyList(),
    )

    /**
     * Snapshot handed to `LandmarkSearchViewItemGenerator`; in `Empty` mode both optional parts
     * may be null.
     */
    data class SearchUiState(
        val mode: SearchUiMode,
        val searchSuggest: SearchSuggest? = null,
        val searchResult: SearchResult? = null,
    )

    sealed class UiScreenEffect {
        data class ShowToast(@StringRes val textResId: Int) : UiScreenEffect()
        data object ShowSearchView : UiScreenEffect()
        data object HideSearchView : UiScreenEffect()
        data object HideKeyboard : UiScreenEffect()
        data object HideKeyboardAndSearchView : UiScreenEffect()
        data object ShowTips : UiScreenEffect()
        data object HideTips : UiScreenEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiScreenEffect()
        data object Finish : UiScreenEffect()
        data object Back : UiScreenEffect()
        data class UpdateSearchKeyword(val keyword: String) : UiScreenEffect()
        data class OpenActivityList(val landmarkIds: List<Long>) : UiScreenEffect()
        data object RequestLocationPermission : UiScreenEffect()
        data object OpenPremiumLp : UiScreenEffect()
        data object OpenHelpPage : UiScreenEffect()
    }

    sealed class UiMapEffect {
        data object MoveCurrentLocation : UiMapEffect()
        data class MoveCameraPos(val latitude: Double, val longitude: Double) : UiMapEffect()
        data class SelectLandmark(val landmark: Landmark) : UiMapEffect()
        data class UnselectLandmark(val landmarkId: Long) : UiMapEffect()
        data class UnselectLandmarkAll(val landmarkIds: List<Long>) : UiMapEffect()
    }

    /**
     * Logical sheet position. It is kept apart from the behavior state so that settling can be
     * steered back to the chosen position.
     */
    private enum class BottomSheetPosition {
        MIN,
        HALF,
        MAX,
    }

    /**
     * Set by `changeBottomSheetState` and cleared once the sheet reaches a stable state. While it
     * is set, `STATE_SETTLING` is ignored, so a programmatic target is not overridden by the
     * height-based snap.
     */
    private var isForceBottomSheetStateChange = false
    /**
     * Starts in `Suggest` mode with the stored histories when any exist, otherwise in `Empty`
     * mode.
     */
    private var searchUiState = when (preferenceRepository.landmarkSearchHistories.isEmpty()) {
        true -> SearchUiState(
            mode = SearchUiMode.Empty
        )
        false -> SearchUiState(
            mode = SearchUiMode.Suggest,
            searchSuggest = SearchSuggest(
                histories = preferenceRepository.landmarkSearchHistories,
            ),
        )
    }
    /**
     * Kept so each new keyword cancels the previous request, and a late reply for an older keyword
     * cannot overwrite newer suggestions.
     */
    private var loadSuggestionsJob: Job? = null
    /**
     * Blocks overlapping searches. The flag is cleared on both the success path and the error path
     * of `search`.
     */
    private var isSearching = false
    /**
     * Written by the view and read when requesting suggestions or search pages and when generating
     * items. Assigning it does not regenerate `searchItems` by itself.
     */
    var lastLocation: Location? = null
    private val _searchItems = MutableLiveData(
        LandmarkSearchViewItemGenerator.generate(
            state = searchUiState,
            lastLocation = lastLocation,
            callback = this,
        )
    )
    val searchItems: LiveData<List<LandmarkSearchViewItem>> = _searchItems
    private val _isSearchLayoutVisible = MutableLiveData(false)
    val isSearchLayoutVisible: LiveData<Boolean> = _isSearchLayoutVisible
    private val _isTipsVisible = MutableLiveData(false)
    val isTipsVisible: LiveData<Boolean> = _isTipsVisible
    private var isTipsAnimationStarted = false
    private val _uiScreenEffect = MutableLiveData<UiScreenEffect>()
    val uiScreenEffect: LiveData<UiScreenEffect> = _uiScreenEffect
    private val _uiMapEffect = MutableLiveData<UiMapEffect>()
    val uiMapEffect: LiveData<UiMapEffect> = _uiMapEffect
    /**
     * Landmarks passed in under the "landmarks" key, or an empty list; this class reads them only
     * through this property.
     */
    val initialLandmarks = savedStateHandle.get<java.util.ArrayList<Landmark>>("landmarks") ?: listOf()
    val from = savedStateHandle.get<String>("from") ?: ""
    /**
     * Must stay in step with `_items`. `addSelectedLandmarks` and `removeSelectedLandmark` update
     * both lists and the search-button flag together.
     */
    private val selectedLandmarks = mutableListOf<Landmark>()
    private val _items = MutableLiveData(listOf<LandmarkSearchBottomSheetItem>())
    val items: LiveData<List<LandmarkSearchBottomSheetItem>> = _items
    /**
     * Read once at construction and refreshed only when a `Y_2` event reaches
     * `onSubscribeEventBus`.
     */
    private val _isPremium = MutableLiveData(userUseCase.b0())
    val isPremium: LiveData<Boolean> = _isPremium
    /**
     * Half of the display height, status bar included, truncated to an Int.
     */
    val bottomSheetMaxHeightPx = (resourceRepository.getDisplayWithStatusBarHeight() * 0.5).toInt()
    /**
     * Display height times 0.35, passed through `t_2.d`.
     */
    private val bottomSheetHalfHeightDp = t_2.d(resourceRepository.getDisplayWithStatusBarHeight() * BOTTOM_SHEET_HALF_EXPANDED_RATIO).toInt()
    /**
     * Starts at the half height passed through `t_2.b`; the view is expected to update it as the
     * sheet is dragged.
     */
    var visibleBottomSheetHeightPx = t_2.b(bottomSheetHalfHeightDp).toInt()
    private var bottomSheetPosition = BottomSheetPosition.HALF
    /**
     * Starts half-expanded, matching the initial `bottomSheetPosition` of `HALF`.
     */
    private val _bottomSheetBehaviorState = MutableLiveData(BottomSheetBehavior.STATE_HALF_EXPANDED)
    val bottomSheetBehaviorState: LiveData<Int> = _bottomSheetBehaviorState
    private val _isSearchButtonEnabled = MutableLiveData<Boolean>()
    val isSearchButtonEnabled: LiveData<Boolean> = _isSearchButtonEnabled
    /**
     * Default threshold used until `updateTipsVisibleZoomLv` reads a minzoom from the map style.
     */
    private var tipsVisibleZoomLv = 9.0

    /**
     * Uses 105 for premium users and 130 otherwise, including while the premium value is null,
     * then passes the value through `t_2.b`.
     */
    fun getBottomSheetCollapsedHeightPx(): Int {
        return t_2
            .b(
                when (isPremium.value) {
                    true -> 105
                    else -> 130
                }
            )
            .toInt()
    }

    /**
     * Programmatic moves set the force flag first, so the `STATE_SETTLING` callback that follows
     * keeps this target.
     */
    private fun changeBottomSheetState(bottomSheetPosition: BottomSheetPosition) {
        isForceBottomSheetStateChange = true
        this.bottomSheetPosition = bottomSheetPosition
        when (bottomSheetPosition) {
            BottomSheetPosition.MIN -> _bottomSheetBehaviorState.value = BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetPosition.HALF -> _bottomSheetBehaviorState.value = BottomSheetBehavior.STATE_HALF_EXPANDED
            BottomSheetPosition.MAX -> _bottomSheetBehaviorState.value = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun loadSuggestions(keyword: String, location: Location?) {
        // Cancelling before launching ensures at most one suggestion request is active.
        loadSuggestionsJob?.cancel()
        // On failure the list falls back to histories only, with API suggestions and any search
        // result dropped, and an error toast is requested.
        loadSuggestionsJob = viewModelScope.launch(CoroutineExceptionHandler { _, e: Throwable ->
            setSearchUiState(
                state = searchUiState.copy(
                    mode = SearchUiMode.Suggest,
                    searchSuggest = SearchSuggest(
                        histories = preferenceRepository.landmarkSearchHistories,
                    ),
                    searchResult = null,
                )
            )
            _uiScreenEffect.value = UiScreenEffect.ShowErrorToast(throwable = e)
        }) {
            val suggestItems = mapUseCase.I0(
                keyword = keyword,
                location = location,
            )
            a_2.a.a("suggestions: $suggestItems")
            setSearchUiState(
                state = searchUiState.copy(
                    mode = SearchUiMode.Suggest,
                    searchSuggest = SearchSuggest(
                        suggestItems = suggestItems,
                        histories = preferenceRepository.landmarkSearchHistories,
                    ),
                    searchResult = null,
                )
            )
        }
    }

    /**
     * Removing and then re-adding moves the landmark to the end of the selection and rebuilds its
     * sheet item, without the sheet expansion done in `addSelectedLandmark`.
     */
    private fun reSelectLandmark(landmark: Landmark) {
        removeSelectedLandmark(landmark.id)
        addSelectedLandmarks(listOf(landmark))
    }

    private fun setSearchUiState(state: SearchUiState) {
        searchUiState = state
        _searchItems.value = LandmarkSearchViewItemGenerator.generate(
            state = searchUiState,
            lastLocation = lastLocation,
            callback = this,
        )
    }

    /**
     * Acts only when the layout is reported hidden. Histories are reloaded because they may have
     * changed while the layout was closed.
     */
    private fun showSearchViewIfNeeded() {
        if (_isSearchLayoutVisible.value == false) {
            _uiScreenEffect.value = UiScreenEffect.ShowSearchView
            if (searchUiState.mode == SearchUiMode.Suggest) {
                updateSuggestHistories()
            }
        }
    }

    /**
     * Keeps the current API suggestions, rereads histories from preferences, and drops any search
     * result.
     */
    private fun updateSuggestHistories() {
        val suggestItems = searchUiState.searchSuggest?.suggestItems ?: listOf()
        val histories = preferenceRepository.landmarkSearchHistories
        setSearchUiState(
            state = searchUiState.copy(
                mode = SearchUiMode.Suggest,
                searchSuggest = SearchSuggest(
                    suggestItems = suggestItems,
                    histories = histories,
                ),
                searchResult = null,
            )
        )
    }

    /**
     * Removing by id first keeps each id in the selection at most once. A collapsed sheet is
     * raised to half so the new item is visible.
     */
    fun addSelectedLandmark(landmark: Landmark) {
        removeSelectedLandmark(landmark.id)
        addSelectedLandmarks(listOf(landmark))
        if (bottomSheetBehaviorState.value == BottomSheetBehavior.STATE_COLLAPSED) {
            changeBottomSheetState(BottomSheetPosition.HALF)
        }
    }

    /**
     * Appends without checking ids. Callers that need unique ids remove the landmark first, as
     * `addSelectedLandmark` does.
     */
    fun addSelectedLandmarks(landmarks: List<Landmark>) {
        selectedLandmarks.addAll(landmarks)
        _items.value = LandmarkSearchBottomSheetItemsGenerator.addAll(
            items = items.value ?: listOf(),
            landmarks = landmarks,
            localDbRepository = localDbRepository,
            callback = this,
        )
        // The search button is enabled exactly when at least one landmark is selected.
        _isSearchButtonEnabled.value = selectedLandmarks.isNotEmpty()
    }

    /**
     * Back first closes an open search layout, and only finishes the screen when the layout is
     * already hidden.
     */
    fun handleOnBackPressed() {
        if (_isSearchLayoutVisible.value == true) {
            _uiScreenEffect.value = UiScreenEffect.HideKeyboardAndSearchView
        } else {
            _uiScreenEffect.value = UiScreenEffect.Finish
        }
    }

    fun hasLocationPermissions(): Boolean {
        return permissionManager.a()
    }

    fun onBackButtonClick() {
        _uiScreenEffect.value = UiScreenEffect.Back
    }

    /**
     * While the user is settling the sheet, this picks the nearest of the three positions. When a
     * stable state arrives, it republishes the state for the chosen position.
     */
    fun onBottomSheetStateChanged(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_SETTLING -> {
                if (isForceBottomSheetStateChange) return
                // Snap to whichever position the visible height is closest to
                if (visibleBottomSheetHeightPx < getBottomSheetCollapsedHeightPx() + (t_2.b(bottomSheetHalfHeightDp) - getBottomSheetCollapsedHeightPx()) / 2) {
                    bottomSheetPosition = BottomSheetPosition.MIN
                    _bottomSheetBehaviorState.value = BottomSheetBehavior.STATE_COLLAPSED
                } else if (visibleBottomSheetHeightPx < t_2.b(bottomSheetHalfHeightDp) + (bottomSheetMaxHeightPx - t_2.b(bottomSheetHalfHeightDp)) / 2) {
                    bottomSheetPosition = BottomSheetPosition.HALF
                    _bottomSheetBehaviorState.value = BottomSheetBehavior.STATE_HALF_EXPANDED
                } else {
                    bottomSheetPosition = BottomSheetPosition.MAX
                    _bottomSheetBehaviorState.value = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // Publishing the state derived from `bottomSheetPosition` pulls the sheet to the
            // decided position even if the behavior settled elsewhere. Only after that is the
            // force flag cleared.
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                _bottomSheetBehaviorState.value = when (bottomSheetPosition) {
                    BottomSheetPosition.MIN -> BottomSheetBehavior.STATE_COLLAPSED
                    BottomSheetPosition.HALF -> BottomSheetBehavior.STATE_HALF_EXPANDED
                    BottomSheetPosition.MAX -> BottomSheetBehavior.STATE_EXPANDED
                }
                isForceBottomSheetStateChange = false
            }
        }
    }

    /**
     * Only asks the map to unselect every selected id. The selection list itself is not changed
     * here.
     */
    fun onClearAllButtonClick() {
        _uiMapEffect.value = UiMapEffect.UnselectLandmarkAll(
            landmarkIds = selectedLandmarks.map { it.id }
        )
    }

    /**
     * When API suggestions are present they stay on screen with the now-empty histories. Otherwise
     * nothing is left to show, so the list resets to `Empty`.
     */
    override fun onClearLandmarkSearchHistories() {
        preferenceRepository.clearLandmarkSearchHistories()
        if (searchUiState.searchSuggest?.suggestItems?.isNotEmpty() == true) {
            updateSuggestHistories()
        } else {
            setSearchUiState(
                state = SearchUiState(
                    mode = SearchUiMode.Empty,
                )
            )
        }
    }

    fun onCloseButtonClick() {
        _uiScreenEffect.value = UiScreenEffect.Finish
    }

    /**
     * On losing focus, the search view is hidden only in `Empty` mode, so suggestions or results
     * stay visible.
     */
    fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            showSearchViewIfNeeded()
        } else {
            if (searchUiState.mode == SearchUiMode.Empty) {
                _uiScreenEffect.value = UiScreenEffect.HideSearchView
            }
        }
    }

    /**
     * Each tap cycles MIN to HALF to MAX and back to MIN through the forced path.
     */
    fun onHandleClick() {
        when (bottomSheetPosition) {
            BottomSheetPosition.MIN -> changeBottomSheetState(BottomSheetPosition.HALF)
            BottomSheetPosition.HALF -> changeBottomSheetState(BottomSheetPosition.MAX)
            BottomSheetPosition.MAX -> changeBottomSheetState(BottomSheetPosition.MIN)
        }
    }

    fun onHelpButtonClick() {
        _uiScreenEffect.value = UiScreenEffect.OpenHelpPage
    }

    /**
     * Only an empty keyword with no stored histories gives `Empty`. An empty keyword with
     * histories still requests suggestions.
     */
    fun onKeywordChanged(keyword: String) {
        when (keyword.isEmpty() && preferenceRepository.landmarkSearchHistories.isEmpty()) {
            true -> setSearchUiState(searchUiState.copy(mode = SearchUiMode.Empty))
            false -> loadSuggestions(keyword, lastLocation)
        }
    }

    override fun onLandmarkClick(landmark: Landmark) {
        _uiMapEffect.value = UiMapEffect.MoveCameraPos(
            latitude = landmark.latitude,
            longitude = landmark.longitude,
        )
    }

    /**
     * Storing the history again records it as a fresh selection before acting on it. Type "" is a
     * keyword entry: it refills the search box and runs page 0. Type "summit" treats the id as a
     * landmark id. Any other type does nothing beyond storing it.
     */
    override fun onLandmarkSearchHistorySelected(history: Suggestion) {
        preferenceRepository.putLandmarkSearchHistory(history)
        when (history.type) {
            "" -> {
                _uiScreenEffect.value = UiScreenEffect.UpdateSearchKeyword(keyword = history.text)
                search(keyword = history.text, isFirstPage = true)
            }
            "summit" -> onLandmarkSearchResultSelected(landmarkId = history.id)
        }
    }

    /**
     * The search view is left only after the landmark loads. On failure only an error toast is
     * requested, and the sheet and selection stay as they were.
     */
    override fun onLandmarkSearchResultSelected(landmarkId: Long) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e: Throwable ->
            _uiScreenEffect.value = UiScreenEffect.ShowErrorToast(throwable = e)
        }) {
            val landmark = mapUseCase.N(id = landmarkId)
            _uiScreenEffect.value = UiScreenEffect.Back
            changeBottomSheetState(BottomSheetPosition.HALF)
            // An unselected landmark is handed to the map to select. An already selected one has
            // its camera moved and its item moved to the end of the list.
            when (selectedLandmarks.firstOrNull { it.id == landmark.id }) {
                null -> _uiMapEffect.value = UiMapEffect.SelectLandmark(landmark = landmark)
                else -> {
                    _uiMapEffect.value = UiMapEffect.MoveCameraPos(
                        latitude = landmark.latitude,
                        longitude = landmark.longitude,
                    )
                    reSelectLandmark(landmark = landmark)
                }
            }
        }
    }

    /**
     * Records the suggestion in histories before resolving its id as a landmark.
     */
    override fun onLandmarkSearchSuggestionSelected(suggestion: Suggestion) {
        preferenceRepository.putLandmarkSearchHistory(suggestion)
        onLandmarkSearchResultSelected(landmarkId = suggestion.id)
    }

    /**
     * Updates the local selection first, then tells the map to drop the marker for the same id.
     */
    override fun onRemoveLandmarkClick(landmark: Landmark) {
        removeSelectedLandmark(landmark.id)
        _uiMapEffect.value = UiMapEffect.UnselectLandmark(landmarkId = landmark.id)
    }

    /**
     * Without premium, more than one selected landmark leads to the premium page. For example, two
     * landmarks on a free account open it, while one opens the activity list. A null premium value
     * is treated as allowed.
     */
    fun onSearchButtonClick() {
        if (isPremium.value == false && selectedLandmarks.size > 1) {
            _uiScreenEffect.value = UiScreenEffect.OpenPremiumLp
        } else {
            _uiScreenEffect.value = UiScreenEffect.OpenActivityList(
                landmarkIds = selectedLandmarks.map { it.id }
            )
        }
    }

    /**
     * Only `Y_2` events are handled; they reread premium status from `userUseCase`. All other
     * events are ignored.
     */
    fun onSubscribeEventBus(event: Any?) {
        when (event) {
            is Y_2 -> _isPremium.value = userUseCase.b0()
            else -> {}
        }
    }

    fun onUnableSearchLandmarkClick() {
        _uiScreenEffect.value = UiScreenEffect.ShowToast(N_2.I1)
    }

    /**
     * Ignored while a tips animation is flagged as running. For example, with the default
     * threshold of 9.0, zoom 8.5 requests `ShowTips` if the tips are hidden, and zoom 9.0 requests
     * `HideTips` if they are shown. Visibility itself changes only through `setIsTipsVisible`.
     */
    fun onZoomChanged(zoomLevel: Double) {
        if (isTipsAnimationStarted) return
        if (zoomLevel < tipsVisibleZoomLv) {
            if (isTipsVisible.value == false) {
                _uiScreenEffect.value = UiScreenEffect.ShowTips
            }
        } else {
            if (isTipsVisible.value == true) {
                _uiScreenEffect.value = UiScreenEffect.HideTips
            }
        }
    }

    /**
     * Removing an id that is not selected leaves both lists unchanged, but the button flag is
     * still republished.
     */
    fun removeSelectedLandmark(landmarkId: Long) {
        selectedLandmarks.removeIf { it.id == landmarkId }
        _items.value = LandmarkSearchBottomSheetItemsGenerator.remove(
            items = items.value ?: listOf(),
            landmarkId = landmarkId,
        )
        _isSearchButtonEnabled.value = selectedLandmarks.isNotEmpty()
    }

    /**
     * The guards drop the call when a search is running or the keyword is empty. A follow-up page
     * is also dropped unless results are showing and `hasMore` is not false.
     */
    fun search(keyword: String, isFirstPage: Boolean = true) {
        if (isSearching) return
        if (keyword.isEmpty()) return
        if (!isFirstPage && searchUiState.mode != SearchUiMode.SearchResult) return
        if (!isFirstPage && searchUiState.searchResult?.hasMore == false) return
        isSearching = true
        // The keyword is stored in histories before the request, so it is kept even if the search
        // fails.
        preferenceRepository.putLandmarkSearchHistory(Suggestion.from(keyword))
        // On failure the mode becomes `Error`, while `copy` keeps the previous search result in
        // the state. The busy flag is released so a retry can run.
        viewModelScope.launch(CoroutineExceptionHandler { _, e: Throwable ->
            setSearchUiState(
                state = searchUiState.copy(
                    mode = SearchUiMode.Error(throwable = e),
                ),
            )
            _uiScreenEffect.value = UiScreenEffect.ShowErrorToast(throwable = e)
            isSearching = false
        }) {
            _uiScreenEffect.value = UiScreenEffect.HideKeyboard
            // Page 0 starts a new search. Otherwise the next index follows the last loaded one:
            // after page 2, the call fetches page 3 and appends its summits to the existing list.
            val pageIndex = when (isFirstPage) {
                true -> 0
                false -> (searchUiState.searchResult?.pageIndex ?: 0) + 1
            }
            val result = mapUseCase.F0(
                pageIndex = pageIndex,
                keyword = keyword,
                location = lastLocation,
            )
            a_2.a.a("summits: ${result.summits}")
            setSearchUiState(
                state = searchUiState.copy(
                    mode = SearchUiMode.SearchResult,
                    searchResult = SearchResult(
                        summits = when (isFirstPage) {
                            true -> result.summits
                            false -> (searchUiState.searchResult?.summits ?: listOf()) + result.summits
                        },
                        pageIndex = pageIndex,
                        hasMore = result.hasMore(),
                    )
                )
            )
            isSearching = false
        }
    }

    /**
     * These setters are called by the view to report what it currently shows.
     * `showSearchViewIfNeeded`, `handleOnBackPressed` and `onZoomChanged` depend on these values.
     */
    fun setIsSearchLayoutVisible(visible: Boolean) {
        _isSearchLayoutVisible.value = visible
    }

    fun setIsTipsAnimationStarted(isTipsAnimationStarted: Boolean) {
        this.isTipsAnimationStarted = isTipsAnimationStarted
    }

    fun setIsTipsVisible(visible: Boolean) {
        _isTipsVisible.value = visible
    }

    /**
     * Reads `sources.landmark_search.minzoom` from the style JSON. If the JSON is malformed or any
     * key is missing, the previous threshold is kept and the exception is only logged.
     */
    fun updateTipsVisibleZoomLv(mapboxMapJson: String) {
        try {
            tipsVisibleZoomLv = JSONObject(mapboxMapJson)
                .getJSONObject("sources")
                .getJSONObject("landmark_search")
                .getDouble("minzoom")
        } catch (e: Exception) {
            a_2.a.a("e: $e")
        }
    }

    /**
     * Results accumulated across pages: `pageIndex` is the last page fetched, and `hasMore` gates
     * further page requests in `search`.
     */
    data class SearchResult(
        val summits: List<Summit>,
        val pageIndex: Int,
        val hasMore: Boolean,
    )
}
