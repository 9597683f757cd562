/*
 * Runs a map search bottom sheet that shows one of three screens: a list of recommended summits, a
 * keyword suggestion list, or a two-page result pager with summits on page 0 and maps on page 1.
 * The init block wires the sheet behavior, the search field and the three adapters. User input
 * then goes through updateExpandedVisibility, which picks the screen, and on to loadSuggestions,
 * loadSearchResult or loadRecommendedSummits, whose results are handed back to the adapters on the
 * main thread. The current location and two LocationZoom values are pushed to the explore adapter
 * whenever any of them changes. screenModeWhenItemSelected remembers how to reopen the sheet after
 * an item view closes.
 */
package jp.co.cymefen.view.presenter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.DimenIds
import app.res.ResourceIds
import app.ui.binding.TabbedSearchBinding
import app.view.setHeightPx
import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.adapter.pager.SearchTabResultPagerAdapter
import jp.co.cymefen.view.adapter.recyclerview.SearchTabExploreAdapter
import jp.co.cymefen.view.adapter.recyclerview.SearchTabSuggestAdapter
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.model.ExploreType
import jp.co.cymefen.view.model.LocationZoom

/**
 * Construction calls BottomSheetBehavior.from on binding.root, so the root must already carry a
 * BottomSheetBehavior in a CoordinatorLayout, or construction throws.
 */
class SearchTabExploreBottomSheetPresenter(
    private val binding: TabbedSearchBinding,
    private val mapUseCase: MapUseCase,
    private val preferenceRepo: PreferenceRepository,
    private val isShowingSummitOrMapLiveData: MutableLiveData<Boolean>,
    private val isShowingItemLiveData: MutableLiveData<Boolean>,
    private val viewLifecycleOwner: LifecycleOwner,
    private val callback: Callback
) {
    /**
     * Hooks into the host screen; onBackPressConsumerChanged fires on every sheet state change
     * with true only while the sheet is expanded.
     */
    interface Callback {
        fun onSearchSummitClicked(summit: Summit)
        fun onSearchMapClicked(map: Map)
        fun onExploreBottomSheetYPositionChanged(yPosition: Int)
        fun onBackPressConsumerChanged(hasConsumer: Boolean)
    }

    private val context = binding.root.context

    private val behavior = BottomSheetBehavior.from(binding.root)
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the on-screen Y that is reported to the
     * callback.
     */
    private val locationOnScreen = intArrayOf(0, 0)

    /**
     * Both height setters call fixBottomSheetHeight, which does nothing until both values are
     * non-null, so they may be set in either order.
     */
    var statusBarHeight: Int? = null
        set(value) {
            field = value
            fixBottomSheetHeight()
        }
    var parentViewHeight: Int? = null
        set(value) {
            field = value
            fixBottomSheetHeight()
        }

    /**
     * Written when an item is opened from the sheet; read and reset to null by
     * expandBottomSheetIfHasItemSelected when the item view goes away.
     */
    private var screenModeWhenItemSelected: ScreenMode? = null
    /**
     * Written only by updateExpandedVisibility; read when the sheet expands to decide whether
     * emptyText is shown.
     */
    private var currentScreenMode = ScreenMode.EXPLORE
    /**
     * Reached only through the disposables getter, which swaps in a new container if this one has
     * been disposed.
     */
    private var _disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so each keystroke can drop only the pending suggestion request.
     */
    private val suggestionDisposables = CompositeDisposable()
    /**
     * The adapters get the new value before the field is stored; exploreAdapter is passed value
     * rather than the old field, so it sees the new location. Searches also read this at request
     * time.
     */
    var currentLocation: Location? = null
        set(value) {
            suggestionAdapter.currentLocation = value
            exploreAdapter.updateLocations(value, screenLocationZoom, exploreResultLocationZoom)
            field = value
        }
    private var screenLocationZoom: LocationZoom? = null

    /**
     * Set at the start of every load, even one that later fails, so
     * loadRecommendedSummitsIfNotLoaded starts at most one load; reload and activity_area still
     * load again.
     */
    private var isAlreadyRecommendedSummitsLoaded = false

    /**
     * Assigned during init by bindView; the currentLocation and exploreResultLocationZoom setters
     * touch them, so those setters must not run before init.
     */
    private lateinit var exploreAdapter: SearchTabExploreAdapter
    private lateinit var suggestionAdapter: SearchTabSuggestAdapter
    private lateinit var resultPagerAdapter: SearchTabResultPagerAdapter

    /**
     * An RxJava CompositeDisposable that is disposed immediately disposes anything added later, so
     * a fresh one is created in that case.
     */
    private val disposables: CompositeDisposable
        get() {
            if (_disposables.isDisposed) _disposables = CompositeDisposable()
            return _disposables
        }

    // おすすめの山を読み込んだ場所
    private var exploreResultLocationZoom: LocationZoom? = null
        set(value) {
            // Set to the requested area on a successful load and to null on error, so the explore
            // adapter can compare it with the screen area and current location.
            field = value
            exploreAdapter.updateLocations(currentLocation, screenLocationZoom, field)
        }

    /**
     * Only records the area; it does not start a load.
     */
    private fun setScreenLocationZoom(locationZoom: LocationZoom) {
        screenLocationZoom = locationZoom
        exploreAdapter.updateLocations(currentLocation, screenLocationZoom, exploreResultLocationZoom)
    }

    /**
     * Public entry for the visible map area; the reload button and the activity_area path load
     * from this value.
     */
    fun setScreenLocationZoom(location: Location, radiusKm: Double) {
        setScreenLocationZoom(LocationZoom(location, radiusKm))
    }

    private val firebaseTracker by lazy { AppAnalytics.getInstance(context) }

    /**
     * Binding must run here because the adapters and listeners it creates are needed by every
     * public method and setter.
     */
    init {
        bindView()
    }

    private fun bindExploreView() {
        val recentUser = preferenceRepo.getUser()
        // A missing user gives false, because isNullOrEmpty treats the null from the safe call as
        // empty.
        val hasActivityArea = !recentUser?.notOtherPrefectures.isNullOrEmpty()

        // Reload expands the sheet and reloads only if a screen area is known. A summit tap
        // collapses the sheet and remembers EXPLORE so the same screen returns later.
        exploreAdapter = SearchTabExploreAdapter(hasActivityArea, onHeaderTitleClicked = {
            expandBottomSheetIfCollapsed()
        }, onReloadClicked = {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            screenLocationZoom?.let { loadRecommendedSummits(it) }
        }, onSummitClicked = {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            screenModeWhenItemSelected = ScreenMode.EXPLORE
            callback.onSearchSummitClicked(it)
        })

        binding.recyclerList.adapter = exploreAdapter
    }

    private fun bindResultView() {
        // A map or summit tap logs the event, collapses the sheet, remembers RESULT and calls the
        // host. Render events only log impressions.
        resultPagerAdapter = SearchTabResultPagerAdapter(context, object : SearchTabResultPagerAdapter.Callback {
            override fun onMapClicked(map: Map) {
                firebaseTracker.logViewSearchTabSearchAction("result_click", "map", map.id)
                firebaseTracker.logSearchClick("search_tab", "map", map.id, map.xRequestId)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                screenModeWhenItemSelected = ScreenMode.RESULT
                callback.onSearchMapClicked(map)
                // Re-reads the stored histories into the suggestion adapter after the host
                // callback has returned.
                suggestionAdapter.histories = preferenceRepo.getSearchTabHistories()
            }

            override fun onSummitClicked(summit: Summit) {
                firebaseTracker.logViewSearchTabSearchAction("result_click", "summit", summit.id)
                firebaseTracker.logSearchClick("search_tab", "summit", summit.id, summit.xRequestId)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                screenModeWhenItemSelected = ScreenMode.RESULT
                callback.onSearchSummitClicked(summit)
                suggestionAdapter.histories = preferenceRepo.getSearchTabHistories()
            }

            override fun onMapRendered(map: Map) {
                firebaseTracker.logSearchImpression("search_tab", "map", map.id, map.xRequestId)
            }

            override fun onSummitRendered(summit: Summit) {
                firebaseTracker.logSearchImpression("search_tab", "summit", summit.id, summit.xRequestId)
            }

            override fun onLoadMore(position: Int, keyword: String, pageIndex: Int) {
                loadSearchResult(position, keyword, pageIndex)
            }

            override fun onPageSelected(position: Int) {
                // Position 0 is the summit page. The LiveData is written only on a real change,
                // because its observer below sets viewPager.currentItem again.
                val isShowingSummit = (position == 0)
                if (isShowingSummit != isShowingSummitOrMapLiveData.value) {
                    isShowingSummitOrMapLiveData.value = isShowingSummit
                }

                // Switching pages loads the first page for the current text; loadSearchResult
                // returns early if that page already holds this keyword.
                val keyword = binding.searchEdit.getRawEditText().text.toString()
                loadSearchResult(position, keyword, 0)
            }
        })

        binding.viewPager.adapter = resultPagerAdapter
        // Keeps both result pages alive, so switching tabs does not drop the list already loaded.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.currentItem = 0
        binding.tabLayout.setTabMode(RidgeTabLayout.TabMode.FIXED)
        binding.tabLayout.setupWithViewPager1(binding.viewPager)
        binding.tabLayout.setOnTabSelectedListener(resultPagerAdapter)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindSearchView() {
        // Submitting stores the keyword in history and then searches. Focus or text changes
        // re-pick the screen with isShowingSearchResult false, so typing leaves the result pager
        // for suggestions while the field has focus.
        binding.searchEdit.bind(
            onSubmit = {
                binding.searchEdit.clearFocus()
                preferenceRepo.putSearchTabHistory(Suggestion.from(it.toString()))
                suggestionAdapter.histories = preferenceRepo.getSearchTabHistories()
                startSearchResult(it.toString())
            },
            onTouch = {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                KeyboardHelper.showKeyboard(binding.searchEdit.getRawEditText())
            },
            onFocusChanged = {
                updateExpandedVisibility(false)
            },
            onTextChanged = {
                updateExpandedVisibility(false)
                loadSuggestions(it.toString())
            }
        )

        // Tapping emptyText clears the query and collapses the sheet.
        binding.emptyText.setOnClickListener {
            binding.searchEdit.clearText()
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun bindSuggestionView() {
        // A suggestion tap first saves it to history, then acts on its type string. Types other
        // than "summit", "map" and "" are saved but do nothing else.
        suggestionAdapter = SearchTabSuggestAdapter(
            onHistoryClearClicked = {
                preferenceRepo.clearSearchTabHistories()
                suggestionAdapter.histories = preferenceRepo.getSearchTabHistories()
            },
            onSuggestClicked = {
                preferenceRepo.putSearchTabHistory(it)
                suggestionAdapter.histories = preferenceRepo.getSearchTabHistories()

                when (it.type) {
                    "summit" -> {
                        firebaseTracker.logViewSearchTabSearchAction("suggest_click", "summit", it.id)
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        screenModeWhenItemSelected = ScreenMode.SUGGEST
                        binding.searchEdit.clearFocus()
                        KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
                        callback.onSearchSummitClicked(it.toSummit())
                    }
                    "map" -> {
                        firebaseTracker.logViewSearchTabSearchAction("suggest_click", "map", it.id)
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        screenModeWhenItemSelected = ScreenMode.SUGGEST
                        binding.searchEdit.clearFocus()
                        KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
                        callback.onSearchMapClicked(it.toMap())
                    }
                    "" -> {
                        firebaseTracker.logViewSearchTabSearchAction("suggest_click", "keyword")
                        binding.searchEdit.clearFocus()
                        setEditTextSilently(it.name)
                        startSearchResult(it.name)
                    }
                    else -> {}
                }
            }
        )
        // Fills the history list once at start, before any text is typed.
        suggestionAdapter.histories = preferenceRepo.getSearchTabHistories()

        binding.secondList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Calls with no vertical movement, such as those after a layout pass, are ignored.
                if (dy == 0) return

                // The keyboard comes back when the first suggestion is visible again and hides
                // once the list scrolls away from the top. The cast assumes secondList uses a
                // LinearLayoutManager.
                val isFirstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0
                if (isFirstVisibleItem) {
                    KeyboardHelper.showKeyboard(binding.searchEdit.getRawEditText())
                } else {
                    KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
                }
            }
        })
        binding.secondList.adapter = suggestionAdapter
    }

    private fun bindView() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Sent for every state, including dragging and settling, so the host sees false
                // except when the state is expanded.
                callback.onBackPressConsumerChanged(hasBackPressConsumer())

                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
                        binding.searchEdit.setHint(ResourceIds.SEARCH_TAB_HINT)
                        binding.searchEdit.clearFocus()
                        binding.emptyText.visibility = View.GONE
                        // The Y position is reported only once the sheet is fully collapsed;
                        // notifyBottomSheetYPositionChanged ignores other states.
                        notifyBottomSheetYPositionChanged()
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.searchEdit.setHint(ResourceIds.SEARCH_TAB_EXPANDED_HINT)

                        // On expand, emptyText is visible only when the last chosen screen was
                        // SUGGEST or RESULT.
                        val isShowingSearchResult = (currentScreenMode != ScreenMode.EXPLORE)
                        binding.emptyText.visibility = if (isShowingSearchResult) View.VISIBLE else View.GONE

                        firebaseTracker.logEvent("x_view_search_tab_search")
                    }
                }
            }
        })

        binding.contentLayout.setOnClickListener {
            expandBottomSheetIfCollapsed()
        }

        // The handlers read the adapters only when they fire, so binding the search field before
        // the adapters exist is fine as long as nothing fires during binding.
        bindSearchView()
        bindExploreView()
        bindSuggestionView()
        bindResultView()

        // true selects page 0 (summits), false selects page 1 (maps).
        isShowingSummitOrMapLiveData.observe(viewLifecycleOwner) {
            binding.viewPager.currentItem = if (it) 0 else 1
        }
        // The sheet must be made hideable before STATE_HIDDEN is set, or that state is not
        // allowed. When the item view closes, hiding is turned off and the sheet reopens as
        // remembered.
        isShowingItemLiveData.observe(viewLifecycleOwner) {
            if (it) {
                behavior.isHideable = true
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                behavior.isHideable = false
                expandBottomSheetIfHasItemSelected()
            }
        }
    }

    private fun expandBottomSheetIfCollapsed() {
        if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * An item from suggestions reopens expanded with the keyboard; one from results, explore or an
     * expandBottomSheet call reopens expanded; otherwise the sheet collapses. The mode is reset,
     * so a later hide and show without a new selection collapses.
     */
    private fun expandBottomSheetIfHasItemSelected() {
        when (screenModeWhenItemSelected) {
            ScreenMode.SUGGEST -> {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                KeyboardHelper.showKeyboard(binding.searchEdit.getRawEditText())
            }
            ScreenMode.RESULT, ScreenMode.EXPLORE -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
            null -> behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        screenModeWhenItemSelected = null
    }

    /**
     * Fills the parent below the status bar; for example, a parent of 2000 px and a status bar of
     * 80 px give a sheet height of 1920 px.
     */
    private fun fixBottomSheetHeight() {
        val parentViewHeight = this.parentViewHeight ?: return
        val statusBarHeight = this.statusBarHeight ?: return
        val heightPx = parentViewHeight - statusBarHeight
        binding.root.setHeightPx(heightPx)
        notifyBottomSheetYPositionChanged()
    }

    private fun isShowingSummit(): Boolean {
        // An unset value counts as false, so until a page is chosen, searches go to the maps page
        // and suggestions are requested with false.
        return isShowingSummitOrMapLiveData.value == true
    }

    /**
     * Merges a summit stream and a municipality-name stream, each saving its value into a local
     * through doOnNext. The adapter is updated only in onComplete, after both have finished. A
     * municipality failure becomes "", but a summit failure goes to onError and clears
     * exploreResultLocationZoom.
     */
    private fun loadRecommendedSummits(locationZoom: LocationZoom?) {
        var summits: List<Summit> = ArrayList()
        var municipalityName = ""

        val exploreType = exploreAdapter.currentExploreType
        // Set before the request, so a failed first load still counts as loaded.
        isAlreadyRecommendedSummitsLoaded = true
        exploreAdapter.setLoading()

        firebaseTracker.logViewSearchTabSearchAction("recommend_filter_switch", exploreType.getEventName())
        val summitsObservable = when (exploreType) {
            is ExploreType.PopularType -> {
                // With no area, popular and label filters yield an empty list without a request;
                // the activity-area filter still queries by prefecture.
                if (locationZoom != null) {
                    mapUseCase.getSummitsNearby(null, locationZoom.location, locationZoom.radiusKm)
                } else {
                    Observable.just(listOf<Summit>())
                }
            }
            is ExploreType.SummitLabelType -> {
                if (locationZoom != null) {
                    mapUseCase.getSummitsNearby(exploreType.summitLabelId, locationZoom.location, locationZoom.radiusKm)
                } else {
                    Observable.just(listOf<Summit>())
                }
            }
            is ExploreType.ActivityAreaType -> {
                val recentUser = preferenceRepo.getUser()
                // With no stored user, an empty prefecture list is passed.
                val prefectures = recentUser?.notOtherPrefectures ?: listOf()
                mapUseCase.getSummitsByPrefectures(prefectures)
            }
        }.doOnNext {
            summits = it
        }
        val municipalityNameObservable =
            if (locationZoom != null) {
                mapUseCase.getMunicipalityRx(locationZoom.location)
                    .map { it.fullName }
                    .onErrorReturn { "" }
                    .doOnNext { municipalityName = it }
            } else {
                Observable.just("")
            }

        // The onNext handler is empty because the values have already been saved by the doOnNext
        // steps above.
        disposables.add(
            Observable.merge(summitsObservable, municipalityNameObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({},
                    {
                        exploreAdapter.setThrowable(it)
                        exploreResultLocationZoom = null
                    },
                    {
                        exploreAdapter.setSummits(summits)
                        exploreAdapter.updateExploreResultMunicipalityName(municipalityName)
                        // Recorded only on success, so the explore adapter compares its locations
                        // against the area that actually produced these results.
                        exploreResultLocationZoom = locationZoom
                    })
        )
    }

    private fun loadSearchResult(position: Int, keyword: String, pageIndex: Int) {
        // A first-page request for the keyword a page already shows is skipped. Later pages always
        // load, since they come from onLoadMore.
        if (pageIndex == 0 && !resultPagerAdapter.isNewKeyword(position, keyword)) {
            return
        }

        when (position) {
            0 -> {
                // A failure is routed to that page through the exception handler. The coroutine
                // belongs to the view lifecycle scope, so it ends with the view.
                viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    resultPagerAdapter.handleFailure(position, throwable)
                }) {
                    val response = mapUseCase.searchSummits(pageIndex, keyword, currentLocation)
                    // currentLocation is read again when the reply arrives, so it can differ from
                    // the location sent with the request.
                    resultPagerAdapter.updateItems(position, keyword, response.summits, response.hasMore(), currentLocation)
                }
            }
            1 -> {
                viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    resultPagerAdapter.handleFailure(position, throwable)
                }) {
                    // Latitude and longitude are set only when a location is known; otherwise they
                    // keep the empty parameter's values.
                    val params = MapSearchParameter.empty().apply {
                        this.keyword = keyword
                        currentLocation?.let { this.latitude = it.latitude }
                        currentLocation?.let { this.longitude = it.longitude }
                    }
                    // Asks for pages of 15 maps.
                    val response = mapUseCase.getMapsSearch(pageIndex, 15, params)
                    resultPagerAdapter.updateItems(position, keyword, response.maps, response.hasMore(), currentLocation)
                }
            }
        }
    }

    private fun loadSuggestions(keyword: String) {
        // Calling a() first means only the newest keyword's request feeds the adapter, so a slow
        // reply for an older keyword cannot overwrite newer suggestions. Only the previous
        // suggestion request is dropped, not a pending recommendation load.
        suggestionDisposables.clear()
        // The suggestion request passes whether the summit page is showing. An error keeps the
        // previous suggestions on screen.
        suggestionDisposables.add(
            mapUseCase.searchSuggestions(keyword, currentLocation, isShowingSummit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    suggestionAdapter.suggestions = it
                }, {
                    // エラーは無視する
                })
        )
    }

    private fun notifyBottomSheetYPositionChanged() {
        // Returns early unless the sheet is collapsed, so the host only hears about the resting
        // position of the collapsed sheet.
        if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            return
        }
        binding.root.getLocationOnScreen(locationOnScreen)
        callback.onExploreBottomSheetYPositionChanged(locationOnScreen[1])
    }

    private fun setEditTextSilently(text: String) {
        binding.searchEdit.setEditTextSilently(text)
    }

    /**
     * Picks the page from the LiveData, clears the previous result, jumps to that page without
     * animation, switches to the RESULT screen and loads page 0 for the keyword.
     */
    private fun startSearchResult(keyword: String) {
        val position = if (isShowingSummit()) 0 else 1
        KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
        resultPagerAdapter.clearPreviousResult()
        binding.viewPager.setCurrentItem(position, false)
        updateExpandedVisibility(true)
        loadSearchResult(binding.viewPager.currentItem, keyword, 0)
    }

    private fun updateExpandedVisibility(isShowingSearchResult: Boolean) {
        // An empty query also empties the suggestion list, which leaves only the histories.
        if (binding.searchEdit.getRawEditText().text?.length == 0) {
            suggestionAdapter.suggestions = ArrayList()
        }

        // RESULT wins when asked for; otherwise a focused field means SUGGEST and anything else
        // means EXPLORE.
        val screenMode = if (isShowingSearchResult) {
            ScreenMode.RESULT
        } else if (binding.searchEdit.getRawEditText().hasFocus()) {
            ScreenMode.SUGGEST
        } else {
            ScreenMode.EXPLORE
        }

        val dp = if (screenMode == ScreenMode.EXPLORE) {
            DimenIds.SEARCH_TAB_TABBED_BOTTOM_SHEET_HEIGHT
        } else {
            DimenIds.SEARCH_TAB_TABBED_BOTTOM_SHEET_PEEK_HEIGHT
        }
        // EXPLORE uses the tall peek height and the other screens use the short one.
        behavior.peekHeight = context.resources.getDimension(dp).toInt()
        // The Y position is reported 100 ms later, which gives the new peek height time to be
        // applied first.
        Handler(Looper.getMainLooper()).postDelayed({ notifyBottomSheetYPositionChanged() }, 100)

        binding.recyclerList.visibility = if (screenMode == ScreenMode.EXPLORE) View.VISIBLE else View.GONE
        binding.secondList.visibility = if (screenMode == ScreenMode.SUGGEST) View.VISIBLE else View.GONE
        binding.tabLayout.visibility = if (screenMode == ScreenMode.RESULT) View.VISIBLE else View.GONE
        binding.viewPager.visibility = if (screenMode == ScreenMode.RESULT) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (screenMode == ScreenMode.EXPLORE) View.GONE else View.VISIBLE

        // Only the visible list takes part in nested scrolling, so the sheet drags together with
        // that list alone.
        binding.recyclerList.isNestedScrollingEnabled = (screenMode == ScreenMode.EXPLORE)
        binding.secondList.isNestedScrollingEnabled = (screenMode == ScreenMode.SUGGEST)
        resultPagerAdapter.setNestedScrollingEnabled(binding.viewPager.currentItem, isShowingSearchResult)

        currentScreenMode = screenMode
    }

    /**
     * Returns true and collapses only when expanded; otherwise the host handles the back press.
     */
    fun consumeBackPress(): Boolean {
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return false
    }

    fun hasBackPressConsumer(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * "keyword" expands the sheet and focuses the field with the keyboard. "activity_area" expands
     * it, picks the activity-area filter if the user has prefectures or the popular filter
     * otherwise, and reloads for the stored screen area. Any other value, including null, does
     * nothing.
     */
    fun expandBottomSheet(arguments: String?) {
        when (arguments) {
            "keyword" -> {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                screenModeWhenItemSelected = ScreenMode.EXPLORE
                binding.searchEdit.requestFocus()
                KeyboardHelper.showKeyboard(binding.searchEdit.getRawEditText())
            }
            "activity_area" -> {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                screenModeWhenItemSelected = ScreenMode.EXPLORE
                val recentUser = preferenceRepo.getUser()
                val exploreType: ExploreType = if (recentUser?.notOtherPrefectures.isNullOrEmpty()) {
                    ExploreType.PopularType()
                } else {
                    ExploreType.ActivityAreaType()
                }
                exploreAdapter.updateExploreType(exploreType)
                loadRecommendedSummits(screenLocationZoom)
                binding.searchEdit.clearFocus()
                updateExpandedVisibility(false)
            }
        }
    }

    /**
     * Loads the recommended summits for this area only if no load has started before.
     */
    fun loadRecommendedSummitsIfNotLoaded(location: Location, radiusKm: Double) {
        if (!isAlreadyRecommendedSummitsLoaded) {
            loadRecommendedSummits(LocationZoom(location, radiusKm))
        }
    }

    /**
     * Clears both Rx containers; coroutine searches are handled by the lifecycle scope instead.
     */
    fun onDestroy() {
        disposables.clear()
        suggestionDisposables.clear()
    }

    fun onPause() {
        binding.searchEdit.clearFocus()
    }

    /**
     * EXPLORE shows the recommended list, SUGGEST shows suggestions and history, and RESULT shows
     * the tabbed result pager.
     */
    enum class ScreenMode {
        EXPLORE,
        SUGGEST,
        RESULT
    }
}
