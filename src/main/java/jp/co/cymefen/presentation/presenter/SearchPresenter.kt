/*
 * Drives a search screen's suggestion list for a ChipsEditText. onCreate binds the views and
 * installs a layout listener for keyboard changes. Text changes fetch mode-specific suggestions
 * through the shared a_2 container, and focus shows saved cross-search histories. Starting a
 * search records the parameter in history, hides the list and passes it to onStartSearch. onCreate
 * must run before any other member, because all view fields are lateinit.
 */
package jp.co.cymefen.presentation.presenter

import N5.N_2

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

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.location.LocationServices

import d6.f_2
import d6.h
import d6.l

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.P_2
import jp.co.cymefen.domain.usecase.c_2
import jp.co.cymefen.presentation.adapter.recyclerview.SuggestAdapter
import jp.co.cymefen.presentation.model.CrossSearchMode
import jp.co.cymefen.presentation.view.ChipsEditText
import jp.co.cymefen.presentation.view.PagingStateRecyclerView

import o5.b_2

import p5.k_2

import q5.a_2

import z6.l_2

/**
 * Acts as both the input's callback and the suggestion adapter's callback, so user actions from
 * either view end up in startSearch or in a list refresh.
 */
class SearchPresenter(
    private val activityUseCase: c_2,
    private val mapUseCase: H_2,
    private val officialAccountUseCase: P_2,
    private val preferenceRepository: PreferenceRepository
) : ChipsEditText.Callback, SuggestAdapter.Callback {

    /**
     * This is the last searched parameter, which storeState saves under "parameter". onCreate
     * overwrites whatever value it held before.
     */
    var parameter: SearchParameter = SearchParameter.empty()
    /**
     * This is invoked at the end of startSearch with the chosen parameter. Nothing happens if it
     * is null.
     */
    var onStartSearch: l_2? = null

    private lateinit var activity: Activity
    private lateinit var backImageView: ImageView
    private lateinit var chipsEditText: ChipsEditText
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: PagingStateRecyclerView
    private val adapter = SuggestAdapter(this)
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * This holds the keyboard state from the previous layout pass, so the listener reacts only to
     * a shown-to-hidden transition.
     */
    private var isKeyboardShowingBefore = false
    private var _disposables: a_2? = null

    private var mode: CrossSearchMode = CrossSearchMode.ACTIVITY

    /**
     * MOUNTAIN and MAP share the same hint resource, N_2.ak, and every other mode has its own.
     */
    private val chipsEditTextHintResId: Int
        get() = when (mode) {
            CrossSearchMode.ACTIVITY -> N_2.Oj
            CrossSearchMode.JOURNAL -> N_2.Yj
            CrossSearchMode.MOUNTAIN -> N_2.ak
            CrossSearchMode.MAP -> N_2.ak
            CrossSearchMode.USER -> N_2.hk
            CrossSearchMode.OFFICIAL -> N_2.ck
            CrossSearchMode.COMMUNITY -> N_2.Qj
        }

    private var lastLocation: Location? = null

    /**
     * A new a_2 replaces the stored one whenever the stored one is null or its c() returns true.
     * Callers therefore never hold a cached reference; they call this each time.
     */
    private fun getDisposables(): a_2 {
        if (_disposables == null || _disposables!!.c()) {
            _disposables = a_2()
        }
        return _disposables!!
    }

    /**
     * The suggestion source depends on the mode. ACTIVITY passes lastLocation, which may still be
     * null. OFFICIAL maps its result through toSearchParameters. The four other modes return null,
     * and loadSuggestKeywords treats null as nothing to load.
     */
    private fun getSuggestResponse(keyword: String): k_2<List<SearchParameter>>? = when (mode) {
        CrossSearchMode.ACTIVITY -> activityUseCase.j(keyword, lastLocation)
        CrossSearchMode.OFFICIAL -> officialAccountUseCase.g(keyword).T { it.toSearchParameters() }
        CrossSearchMode.MAP -> mapUseCase.o0(keyword)
        CrossSearchMode.JOURNAL, CrossSearchMode.MOUNTAIN, CrossSearchMode.USER, CrossSearchMode.COMMUNITY -> null
    }

    /**
     * Calls d() on the shared a_2, closes the keyboard if a view has focus, and empties the
     * suggestions. It then calls l() on the list and hides the spinner.
     */
    private fun hideSuggestView() {
        getDisposables().d()

        val currentFocusView = activity.currentFocus
        if (currentFocusView != null) {
            val inputMethodManager = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
        }

        adapter.setSuggests(ArrayList())
        adapter.updateDataSet()

        recyclerView.l()
        progressBar.visibility = View.GONE
    }

    /**
     * This is true only when a stored account exists, it has a phone, and isAuthenticated()
     * returns true. A missing account or phone gives false.
     */
    fun isPhoneNumberStatusRegistered(): Boolean {
        val account = preferenceRepository.getAccount()
        return account?.phone?.isAuthenticated() == true
    }

    /**
     * The list's visibility is the single flag for whether suggestions are open.
     */
    private fun isSuggesting(): Boolean {
        return recyclerView.visibility == View.VISIBLE
    }

    /**
     * The spinner is hidden first, so each early return leaves no spinner behind. It is shown only
     * once a source exists, and both callbacks hide it again.
     */
    private fun loadSuggestKeywords(keyword: String) {
        progressBar.visibility = View.GONE

        getDisposables().d()
        if (!chipsEditText.canSuggestMore()) {
            return
        }

        val observable = getSuggestResponse(keyword) ?: return

        progressBar.visibility = View.VISIBLE
        // The first lambda receives the result list and fills the adapter, while the second
        // receives an error and only hides the spinner.
        getDisposables().a(observable.m0(K5.a_2.c())
            .X(b_2.e())
            .j0(
                { result ->
                    progressBar.visibility = View.GONE

                    adapter.setSuggests(result)
                    adapter.updateDataSet()
                },
                { error ->
                    progressBar.visibility = View.GONE
                }
            ))
    }

    /**
     * Suggestions close only when the keyboard goes from shown to hidden while the list is visible
     * and empty. If items are present, the list stays open after the keyboard is dismissed.
     */
    private fun observeKeyboard() {
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val isKeyboardShowing = W5.H_2.a.b(recyclerView.rootView)
            if (!isKeyboardShowing && isKeyboardShowingBefore && isSuggesting() && adapter.itemCount == 0) {
                hideSuggestView()
            }
            isKeyboardShowingBefore = isKeyboardShowing
        }
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Returns false when back was consumed by closing the suggestions. It returns true when the
     * caller should go on with normal back handling.
     */
    fun onBackPressed(): Boolean {
        if (isSuggesting()) {
            hideSuggestView()
            return false
        }

        return true
    }

    /**
     * The fields are assigned before any helper runs, because updateSuggestUi, observeKeyboard and
     * requestLastLocationIfPossible all read the lateinit fields.
     */
    fun onCreate(activity: AppCompatActivity,
                 mode: CrossSearchMode,
                 keyword: String = "",
                 suggestion: Suggestion? = null,
                 recyclerView: PagingStateRecyclerView,
                 progressBar: ProgressBar,
                 backImageView: ImageView,
                 chipsEditText: ChipsEditText) {
        this.activity = activity
        this.mode = mode
        this.recyclerView = recyclerView
        this.progressBar = progressBar
        this.backImageView = backImageView
        this.chipsEditText = chipsEditText

        // 起動時にIMEを表示しない
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        chipsEditText.setCallback(this)

        backImageView.setOnClickListener {
            activity.onBackPressedDispatcher.k()
        }

        recyclerView.setRawRecyclerViewAdapter(adapter)

        updateSuggestUi()
        observeKeyboard()

        // 可能であれば現在地を取得する
        requestLastLocationIfPossible()

        // The parameter is built from keyword and suggestion; by default those are "" and null.
        this.parameter = SearchParameter.from(keyword, suggestion)
        chipsEditText.setSearchParameter(parameter)
    }

    /**
     * Removes the layout listener and calls d() on the shared a_2.
     */
    fun onDestroy() {
        removeOnGlobalLayoutListener()
        getDisposables().d()
    }

    /**
     * Focus reloads histories from preferences, so entries added by earlier searches appear.
     */
    override fun onFocused() {
        adapter.setHistories(preferenceRepository.getSearchCrossHistories())
        adapter.updateDataSet()

        showSuggestView()
    }

    override fun onSearchClicked(searchParameter: SearchParameter) {
        startSearch(searchParameter)
    }

    /**
     * Clears the stored histories and the adapter's copy together, so the list does not show
     * entries that preferences no longer hold.
     */
    override fun onSearchHistoryCleared() {
        preferenceRepository.clearSearchCrossHistories()

        adapter.setHistories(ArrayList())
        adapter.updateDataSet()
    }

    override fun onSearchParameterClicked(parameter: SearchParameter) {
        chipsEditText.setSearchParameter(parameter)
        startSearch(parameter)
    }

    /**
     * For empty text, this calls d() and hides the spinner but does not open the list. In MOUNTAIN
     * mode, non-empty text returns before showSuggestView, so the list never opens from typing.
     */
    override fun onTextChanged(text: String) {
        if (text.isEmpty()) {
            getDisposables().d()
            progressBar.visibility = View.GONE
            adapter.updateDataSet()

            return
        }

        if (mode == CrossSearchMode.MOUNTAIN) {
            return
        }

        showSuggestView()
        loadSuggestKeywords(text)
    }

    override fun onTextCleared(searchParameter: SearchParameter) {
        startSearch(searchParameter)
    }

    /**
     * When the bundle is null, the current parameter is kept.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            parameter = f_2.g(savedInstanceState, "parameter") as SearchParameter
        }
    }

    fun storeState(outState: Bundle) {
        outState.putSerializable("parameter", parameter)
    }

    private fun removeOnGlobalLayoutListener() {
        if (globalLayoutListener != null) {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * The location arrives asynchronously, so suggestions requested before the success listener
     * runs are sent with a null location.
     */
    private fun requestLastLocationIfPossible() {
        // Either fine or coarse permission is required; if both are missing, lastLocation stays
        // null and activity suggestions are requested without a location.
        if (androidx.core.content.a_2.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.a_2.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            lastLocation = location
            adapter.setLocation(lastLocation)
        }
    }

    /**
     * h() is called only when the list is not already visible.
     */
    private fun showSuggestView() {
        if (recyclerView.visibility != View.VISIBLE) {
            recyclerView.h()
        }
    }

    /**
     * The parameter is put into history even when empty, but only a non-empty one reaches
     * e6.b_2.a(activity).A1.
     */
    private fun startSearch(parameter: SearchParameter) {
        this.parameter = parameter

        preferenceRepository.putSearchCrossHistory(parameter)

        if (!parameter.isEmpty()) {
            e6.b_2.a(activity).A1(parameter)
        }

        hideSuggestView()

        // hideSuggestView has already set an empty list, and this replaces it with null when
        // chipsEditText can't suggest more.
        if (!chipsEditText.canSuggestMore()) {
            adapter.setSuggests(null)
        }

        adapter.setHistories(preferenceRepository.getSearchCrossHistories())
        adapter.updateDataSet()

        // Runs last, after history and adapter are updated.
        onStartSearch?.invoke(parameter)
    }

    /**
     * After a mode change, the hint is refreshed and any open suggestions from the previous mode
     * are closed.
     */
    fun updateSearchMode(mode: CrossSearchMode) {
        this.mode = mode
        updateSuggestUi()
        hideSuggestView()
    }

    /**
     * The hint is read from chipsEditTextHintResId, so mode must be set before this call.
     */
    private fun updateSuggestUi() {
        chipsEditText.visibility = View.VISIBLE
        chipsEditText.setHint(chipsEditTextHintResId)
    }
}
