/*
 * Shows a paged, refreshable list of communities, filtered by the text of a SearchParameter.
 * Refresh, load-more, becoming visible to the user, and setSearchParameter with reloadImmediately
 * all call load. load cancels any running request and starts a new one for the list's current
 * pageIndex. The parameter is the shared state: it is saved under PARAMETER_KEY, restored in
 * onCreateView, and read by load for both the query text and the empty-search mode. Tapping a
 * community opens its url in WebViewActivity.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerBinding
import app.extension.requireSerializable
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Community
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.CommunityUseCase
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.CommunityListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.res.DimenIds
import app.res.ResourceIds

/**
 * コミュニティ一覧フラグメント
 */
@AndroidEntryPoint
class CommunityListFragment : Hilt_CommunityListFragment(),
    CommunityListAdapter.Callback,
    ISearchableFragment,
    IScrollableFragment {
    @Inject
    lateinit var communityUseCase: CommunityUseCase

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: RecyclerBinding? = null
    /**
     * Starts empty and is replaced by setSearchParameter or by saved state.
     */
    private var parameter: SearchParameter = SearchParameter.empty()
    /**
     * Handle to the running request, kept so the next load can cancel it.
     */
    private var loadJob: Job? = null

    override fun getParameter(): SearchParameter = parameter

    private val binding: RecyclerBinding get() = _binding!!

    private fun load() {
        // Clears earlier subscriptions and cancels the earlier load before a new page request so
        // older results do not land on the list.
        disposables.clear()
        loadJob?.cancel()

        // A non-empty text switches the list to its search-result empty message; for example, an
        // empty text shows the plain empty texts.
        binding.list.setEmptySearchMode(parameter.text.isNotEmpty())
        binding.list.startRefresh()
        // Failures go to the list's own error handling instead of crashing; the coroutine is
        // scoped to the fragment's view lifecycle.
        loadJob = viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            binding.list.handleFailure(e)
        }) {
            // The page index comes from the list itself, so whether this is a first page or a
            // further page depends on the list's own state.
            val response = communityUseCase.searchCommunities(binding.list.pageIndex, parameter.text)
            binding.list.handleSuccess(response.communities, response.hasMore())
        }
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.also {
            // Runs only when a saved bundle exists; otherwise parameter keeps its current value.
            parameter = it.requireSerializable(PARAMETER_KEY) as SearchParameter
        }
    }

    private fun setupRecyclerView() {
        // Sets the empty description, the empty title, and the text shown when a search finds
        // nothing.
        binding.list.setEmptyTexts(ResourceIds.community_list_empty_description, ResourceIds.community_list_empty_title, ResourceIds.community_list_empty_search_text)
        binding.list.rawRecyclerViewAdapter = CommunityListAdapter(this)
        binding.list.setOnRefreshListener {
            load()
        }
        binding.list.setOnLoadMoreListener {
            load()
        }
        // The dimension is truncated to whole pixels and used as bottom padding so the last row
        // can scroll clear of the bottom edge.
        val bottomMargin = resources.getDimension(DimenIds.list_bottom_padding).toInt()
        binding.list.rawRecyclerView.setPadding(0, 0, 0, bottomMargin)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Restored before the view is built, so the first load after recreation uses the saved
        // search text.
        restoreInstanceState(savedInstanceState)
        _binding = RecyclerBinding.inflate(inflater, container, false)
        setupRecyclerView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCommunityClicked(community: Community) {
        startActivity(WebViewActivity.createIntent(requireActivity(), community.url))
    }

    /**
     * With reloadImmediately false, the parameter is only stored and takes effect at the next
     * load, such as the next onUserVisibleResume.
     */
    override fun setSearchParameter(parameter: SearchParameter, reloadImmediately: Boolean) {
        this.parameter = parameter
        if (reloadImmediately) {
            // The load-more state is reset before reloading, so the new search is not treated as a
            // further page of the old results.
            binding.list.resetLoadMore()
            load()
        }
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads every time the fragment becomes visible to the user.
        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the search text across recreation so restoreInstanceState can read it back.
        outState.putSerializable(PARAMETER_KEY, parameter)
    }

    companion object {
        fun createInstance(): CommunityListFragment = CommunityListFragment()

        private const val PARAMETER_KEY = "parameter"
    }
}
