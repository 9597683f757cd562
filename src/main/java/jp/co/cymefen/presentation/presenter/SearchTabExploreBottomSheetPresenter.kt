/*
 * Drives a search bottom sheet with three modes: a list of recommended summits, search
 * suggestions, and paged keyword results for summits and maps. The mode switches as the search
 * field gains focus, its text changes or a search is submitted. Each BottomSheetBehavior state
 * change feeds back into the hint, the G view, focus, and the callback's back-press and y-position
 * reports. Explore and suggestion loads run as reactive streams kept in a_2 containers, while
 * result pages load in coroutines scoped to viewLifecycleOwner. screenModeWhenItemSelected
 * remembers which mode an item was opened from, so the sheet reopens to match when
 * isShowingItemLiveData turns false.
 */
package jp.co.cymefen.presentation.presenter

import android.annotation.SuppressLint
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.r_2
import androidx.lifecycle.s_2
import androidx.lifecycle.z_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import d6.V_2
import e6.b_2
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.presentation.adapter.pager.SearchTabResultPagerAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.SearchTabExploreAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.SearchTabSuggestAdapter
import jp.co.cymefen.presentation.model.ExploreType
import jp.co.cymefen.presentation.model.LocationZoom
import jp.co.cymefen.presentation.view.RidgeTabLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import N5.G_2
import N5.N_2
import R5.L6_2
import p5.k_2
import q5.a_2

/**
 * Bind view for explore bottom sheet
 * Triggers
 * * search view layout click
 * * item click
 * Callback
 * * onExploreBottomSheetYPositionChanged
 * * onBackPressConsumerChanged
 */
class SearchTabExploreBottomSheetPresenter(
  private val binding: L6_2,
  private val mapUseCase: H_2,
  private val preferenceRepo: PreferenceRepository,
  private val isShowingSummitOrMapLiveData: z_2<Boolean>,
  private val isShowingItemLiveData: z_2<Boolean>,
  private val viewLifecycleOwner: r_2,
  private val callback: Callback
) {

  /**
   * Taken from binding.v() and used for dimension lookups, the lazily built tracker and the result
   * pager adapter.
   */
  private val context = binding.v().context

  /**
   * Every expand, collapse and hide goes through this behavior, and the callback added in bindView
   * reacts to each resulting state change.
   */
  private val behavior = BottomSheetBehavior.from(binding.v())
  /**
   * Reused buffer for getLocationOnScreen, so no array is allocated per report; only index 1, the
   * y value, is passed on.
   */
  private val locationOnScreen = intArrayOf(0, 0)
  /**
   * Set as soon as a load starts, not when it succeeds, so loadRecommendedSummitsIfNotLoaded
   * starts at most one automatic load even if that load fails.
   */
  private var isAlreadyRecommendedSummitsLoaded = false

  /**
   * Assigned by the bind methods that init calls, so they are ready before any caller can reach
   * the public setters that use them.
   */
  private lateinit var exploreAdapter: SearchTabExploreAdapter
  private lateinit var suggestionAdapter: SearchTabSuggestAdapter

  private lateinit var resultPagerAdapter: SearchTabResultPagerAdapter

  /**
   * The new value goes to both adapters before it is stored; the explore adapter gets it together
   * with the two zoom values current at that moment.
   */
  var currentLocation: Location? = null
    set(value) {
      suggestionAdapter.setCurrentLocation(value)
      exploreAdapter.updateLocations(value, screenLocationZoom, exploreResultLocationZoom)
      field = value
    }

  /**
   * Latest visible map area, set by setScreenLocationZoom; it is the default area for recommended
   * summit loads.
   */
  private var screenLocationZoom: LocationZoom? = null
  /**
   * Area the shown explore results were loaded for; set on a successful load and cleared to null
   * when the load fails.
   */
  private var exploreResultLocationZoom: LocationZoom? = null

  /**
   * Records the mode from which a summit or map was opened as the sheet collapsed;
   * expandBottomSheetIfHasItemSelected reads it once and resets it to null.
   */
  private var screenModeWhenItemSelected: ScreenMode? = null

  /**
   * Last mode applied by updateExpandedVisibility; the expanded-state handler in bindView reads it
   * to decide whether G is shown.
   */
  private var currentScreenMode = ScreenMode.EXPLORE

  /**
   * fixBottomSheetHeight needs both heights, so whichever of the two setters runs second is the
   * one that actually applies the height.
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
   * Each read checks c() on the current container and swaps in a new a_2 when it returns true, so
   * additions go to the replacement.
   */
  private var _disposables: a_2 = a_2()
  private val disposables: a_2
    get() {
      if (_disposables.c()) {
        _disposables = a_2()
      }
      return _disposables
    }

  /**
   * Kept apart from disposables so loadSuggestions can drop its previous request without touching
   * a running explore load.
   */
  private var _suggestionDisposables: a_2 = a_2()
  private val suggestionDisposables: a_2
    get() {
      if (_suggestionDisposables.c()) {
        _suggestionDisposables = a_2()
      }
      return _suggestionDisposables
    }

  /**
   * A null LiveData value counts as false, so the map page is assumed until the LiveData holds
   * true.
   */
  private val isShowingSummit: Boolean
    get() = isShowingSummitOrMapLiveData.f() == true

  /**
   * Built on first use from context; every tracking call in this class goes through it.
   */
  private val firebaseTracker by lazy { b_2.b.a(context) }

  init {
    bindView()
  }

  fun onPause() {
    binding.F.clearFocus()
  }

  /**
   * Both d() calls go through the getters, so a container whose c() already returns true is
   * replaced before d() is called.
   */
  fun onDestroy() {
    disposables.d()
    suggestionDisposables.d()
  }

  /**
   * Only the expanded state counts; once consumeBackPress collapses the sheet, the state callback
   * reports false to the callback.
   */
  fun hasBackPressConsumer() = behavior.state == BottomSheetBehavior.STATE_EXPANDED

  /**
   * return if consumed or not
   */
  fun consumeBackPress(): Boolean {
    // Example: when expanded, the sheet is set to collapsed and true is returned; in any other
    // state nothing changes and false is returned.
    return if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
      behavior.state = BottomSheetBehavior.STATE_COLLAPSED
      true
    } else {
      false
    }
  }

  private fun updateExpandedVisibility(isResult: Boolean) {
    // Empty text clears old suggestions, so a later SUGGEST mode does not show results for a query
    // that was erased.
    if (binding.F.rawEditText.text?.isEmpty() == true) {
      suggestionAdapter.setSuggestions(arrayListOf())
    }

    // isResult takes priority; otherwise focus on the raw edit text selects SUGGEST, and anything
    // else falls back to EXPLORE.
    val mode = when {
      isResult -> ScreenMode.RESULT
      binding.F.rawEditText.hasFocus() -> ScreenMode.SUGGEST
      else -> ScreenMode.EXPLORE
    }

    // EXPLORE uses the G_2.A dimension as peek height; SUGGEST and RESULT use G_2.z.
    val peekHeightDimen = if (mode == ScreenMode.EXPLORE) G_2.A else G_2.z
    behavior.peekHeight = context.resources.getDimension(peekHeightDimen).toInt()
    // The 100 ms delay gives the sheet time to lay out with the new peek height before its screen
    // position is read; nothing is reported unless it is collapsed by then.
    Handler(Looper.getMainLooper()).postDelayed({ notifyBottomSheetYPositionChanged() }, 100)

    // B, H and the D/E pair each belong to one mode, so exactly one of these groups is visible
    // after this block.
    binding.B.visibility = if (mode == ScreenMode.EXPLORE) View.VISIBLE else View.GONE
    binding.H.visibility = if (mode == ScreenMode.SUGGEST) View.VISIBLE else View.GONE
    binding.D.visibility = if (mode == ScreenMode.RESULT) View.VISIBLE else View.GONE
    binding.E.visibility = if (mode == ScreenMode.RESULT) View.VISIBLE else View.GONE

    // G shows in SUGGEST and RESULT; its click handler in bindSearchView clears the text and
    // collapses the sheet.
    binding.G.visibility = if (mode != ScreenMode.EXPLORE) View.VISIBLE else View.GONE

    // Nested scrolling stays on for the visible list only, and the result pager enables it just
    // for its current page, and only when showing results.
    binding.B.isNestedScrollingEnabled = mode == ScreenMode.EXPLORE
    binding.H.isNestedScrollingEnabled = mode == ScreenMode.SUGGEST
    resultPagerAdapter.setNestedScrollingEnabled(binding.E.currentItem, isResult)

    // Stored last, after the views reflect the new mode.
    currentScreenMode = mode
  }

  // the sheet fills the parent below the status bar
  private fun fixBottomSheetHeight() {
    if (parentViewHeight == null || statusBarHeight == null) return
    // Example: with a parent height of 2000 and a status bar of 80, V_2.u receives the root view
    // and 1920; the position is then re-reported because it depends on that height.
    V_2.u(binding.v(), parentViewHeight!! - statusBarHeight!!)
    notifyBottomSheetYPositionChanged()
  }

  // results are collected into locals and applied to the adapter on completion
  private fun loadRecommendedSummits(screenLocationZoom: LocationZoom?) {
    // Filled by the y callbacks on each stream and read only in the completion lambda passed to
    // k0.
    var municipalityName = ""
    var summits = listOf<Summit>()
    val exploreType = exploreAdapter.currentExploreType
    isAlreadyRecommendedSummitsLoaded = true
    // setLoading runs before the request is built, and a failure or completion below replaces that
    // state.
    exploreAdapter.setLoading()

    // The event is logged with the type's eventName before the data source is chosen.
    b_2.H1(firebaseTracker, "recommend_filter_switch", exploreType.eventName, null, 4, null)
    val summitsObservable = when (exploreType) {
      is ExploreType.ActivityAreaType -> {
        // The activity-area source ignores the screen area and uses the user's
        // notOtherPrefectures, or an empty list when there is no user or the list is null.
        val prefectures = preferenceRepo.user?.notOtherPrefectures ?: listOf()
        mapUseCase.H0(prefectures)
      }

      is ExploreType.PopularType -> {
        // Popular and label types need an area; with a null screenLocationZoom they use k_2.S with
        // an empty list instead of calling mapUseCase.
        screenLocationZoom?.let {
          mapUseCase.G0(
            null,
            it.location,
            it.radiusKm
          )
        } ?: k_2.S(listOf())
      }

      is ExploreType.SummitLabelType -> {
        screenLocationZoom?.let {
          mapUseCase.G0(exploreType.summitLabelId, it.location, it.radiusKm)
        } ?: k_2.S(listOf())
      }
    }.y { summits = it }

    // The looked-up location is mapped to its fullName, with "" given to a0; without an area
    // k_2.S("") is used, so municipalityName stays "".
    val municipalityNameObservable = screenLocationZoom?.let {
      mapUseCase.q(it.location)
        .T { location -> location.fullName }
        .a0 { "" }
        .y { municipalityName = it }
    } ?: k_2.S("")

    // k_2.V joins both streams; k0's error lambda shows the throwable and clears the result area,
    // and its completion lambda applies summits, name and area together.
    disposables.a(
      k_2.V(summitsObservable, municipalityNameObservable)
        .m0(K5.a_2.c())
        .X(o5.b_2.e())
        .k0({}, { throwable ->
          exploreAdapter.setThrowable(throwable)
          setExploreResultLocationZoom(null)
        }, {
          exploreAdapter.setSummits(summits)
          exploreAdapter.updateExploreResultMunicipalityName(municipalityName)
          setExploreResultLocationZoom(screenLocationZoom)
        })
    )
  }

  /**
   * Used after peek-height changes, height changes and collapses; other states are skipped so the
   * reported y refers to the resting collapsed position.
   */
  private fun notifyBottomSheetYPositionChanged() {
    // only reported while the sheet is collapsed
    if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) return
    binding.v().getLocationOnScreen(locationOnScreen)
    callback.onExploreBottomSheetYPositionChanged(locationOnScreen[1])
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun bindSearchView() {
    // Submitting stores the query as history and opens results; focus expands the sheet; losing
    // focus or a debounced text change re-evaluates the mode, and the text change also loads
    // suggestions.
    binding.F.bind(
      onSearchQueryChanged = {
        binding.F.clearFocus()
        preferenceRepo.putSearchTabHistory(Suggestion.from(it))
        suggestionAdapter.setHistories(preferenceRepo.searchTabHistories)
        startSearchResult(it)
      },
      onFocused = {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        W5.H_2.a.c(binding.F.rawEditText)
      },
      onClearFocus = {
        updateExpandedVisibility(false)
      },
      onDebouncedSearchQueryChanged = {
        updateExpandedVisibility(false)
        loadSuggestions(it)
      }
    )

    binding.G.setOnClickListener {
      // Clearing the text and collapsing together bring the sheet back to its resting state.
      binding.F.clearText()
      behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
  }

  private fun setEditTextSilently(text: String) {
    binding.F.setEditTextSilently(text)
  }

  private fun bindExploreView() {
    // False when there is no user or the prefecture list is null or empty.
    val hasNotOtherPrefectures = preferenceRepo.user?.notOtherPrefectures?.isNotEmpty() ?: false
    exploreAdapter = SearchTabExploreAdapter(
      previouslyHasNotOtherPrefectures = hasNotOtherPrefectures,
      onUpdateMyPrefectures = { expandBottomSheetIfCollapsed() },
      onLoadRecommendSummits = {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        screenLocationZoom?.let { loadRecommendedSummits(it) }
      },
      onSummitClicked = { summit ->
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        screenModeWhenItemSelected = ScreenMode.EXPLORE
        callback.onSearchSummitClicked(summit)
      }
    )
    binding.B.adapter = exploreAdapter
  }

  private fun bindSuggestionView() {
    // Every history change, whether a clear or a new click, re-reads searchTabHistories so the
    // list matches storage.
    suggestionAdapter = SearchTabSuggestAdapter(
      onHistoriesCleared = {
        preferenceRepo.clearSearchTabHistories()
        suggestionAdapter.setHistories(preferenceRepo.searchTabHistories)
      },
      onSuggestionClick = { suggestion ->
        preferenceRepo.putSearchTabHistory(suggestion)
        suggestionAdapter.setHistories(preferenceRepo.searchTabHistories)
        when (suggestion.type) {
          // keyword suggestion
          "" -> {
            b_2.H1(firebaseTracker, "suggest_click", "keyword", null, 4, null)

            binding.F.clearFocus()
            // The field is set to the suggestion's name, then a search runs with that same text.
            setEditTextSilently(suggestion.name)
            startSearchResult(suggestion.name)
          }
          "summit" -> {
            firebaseTracker.G1(
              "suggest_click",
              "summit",
              suggestion.id
            )

            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // SUGGEST makes expandBottomSheetIfHasItemSelected expand the sheet and call
            // W5.H_2.a.c on the edit text when the item closes.
            screenModeWhenItemSelected = ScreenMode.SUGGEST

            binding.F.clearFocus()
            W5.H_2.a.a(binding.F.rawEditText)
            callback.onSearchSummitClicked(suggestion.toSummit())
          }
          "map" -> {
            firebaseTracker.G1(
              "suggest_click",
              "map",
              suggestion.id
            )

            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            screenModeWhenItemSelected = ScreenMode.SUGGEST

            binding.F.clearFocus()
            W5.H_2.a.a(binding.F.rawEditText)
            callback.onSearchMapClicked(suggestion.toMap())
          }
        }
      }
    )
    suggestionAdapter.setHistories(preferenceRepo.searchTabHistories)

    // The listener runs on every vertical scroll of H: it calls c on the edit text at position 0
    // and a otherwise.
    binding.H.addOnScrollListener(object : RecyclerView.u_2() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also reports scrolls of 0, 0 after layout passes; these are ignored.
        if (dy == 0) return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (firstCompletelyVisibleItemPosition == 0) {
          W5.H_2.a.c(binding.F.rawEditText)
        } else {
          W5.H_2.a.a(binding.F.rawEditText)
        }
      }
    })

    binding.H.adapter = suggestionAdapter
  }

  private fun bindResultView() {
    resultPagerAdapter = SearchTabResultPagerAdapter(context, object : SearchTabResultPagerAdapter.Callback {
      override fun onLoadMore(pageIndex: Int, keyword: String, position: Int) {
        loadSearchResult(pageIndex, keyword, position)
      }

      override fun onMapClicked(map: Map) {
        firebaseTracker.G1("result_click", "map", map.id)
        firebaseTracker.z1("search_tab", "map", map.id, map.xRequestId)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        screenModeWhenItemSelected = ScreenMode.RESULT
        callback.onSearchMapClicked(map)
        // History is refreshed after result clicks too, since the submitted query was stored when
        // the search began.
        suggestionAdapter.setHistories(preferenceRepo.searchTabHistories)
      }

      override fun onSummitClicked(summit: Summit) {
        firebaseTracker.G1("result_click", "summit", summit.id)
        firebaseTracker.z1("search_tab", "summit", summit.id, summit.xRequestId)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        screenModeWhenItemSelected = ScreenMode.RESULT
        callback.onSearchSummitClicked(summit)
        suggestionAdapter.setHistories(preferenceRepo.searchTabHistories)
      }

      override fun onMapRendered(map: Map) {
        firebaseTracker.B1("search_tab", "map", map.id, map.xRequestId)
      }

      override fun onSummitRendered(summit: Summit) {
        firebaseTracker.B1("search_tab", "summit", summit.id, summit.xRequestId)
      }

      override fun onPageSelected(pageIndex: Int) {
        // Page 0 holds summits and page 1 holds maps; the LiveData is written only when it
        // differs, so the observer in bindView that sets the current item is not triggered again.
        val isSummitPage = pageIndex == 0
        if (isSummitPage != isShowingSummitOrMapLiveData.f()) {
          isShowingSummitOrMapLiveData.n(isSummitPage)
        }

        val keyword = binding.F.rawEditText.text.toString()
        // With the default position of 0, loadSearchResult skips pages already loaded for this
        // keyword, so swiping back does not reload.
        loadSearchResult(pageIndex, keyword)
      }
    })
    binding.E.adapter = resultPagerAdapter
    // A limit of 2 keeps both pages alive, so each page keeps its loaded items while the other is
    // shown.
    binding.E.offscreenPageLimit = 2
    binding.E.currentItem = 0

    binding.D.tabMode = RidgeTabLayout.TabMode.FIXED
    binding.D.setupWithViewPager1(binding.E)
    binding.D.setOnTabSelectedListener(resultPagerAdapter)
  }

  private fun loadSuggestions(searchQuery: String) {
    // Only the previous suggestion request is dropped here.
    suggestionDisposables.d()
    suggestionDisposables.a(
      mapUseCase.D0(searchQuery, currentLocation, isShowingSummit)
        .m0(K5.a_2.c())
        .X(o5.b_2.e())
        .j0({ suggestions ->
          suggestionAdapter.setSuggestions(suggestions)
        }, { throwable ->
          // NOOP
        })
    )
  }

  private fun startSearchResult(keyword: String) {
    // The results open on the page matching isShowingSummit, and old results are cleared first so
    // the following load starts on an empty page.
    val page = if (isShowingSummit) 0 else 1
    W5.H_2.a.a(binding.F.rawEditText)
    resultPagerAdapter.clearPreviousResult()
    binding.E.setCurrentItem(page, false)
    updateExpandedVisibility(true)
    loadSearchResult(pageIndex = binding.E.currentItem, keyword = keyword)
  }

  // Parameter position = 0 for first load, or position > 0 for load more
  private fun loadSearchResult(pageIndex: Int, keyword: String, position: Int = 0) {
    if (position == 0) {
      // skip if the keyword hasn't changed for this page
      if (!resultPagerAdapter.isNewKeyword(pageIndex, keyword)) return
    }
    // Any failure inside either coroutine goes to handleFailure for that page; pageIndex values
    // other than 0 and 1 load nothing.
    when (pageIndex) {
      0 -> {
        s_2.a(viewLifecycleOwner).launch(CoroutineExceptionHandler { _, e -> resultPagerAdapter.handleFailure(pageIndex, e) }) {
          val response = mapUseCase.F0(position, keyword, currentLocation)
          resultPagerAdapter.updateItems(pageIndex, keyword, response.summits, response.hasMore(), currentLocation)
        }
      }

      1 -> {
        s_2.a(viewLifecycleOwner).launch(CoroutineExceptionHandler { _, e -> resultPagerAdapter.handleFailure(pageIndex, e) }) {
          val param = MapSearchParameter.empty()
          param.keyword = keyword
          // Latitude and longitude are set only when a location is known; otherwise the parameter
          // keeps the values from MapSearchParameter.empty().
          currentLocation?.let {
            param.latitude = it.latitude
            param.longitude = it.longitude
          }

          val response = mapUseCase.l0(position, 15, param)
          resultPagerAdapter.updateItems(pageIndex, keyword, response.maps, response.hasMore(), currentLocation)
        }
      }
    }
  }

  private fun bindView() {
    behavior.addBottomSheetCallback(object : BottomSheetBehavior.g_2() {

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Reported on every state change, including intermediate ones, so the caller always knows
        // whether back is consumed.
        callback.onBackPressConsumerChanged(hasBackPressConsumer())

        when (newState) {
          BottomSheetBehavior.STATE_COLLAPSED -> {
            W5.H_2.a.a(binding.F.rawEditText)
            binding.F.setHint(N_2.fk)
            binding.F.clearFocus()

            // G is hidden on collapse regardless of mode, and the expanded branch restores it from
            // currentScreenMode.
            binding.G.visibility = View.GONE

            notifyBottomSheetYPositionChanged()
          }
          BottomSheetBehavior.STATE_EXPANDED -> {
            binding.F.setHint(N_2.ak)

            binding.G.visibility = if (currentScreenMode == ScreenMode.EXPLORE) View.GONE else View.VISIBLE

            b_2.f(firebaseTracker, "x_view_search_tab_search", null, 2, null)
          }
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
      }
    })

    binding.C.setOnClickListener {
      expandBottomSheetIfCollapsed()
    }

    bindSearchView()
    bindExploreView()
    bindSuggestionView()
    bindResultView()

    isShowingSummitOrMapLiveData.j(viewLifecycleOwner) { isShowingSummit ->
      binding.E.setCurrentItem(if (isShowingSummit) 0 else 1)
    }
    // isHideable must be true before STATE_HIDDEN can take effect, and it is reset to false when
    // the item closes so the user cannot drag the sheet away.
    isShowingItemLiveData.j(viewLifecycleOwner) { isShowingItem ->
      if (isShowingItem) {
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
      } else {
        behavior.isHideable = false
        expandBottomSheetIfHasItemSelected()
      }
    }
  }

  private fun setExploreResultLocationZoom(locationZoom: LocationZoom?) {
    this@SearchTabExploreBottomSheetPresenter.exploreResultLocationZoom = locationZoom
    // The adapter always receives all three values together, so it never combines a new area with
    // an old location.
    exploreAdapter.updateLocations(currentLocation, screenLocationZoom, exploreResultLocationZoom)
  }

  private fun expandBottomSheetIfCollapsed() {
    if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  private fun expandBottomSheetIfHasItemSelected() {
    // Example: after a RESULT click the sheet reopens expanded; when no item was recorded it
    // collapses; the value is then cleared, so the next close collapses unless another click
    // records a mode.
    when (screenModeWhenItemSelected) {
      null -> {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
      }
      ScreenMode.EXPLORE,
      ScreenMode.RESULT -> {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
      }
      ScreenMode.SUGGEST -> {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        W5.H_2.a.c(binding.F.rawEditText)
      }
    }
    screenModeWhenItemSelected = null
  }

  /**
   * Screen location and zoom, used as the area for recommended summits.
   */
  fun setScreenLocationZoom(location: Location, zoom: Double) {
    screenLocationZoom = LocationZoom(location, zoom)
    // This only updates the adapter; loading waits for a user action or
    // loadRecommendedSummitsIfNotLoaded.
    exploreAdapter.updateLocations(currentLocation, screenLocationZoom, exploreResultLocationZoom)
  }

  fun loadRecommendedSummitsIfNotLoaded(location: Location, zoom: Double) {
    // After the first call, later calls do nothing, even when the location or zoom differs.
    if (!isAlreadyRecommendedSummitsLoaded) {
      loadRecommendedSummits(LocationZoom(location, zoom))
    }
  }

  /**
   * Expands the bottom sheet for the given mode
   * 1. @param mode is activity area, we expand and load the explore list automatically
   * 2. @param mode is keyword, we expand, focus the search field and show the keyboard
   */
  fun expandBottomSheet(mode: String?) {
    // Values other than the two handled strings, including null, leave the sheet unchanged.
    when (mode) {
      "activity_area" -> {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        screenModeWhenItemSelected = ScreenMode.EXPLORE

        // Example: a user with one prefecture gets ActivityAreaType; no user, or an empty or null
        // list, gets PopularType.
        val exploreType = if (preferenceRepo.user?.notOtherPrefectures.isNullOrEmpty().not())
          ExploreType.ActivityAreaType()
        else
          ExploreType.PopularType()
        exploreAdapter.updateExploreType(exploreType)

        // A null screenLocationZoom still starts a load, but the popular stream then uses its
        // empty-list fallback.
        loadRecommendedSummits(screenLocationZoom)
        binding.F.clearFocus()
        updateExpandedVisibility(false)
      }
      "keyword" -> {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        screenModeWhenItemSelected = ScreenMode.EXPLORE

        // Focusing the field also runs bindSearchView's onFocused handler.
        binding.F.requestFocus()
        W5.H_2.a.c(binding.F.rawEditText)
      }
    }
  }

  interface Callback {
    // Propagate currently consume back press state
    fun onBackPressConsumerChanged(hasConsumer: Boolean)

    // Propagate the bottom sheet's y position on screen while collapsed
    fun onExploreBottomSheetYPositionChanged(yPosition: Int)

    // Propagate summit click
    fun onSearchSummitClicked(summit: Summit)

    // The same as onSearchSummitClicked, for maps
    fun onSearchMapClicked(map: Map)
  }

  /**
   * Selects which of the B, H or D/E views is visible and how the sheet is reopened after an item
   * closes.
   */
  enum class ScreenMode {
    EXPLORE, SUGGEST, RESULT
  }
}
