/*
 * Runs a cross-search screen: onCreate stores the activity's views, wires the chips editor and
 * suggestion adapter to this presenter, and must run before any callback because those views are
 * lateinit. Focusing the field shows stored history. Typing cancels any running suggestion load
 * and, in some modes, launches a new one through the use cases. Choosing or submitting a parameter
 * starts a search that records history, hides the list and hands the parameter to onStartSearch. A
 * global-layout listener tracks the keyboard, and the current parameter is saved to and restored
 * from a Bundle.
 */
package jp.co.cymefen.view.presenter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.analytics.AppAnalytics
import app.extension.requireSerializable
import app.res.ResourceIds
import app.view.fadeIn
import app.view.fadeOut
import com.google.android.gms.location.LocationServices
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.adapter.recyclerview.SuggestAdapter
import jp.co.cymefen.view.customview.ChipsEditText
import jp.co.cymefen.view.customview.PagingStateRecyclerView
import jp.co.cymefen.view.model.CrossSearchMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements both the adapter and chips-editor callbacks, so events from the list and the text
 * field act on the same parameter, job and view state.
 */
class SearchPresenter(
    private val activityUseCase: ActivityUseCase,
    private val mapUseCase: MapUseCase,
    private val officialAccountUseCase: OfficialUseCase,
    private val preferenceRepository: PreferenceRepository,
) : SuggestAdapter.Callback, ChipsEditText.Callback {

    /**
     * Built with this presenter as its callback, so it exists before onCreate; its click events
     * come back through the callbacks below.
     */
    private val adapter: SuggestAdapter = SuggestAdapter(this)
    /**
     * Picks the hint and the use case that supplies suggestions; it stays ACTIVITY until onCreate
     * or updateSearchMode sets it.
     */
    private var mode: CrossSearchMode = CrossSearchMode.ACTIVITY

    /**
     * These lateinit views and the scope are assigned only in onCreate; touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: PagingStateRecyclerView
    /**
     * Stays null until the fused provider's success listener fires, so ACTIVITY suggestions
     * requested before that get a null location.
     */
    private var lastLocation: Location? = null
    private lateinit var backImageView: ImageView
    private lateinit var chipsEditText: ChipsEditText
    /**
     * Current search parameter, replaced by onCreate, restoreState and every startSearch.
     */
    var parameter = SearchParameter.empty()

    /**
     * Keyboard state from the previous layout pass, so the listener reacts only to a change from
     * shown to hidden.
     */
    private var isKeyboardShowingBefore: Boolean = false
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Holds at most one suggestion load. It is cancelled before a new launch, on hide, on empty
     * text and in onDestroy.
     */
    private var searchJob: Job? = null

    /**
     * Called last in startSearch with the chosen parameter; if it is null, a search only updates
     * history and the list.
     */
    var onStartSearch: ((SearchParameter) -> Unit)? = null

    private val chipsEditTextHintResId
        @StringRes
        get() = when (mode) {
            CrossSearchMode.ACTIVITY -> ResourceIds.activity_search_hint
            CrossSearchMode.JOURNAL -> ResourceIds.journal_search_hint
            CrossSearchMode.MOUNTAIN -> ResourceIds.map_search_hint
            CrossSearchMode.MAP -> ResourceIds.map_search_hint
            CrossSearchMode.MODEL_COURSE -> ResourceIds.model_course_search_hint
            CrossSearchMode.USER -> ResourceIds.user_search_hint
            CrossSearchMode.OFFICIAL -> ResourceIds.official_search_hint
            CrossSearchMode.COMMUNITY -> ResourceIds.community_search_hint
        }

    val isPhoneNumberStatusRegistered: Boolean
        get() = preferenceRepository.account?.phone?.isAuthenticated == true

    // Lifecycle
    // --------------------------------------------------

    fun onCreate(
        activity: AppCompatActivity,
        coroutineScope: CoroutineScope,
        mode: CrossSearchMode,
        keyword: String = "",
        suggestion: Suggestion? = null,
        recyclerView: PagingStateRecyclerView,
        progressBar: ProgressBar,
        backImageView: ImageView,
        chipsEditText: ChipsEditText,
    ) {
        this.activity = activity
        this.coroutineScope = coroutineScope
        this.mode = mode
        this.recyclerView = recyclerView
        this.progressBar = progressBar
        this.backImageView = backImageView
        this.chipsEditText = chipsEditText

        // Keeps the soft keyboard hidden when the screen opens, until the field is focused.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        chipsEditText.setCallback(this)

        backImageView.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }

        // The adapter is attached before the keyboard listener and location request, because both
        // of those write to the adapter.
        recyclerView.rawRecyclerViewAdapter = adapter
        updateSuggestUi()
        observeKeyboard()
        requestLastLocationIfPossible()

        // Built from the launch keyword and suggestion, then pushed into the chips field so the
        // field shows it.
        parameter = SearchParameter.from(keyword, suggestion)
        chipsEditText.setSearchParameter(parameter)
    }

    /**
     * Returns false when back was used up closing the suggestion list, and true when the caller
     * should handle back itself.
     */
    fun onBackPressed(): Boolean {
        if (isSuggesting()) {
            hideSuggestView()
            return false
        }
        return true
    }

    fun onDestroy() {
        removeOnGlobalLayoutListener()
        this.searchJob?.cancel()
    }

    fun storeState(outState: Bundle) {
        outState.putSerializable(StateKey.Parameter, parameter)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle leaves the current parameter unchanged.
        savedInstanceState?.let { state ->
            parameter = state.requireSerializable(StateKey.Parameter)
        }
    }

    // Callbacks
    // ----------------------------------------

    override fun onFocused() {
        // History is re-read from preferences on each focus, so searches recorded since the last
        // focus appear.
        adapter.setHistories(preferenceRepository.getSearchCrossHistories())
        adapter.updateDataSet()
        showSuggestView()
    }

    override fun onSearchClicked(searchParameter: SearchParameter) {
        startSearch(searchParameter)
    }

    /**
     * Clears both stored and displayed history; an empty list is set rather than re-reading
     * preferences.
     */
    override fun onSearchHistoryCleared() {
        preferenceRepository.clearSearchCrossHistories()
        adapter.setHistories(arrayListOf())
        adapter.updateDataSet()
    }

    override fun onSearchParameterClicked(parameter: SearchParameter) {
        // The field is updated before searching so it shows the chosen parameter.
        chipsEditText.setSearchParameter(parameter)
        startSearch(parameter)
    }

    override fun onTextChanged(text: String) {
        // Empty text stops any load and refreshes the list without hiding it. MOUNTAIN text loads
        // nothing, and other modes show the list and fetch suggestions.
        if (text.isEmpty()) {
            searchJob?.cancel()
            progressBar.visibility = View.GONE
            adapter.updateDataSet()
        } else if (mode == CrossSearchMode.MOUNTAIN) {
            // do nothing
        } else {
            showSuggestView()
            loadSuggestKeywords(text)
        }
    }

    override fun onTextCleared(searchParameter: SearchParameter) {
        startSearch(searchParameter)
    }

    //region: Private Methods
    // --------------------------------------------------

    // Hides the empty suggest list once the keyboard has been closed
    private fun observeKeyboard() {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rootView = recyclerView.rootView
            val isKeyboardShowing = KeyboardHelper.isShowing(rootView)
            // Hides only on a shown-to-hidden change while the list is visible and empty. For
            // example, previous true, now false, itemCount 0 hides it; itemCount 3 leaves it.
            if (!isKeyboardShowing && isKeyboardShowingBefore && isSuggesting() && adapter.itemCount == 0) {
                hideSuggestView()
            }
            isKeyboardShowingBefore = isKeyboardShowing
        }
        // Kept so removeOnGlobalLayoutListener can detach the same instance in onDestroy.
        globalLayoutListener = listener
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun removeOnGlobalLayoutListener() {
        globalLayoutListener?.let {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    private fun startSearch(param: SearchParameter) {
        parameter = param
        // History is stored for every search, while analytics are logged only for non-empty
        // parameters.
        preferenceRepository.putSearchCrossHistory(param)
        if (!param.isEmpty()) AppAnalytics.getInstance(activity).logCrossSearch(param)

        hideSuggestView()
        // hideSuggestView already set an empty suggestion list; when the field can take no more,
        // suggestions are set to null instead.
        if (!chipsEditText.canSuggestMore()) {
            adapter.setSuggests(null)
        }
        adapter.setHistories(preferenceRepository.getSearchCrossHistories())
        adapter.updateDataSet()

        onStartSearch?.invoke(param)
    }

    private fun updateSuggestUi() {
        chipsEditText.visibility = View.VISIBLE
        chipsEditText.setHint(chipsEditTextHintResId)
    }

    // Suggest View の表示 / 非表示
    // --------------------------------------------------

    private fun showSuggestView() {
        // The fade runs only when the list is hidden, so repeated focus or typing does not restart
        // it.
        if (recyclerView.visibility != View.VISIBLE) {
            recyclerView.fadeIn()
        }
    }

    private fun hideSuggestView() {
        // Cancelling first stops a pending load from writing suggestions into the list that is
        // being hidden.
        searchJob?.cancel()
        val currentFocus = activity.currentFocus
        // The keyboard is closed only when some view has focus, since its window token is needed.
        if (currentFocus != null) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        adapter.setSuggests(arrayListOf())
        adapter.updateDataSet()
        recyclerView.fadeOut()
        progressBar.visibility = View.GONE
    }

    private fun isSuggesting(): Boolean {
        // The list's visibility is the only record of whether suggestions are showing.
        return recyclerView.visibility == View.VISIBLE
    }

    // サジェスト
    // --------------------------------------------------

    private fun requestLastLocationIfPossible() {
        // The last location is requested when fine or coarse permission is granted; otherwise
        // suggestions are loaded with a null location.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            val client = LocationServices.getFusedLocationProviderClient(activity)
            // The delivered location may be null; it is stored for later loads and also given to
            // the adapter.
            client.lastLocation.addOnSuccessListener { location ->
                lastLocation = location
                adapter.setLocation(location)
            }
        }
    }

    private fun loadSuggestKeywords(keyword: String) {
        // The spinner is reset and the previous job cancelled before deciding whether to load
        // again.
        progressBar.visibility = View.GONE

        searchJob?.cancel()

        // When the field can take no more, nothing is launched, and the old job has already been
        // cancelled.
        if (!chipsEditText.canSuggestMore()) {
            return
        }
        // On failure only the spinner is hidden, and the list keeps whatever suggestions it had.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
            progressBar.visibility = View.GONE
        }
        searchJob = coroutineScope.launch(coroutineExceptionHandler) {
            // Only ACTIVITY, MAP and OFFICIAL fetch anything; the other modes return without
            // touching the spinner or the adapter.
            val suggestions: List<SearchParameter> = when (mode) {
                CrossSearchMode.ACTIVITY -> {
                    progressBar.visibility = View.VISIBLE
                    // lastLocation may still be null here.
                    activityUseCase.getSuggestParameters(keyword, lastLocation)
                }
                CrossSearchMode.MAP -> {
                    progressBar.visibility = View.VISIBLE
                    mapUseCase.getMapSearchParameterSuggest(keyword)
                }
                CrossSearchMode.OFFICIAL -> {
                    progressBar.visibility = View.VISIBLE
                    // Official results are converted to SearchParameter so every mode feeds the
                    // adapter one type.
                    officialAccountUseCase.suggestOfficials(keyword).toSearchParameters()
                }
                CrossSearchMode.JOURNAL -> {
                    return@launch
                }
                CrossSearchMode.MOUNTAIN ->  {
                    return@launch
                }
                CrossSearchMode.MODEL_COURSE -> {
                    return@launch
                }
                CrossSearchMode.USER -> {
                    return@launch
                }
                CrossSearchMode.COMMUNITY -> {
                    return@launch
                }
            }

            // Reached only after a successful fetch.
            progressBar.visibility = View.GONE

            adapter.setSuggests(suggestions)
            adapter.updateDataSet()
        }
    }

    fun updateSearchMode(mode: CrossSearchMode) {
        this.mode = mode
        updateSuggestUi()
        // Hiding also cancels any load started for the previous mode.
        hideSuggestView()
    }

    /**
     * Bundle key shared by storeState and restoreState.
     */
    private object StateKey {
        const val Parameter = "parameter"
    }

    //endregion
}
