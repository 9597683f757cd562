/*
 * Lets the user pick either a map or a set of map search criteria, and hands the choice back to
 * the caller through setResult before finishing. The "mode" extra decides which flow runs. In
 * MODE_RESULT_MAP_OBJ, hot maps load first, keyword or category searches fill the second list page
 * by page, and a tapped Map is returned. In any other mode, categories load and the
 * MapSearchParameter is returned as soon as a keyword is submitted or cleared, or a category is
 * tapped. Both flows mutate the one shared `parameter` object. The search view is built only after
 * the first successful category or hot-map load.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchScreenBinding
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Category
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.view.adapter.recyclerview.CategoryListAdapter
import jp.co.cymefen.view.adapter.recyclerview.MapListAdapter
import jp.co.cymefen.view.customview.SuggestableSearchViewHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class SearchMapActivity : Hilt_SearchMapActivity() {
    @Inject
    lateinit var mapUseCase: MapUseCase

    private val binding by lazy { SearchScreenBinding.inflate(layoutInflater) }
    /**
     * A single mutable instance shared by the search callbacks, the category callback, loadMaps
     * and the returned result.
     */
    private val parameter = MapSearchParameter.empty()
    /**
     * With no "mode" extra, the screen falls back to the search-parameter flow.
     */
    private val mode by lazy { intent.getIntExtra("mode", MODE_RESULT_MAP_SEARCH_OBJ) }
    private val isSearchViewEnabled by lazy { intent.getBooleanExtra("is_visible", true) }
    private var searchViewHelper: SuggestableSearchViewHelper? = null

    /**
     * Only the value 1 selects the map flow; any other integer, unknown ones included, behaves as
     * the search-parameter flow.
     */
    private fun shouldRequestMapList(): Boolean {
        return mode == MODE_RESULT_MAP_OBJ
    }

    private fun inflateMenu() {
        // Both loaders call this after every success, including refreshes, so the null check keeps
        // the helper from being created more than once.
        if (searchViewHelper == null && isSearchViewEnabled) {
            searchViewHelper = SuggestableSearchViewHelper(this, binding.searchView, object : SuggestableSearchViewHelper.Callback {
                override fun onSearchViewQueryTextSubmitted(query: String) {
                    // Clearing the category makes a typed keyword replace any earlier category
                    // search.
                    parameter.category = null
                    parameter.keyword = query
                    parameter.isJustScroll = query.isEmpty()
                    if (shouldRequestMapList()) {
                        // Paging is reset before loadMaps reads pageIndex, so the new query does
                        // not continue from the previous query's page.
                        binding.secondList.resetLoadMore()
                        loadMaps()
                    } else {
                        resultMapSearchObj()
                    }
                }

                override fun onSearchViewQueryTextChanged(query: String) {
                    loadSuggests(query)
                }

                override fun onSearchViewQueryCleared() {
                    if (shouldRequestMapList()) {
                        loadCategories()
                    } else {
                        parameter.keyword = ""
                        resultMapSearchObj()
                    }
                }
            }).also { it.setup(R.string.menu_search) }

            // Keeps the soft keyboard hidden when the window gets focus, even though the search
            // field is now present.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    private fun loadCategories() {
        showProgress()
        // On failure the progress is dismissed and the list shows the error, but inflateMenu is
        // skipped, so a failed first load leaves no search view.
        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            dismissProgress()
            showCategoryRecyclerView()
            binding.list.handleFailure(exception)
        }) {
            val response = mapUseCase.getMapCategories()
            dismissProgress()
            showCategoryRecyclerView()
            binding.list.handleSuccess(response.categories, false)
            inflateMenu()
        }
    }

    private fun loadHotMaps() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            dismissProgress()
            showMapRecyclerView()
            binding.secondList.handleFailure(exception)
        }) {
            // Hot maps pass false for has-more, so this list does not page further through
            // getMapsHot; load-more and refresh go through loadMaps instead.
            val pageIndex = binding.secondList.pageIndex
            val response = mapUseCase.getMapsHot(pageIndex)
            dismissProgress()
            showMapRecyclerView()
            binding.secondList.handleSuccess(response.maps, false)
            inflateMenu()
        }
    }

    private fun loadMaps() {
        // pageIndex is read before the coroutine starts, and the progress dialog appears only for
        // the initial page.
        val pageIndex = binding.secondList.pageIndex
        if (binding.secondList.isInitPageIndex()) {
            showProgress()
        }

        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            dismissProgress()
            showMapRecyclerView()
            binding.secondList.handleFailure(exception)
        }) {
            // Pages hold 20 items; response.hasMore() decides whether the list keeps firing
            // load-more.
            val response = mapUseCase.getMapsSearch(pageIndex, 20, parameter)
            dismissProgress()
            showMapRecyclerView()
            binding.secondList.handleSuccess(response.maps, response.hasMore())
        }
    }

    private fun loadSuggests(query: String) {
        // Suggestion failures are only logged and leave the list and search view untouched.
        lifecycleScope.launch(LoggingExceptionHandler()) {
            val response = mapUseCase.getMapSuggestNames(query)
            if (isSearchViewEnabled) {
                searchViewHelper?.setSuggests(query, response.keywords)
            }
        }
    }

    private fun resultMapObj(map: Map) {
        // The extra key is the class simple name, "Map", which the caller must use to read the
        // result.
        val intent = Intent().putExtra(Map::class.java.simpleName, map)
        this.setResult(RESULT_OK, intent)
        this.finish()
    }

    private fun resultMapSearchObj() {
        // The key is "MapSearchParameter", and the value is the live shared parameter with its
        // current keyword and category.
        val intent = Intent().putExtra(MapSearchParameter::class.java.simpleName, parameter)
        this.setResult(RESULT_OK, intent)
        this.finish()
    }

    private fun showCategoryRecyclerView() {
        binding.secondList.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
        // A reload or a return from the map list always starts the category list at its first
        // item.
        binding.list.scrollToTop()
    }

    private fun showMapRecyclerView() {
        binding.secondList.visibility = View.VISIBLE
        binding.list.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.search_map)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.list.setEmptyTexts(R.string.not_exist, R.string.suggest_require_keyword)

        val categoryAdapter =
            CategoryListAdapter(this, object : CategoryListAdapter.Callback {
                override fun onCategoryClicked(category: Category) {
                    // Tapping a category replaces any keyword search. In the map flow, the
                    // category name is mirrored into the search field before the list reloads.
                    parameter.category = category
                    parameter.keyword = ""
                    if (shouldRequestMapList()) {
                        if (isSearchViewEnabled) {
                            searchViewHelper?.setQuery(category.name, false)
                        }
                        binding.secondList.resetLoadMore()
                        loadMaps()
                    } else {
                        resultMapSearchObj()
                    }
                }
            })

        binding.list.rawRecyclerViewAdapter = categoryAdapter
        binding.list.setOnRefreshListener { loadCategories() }

        // Absent unless the three-argument createIntent (or the caller) sets it, so it defaults to
        // false.
        val isMapDisabled = intent.getBooleanExtra("is_map_disabled", false)
        val mapAdapter = MapListAdapter(ArrayList())
        mapAdapter.setOnMapClick { map -> resultMapObj(map) }
        mapAdapter.setNonStructuredMapDisabled(isMapDisabled)

        binding.secondList.setEmptyTexts(R.string.search_map, R.string.no_hot_map)
        binding.secondList.setEmptySearchMode(true)
        binding.secondList.rawRecyclerViewAdapter = mapAdapter
        // Pull-to-refresh and load-more both run loadMaps with the shared parameter and the list's
        // current pageIndex.
        binding.secondList.setOnRefreshListener { loadMaps() }
        binding.secondList.setOnLoadMoreListener { loadMaps() }

        // Map mode opens on hot maps; the search-parameter mode opens on the category list.
        if (shouldRequestMapList()) {
            loadHotMaps()
        } else {
            loadCategories()
        }
    }

    companion object {
        const val MODE_RESULT_MAP_SEARCH_OBJ = 0
        const val MODE_RESULT_MAP_OBJ = 1

        /**
         * Sets no "is_map_disabled" or "is_visible" extra, so both fall back to their defaults:
         * map items enabled and the search view shown.
         */
        fun createIntent(activity: Activity, mode: Int): Intent {
            val intent = Intent(activity, SearchMapActivity::class.java).apply {
                putExtra("mode", mode)
            }
            return intent
        }

        fun createIntent(activity: Activity, mode: Int, isMapDisabled: Boolean): Intent {
            val intent = Intent(activity, SearchMapActivity::class.java).apply {
                putExtra("mode", mode)
                putExtra("is_map_disabled", isMapDisabled)
            }
            return intent
        }
    }
}
