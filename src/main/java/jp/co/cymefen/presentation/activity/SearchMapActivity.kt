/*
 * Lets the user either pick a map or build a map search parameter, and hands the choice back to
 * the calling activity through setResult before finishing. The mode extra picks the path. In
 * MODE_RESULT_MAP_OBJ the map list in binding.D shows hot maps and then search results, and a
 * tapped Map is returned. In any other mode the category list in binding.C is shown, and the
 * shared parameter is returned once a category or query is chosen. Every load goes through
 * mapUseCase as a subscription added to disposables. The search view is only built after the first
 * successful category or hot-map load.
 */
package jp.co.cymefen.presentation.activity

import K5.a_2

import N5.K_2
import N5.N_2

import R5.l3_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Category
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.presentation.adapter.recyclerview.CategoryListAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.MapListAdapter
import jp.co.cymefen.presentation.view.SuggestableSearchViewHelper

import o5.b_2

import s5.e_2

@AndroidEntryPoint
class SearchMapActivity : Hilt_SearchMapActivity() {
    companion object {
        private const val EXTRA_KEY_MODE = "mode"
        private const val EXTRA_KEY_IS_MAP_DISABLED = "is_map_disabled"
        /**
         * Neither createIntent puts this key, so searchViewEnabled stays true unless a caller adds
         * the extra itself.
         */
        private const val EXTRA_KEY_IS_VISIBLE = "is_visible"

        /**
         * shouldRequestMapList compares only against MODE_RESULT_MAP_OBJ, so any mode value other
         * than 1 behaves like MODE_RESULT_MAP_SEARCH_OBJ.
         */
        const val MODE_RESULT_MAP_SEARCH_OBJ = 0
        const val MODE_RESULT_MAP_OBJ = 1

        /**
         * Without the map-disabled extra, onCreate reads it as false, so non-structured maps stay
         * enabled in the list.
         */
        fun createIntent(activity: Activity, mode: Int): Intent {
            return Intent(activity, SearchMapActivity::class.java).apply {
                putExtra(EXTRA_KEY_MODE, mode)
            }
        }

        fun createIntent(activity: Activity, mode: Int, isMapDisabled: Boolean): Intent {
            return Intent(activity, SearchMapActivity::class.java).apply {
                putExtra(EXTRA_KEY_MODE, mode)
                putExtra(EXTRA_KEY_IS_MAP_DISABLED, isMapDisabled)
            }
        }
    }

    @Inject
    lateinit var mapUseCase: H_2
    private lateinit var binding: l3_2
    private var searchViewHelper: SuggestableSearchViewHelper? = null
    /**
     * A single mutable instance is edited by category clicks and search callbacks. loadMaps sends
     * it as the query and resultMapSearchObj returns it, so edits must happen before either call.
     */
    private val parameter = MapSearchParameter.empty()

    /**
     * Read once from the launching intent; a missing extra falls back to parameter mode.
     */
    private val mode by lazy {
        intent.getIntExtra(EXTRA_KEY_MODE, MODE_RESULT_MAP_SEARCH_OBJ)
    }
    private val searchViewEnabled by lazy {
        intent.getBooleanExtra(EXTRA_KEY_IS_VISIBLE, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, K_2.i1)
        binding.F.apply {
            setTitle(N_2.Qa)
            setNavigationOnClickListener { finish() }
        }

        binding.C.apply {
            setEmptyTexts(N_2.J1, N_2.Mh)
            setRawRecyclerViewAdapter(
                CategoryListAdapter(
                    this@SearchMapActivity,
                    object : CategoryListAdapter.Callback {
                        override fun onCategoryClicked(category: Category) {
                            parameter.category = category
                            // The keyword is cleared so that a category pick is not combined with
                            // an earlier typed keyword.
                            parameter.keyword = ""
                            if (shouldRequestMapList()) {
                                if (searchViewEnabled) {
                                    searchViewHelper?.setQuery(category.name, false)
                                }
                                // Resetting first makes pageIndex start over and isInitPageIndex
                                // true, so loadMaps shows progress and replaces the old results
                                // instead of appending.
                                binding.D.resetLoadMore()
                                loadMaps()
                            } else {
                                resultMapSearchObj()
                            }
                        }
                    }
                )
            )
            setOnRefreshListener { loadCategories() }
        }

        val isMapDisabled = intent.getBooleanExtra(EXTRA_KEY_IS_MAP_DISABLED, false)
        val mapListAdapter = MapListAdapter(arrayListOf()).apply {
            setOnMapClick { map: Map ->
                resultMapObj(map)
            }
            setNonStructuredMapDisabled(isMapDisabled)
        }
        binding.D.apply {
            setEmptyTexts(N_2.Qa, N_2.p6)
            setEmptySearchMode(true)
            setRawRecyclerViewAdapter(mapListAdapter)
            // Refresh and load-more both reuse loadMaps, which reads the current page from
            // binding.D, so after hot maps these continue with the search parameter.
            setOnRefreshListener { loadMaps() }
            setOnLoadMoreListener { loadMaps() }
        }

        // Map mode opens on hot maps; the search-parameter mode opens on the category list.
        if (shouldRequestMapList()) {
            loadHotMaps()
        } else {
            loadCategories()
        }
    }

    private fun inflateMenu() {
        // Guards against building a second helper, since each successful category or hot-map load
        // calls this again.
        if (searchViewHelper != null || !searchViewEnabled) {
            return
        }
        searchViewHelper =
            SuggestableSearchViewHelper(this, binding.E, object :
                SuggestableSearchViewHelper.Callback {
                override fun onSearchViewQueryTextChanged(query: String) {
                    loadSuggests(query)
                }

                override fun onSearchViewQueryTextSubmitted(query: String) {
                    // A submitted query replaces any chosen category. For example, typing "park"
                    // after picking a category sends keyword "park" with category null.
                    parameter.category = null
                    parameter.keyword = query
                    // An empty submission still runs, with justScroll set to true.
                    parameter.justScroll = query.isEmpty()
                    if (shouldRequestMapList()) {
                        binding.D.resetLoadMore()
                        loadMaps()
                    } else {
                        resultMapSearchObj()
                    }
                }

                // In map mode, clearing the query goes back to the category list; in parameter
                // mode it returns a parameter with an empty keyword.
                override fun onSearchViewQueryCleared() {
                    if (shouldRequestMapList()) {
                        loadCategories()
                    } else {
                        parameter.keyword = ""
                        resultMapSearchObj()
                    }
                }
            }).apply { setup(N_2.fb) }
        // Keeps the keyboard hidden when the screen appears with the newly added search view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Also runs on pull-to-refresh and on query clear in map mode, and it always switches the
     * visible list to categories.
     */
    private fun loadCategories() {
        showProgress()
        disposables.add(
            mapUseCase.V()
                .subscribeOn(a_2.d())
                .observeOn(b_2.e())
                .subscribe(e_2 {
                    dismissProgress()
                    showCategoryRecyclerView()
                    // Passing false for hasMore tells the list there is no further page of
                    // categories.
                    binding.C.handleSuccess(it.categories, false)
                    inflateMenu()
                }, e_2 {
                    dismissProgress()
                    showCategoryRecyclerView()
                    binding.C.handleFailure(it)
                })
        )
    }

    /**
     * Only used for the first screen in map mode; it passes the list's current page and disables
     * load-more by passing false.
     */
    private fun loadHotMaps() {
        showProgress()
        disposables.add(
            mapUseCase.j0(binding.D.pageIndex)
                .subscribeOn(a_2.c())
                .observeOn(b_2.e())
                .subscribe(e_2 {
                    dismissProgress()
                    showMapRecyclerView()
                    binding.D.handleSuccess(it.maps, false)
                    inflateMenu()
                }, e_2 {
                    dismissProgress()
                    showMapRecyclerView()
                    binding.D.handleFailure(it)
                })
        )
    }

    private fun loadMaps() {
        val pageIndex = binding.D.pageIndex
        // A spinner only covers a fresh first page; later pages load silently behind the list's
        // own load-more.
        if (binding.D.isInitPageIndex) {
            showProgress()
        }
        disposables.add(
            mapUseCase.m0(pageIndex, 20, parameter)
                .subscribeOn(a_2.d())
                .observeOn(b_2.e())
                .subscribe(e_2 {
                    dismissProgress()
                    showMapRecyclerView()
                    binding.D.handleSuccess(it.maps, it.hasMore())
                }, e_2 {
                    dismissProgress()
                    showMapRecyclerView()
                    binding.D.handleFailure(it)
                })
        )
    }

    /**
     * Fired on each query text change, and each call starts its own subscription.
     */
    private fun loadSuggests(query: String) {
        disposables.add(
            mapUseCase.n0(query)
                .subscribeOn(a_2.d())
                .observeOn(b_2.e())
                .subscribe(e_2 {
                    // A failed suggestion request is ignored by the error handler below, so it
                    // does not change the suggestions shown.
                    if (searchViewEnabled) {
                        searchViewHelper?.setSuggests(query, it.keywords)
                    }
                }, e_2 {
                })
        )
    }

    /**
     * The extra key is the Map class's simple name, so the caller must read the result with that
     * same key.
     */
    private fun resultMapObj(map: Map) {
        val intent = Intent().apply {
            putExtra(Map::class.java.simpleName, map)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the shared parameter under the simple name of MapSearchParameter as its key.
     */
    private fun resultMapSearchObj() {
        val intent = Intent().apply {
            putExtra(MapSearchParameter::class.java.simpleName, parameter)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // In map mode the search results are listed here; otherwise the parameter is returned to the caller
    private fun shouldRequestMapList(): Boolean {
        return mode == MODE_RESULT_MAP_OBJ
    }

    private fun showCategoryRecyclerView() {
        binding.D.visibility = View.GONE
        binding.C.visibility = View.VISIBLE
        // Scrolls back to the top so a reloaded category list does not keep an old scroll
        // position.
        binding.C.scrollToTop()
    }

    /**
     * The map list does not scroll back to the top here, unlike the category list.
     */
    private fun showMapRecyclerView() {
        binding.D.visibility = View.VISIBLE
        binding.C.visibility = View.GONE
    }
}
