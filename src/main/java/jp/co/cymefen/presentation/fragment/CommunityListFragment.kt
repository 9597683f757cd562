/*
 * Shows a paged list of communities from CommunityUseCase, filtered by the current search text,
 * and opens a tapped community or travel banner in WebViewActivity. Pull-to-refresh, load-more,
 * becoming visible to the user and a search change that asks for a reload all go through load(),
 * which runs the request on the lifecycle scope using the list's page index. The search parameter
 * is the only state kept across recreation: it is saved under "parameter" and restored in
 * onCreateView before the binding is inflated, so the first load uses it.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.CommunityListBinding
import jp.co.cymefen.domain.entity.Community
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.CommunityUseCase
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.CommunityListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CommunityListFragment : Hilt_CommunityListFragment(), CommunityListAdapter.Callback, ISearchableFragment, IScrollableFragment {

    @Inject
    lateinit var communityUseCase: CommunityUseCase

    private var parameter = SearchParameter.empty()
    private lateinit var binding: CommunityListBinding
    private var loadJob: Job? = null

    private fun load() {
        // Clearing the disposables here does not cancel earlier coroutine loads, so the earlier
        // load job is cancelled as well before this one starts.
        disposables.clear()
        loadJob?.cancel()

        // The list is told whether a search is active, so an empty result for text "abc" shows in
        // search mode, while empty text does not.
        binding.list.setEmptySearchMode(parameter.text.isNotEmpty())
        binding.list.startRefresh()

        // Failures thrown by getCommunities are routed to the list instead of crashing the app;
        // cancelling the previous job does not reach this handler, because cancellation is not
        // treated as a failure.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            binding.list.handleFailure(throwable)
        }
        loadJob = lifecycleScope.launch(coroutineExceptionHandler) {
            // The page index comes from the list itself, so whether this is a first page or a
            // further page depends on the list's paging state, not on load().
            val response = communityUseCase.getCommunities(binding.list.pageIndex, parameter.text)
            binding.list.handleSuccess(response.communities, response.hasMore())
        }
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Restored before the binding and adapter exist, so the first load after recreation
            // searches with the saved text.
            parameter = it.getSerializable("parameter") as SearchParameter
        }
    }

    private fun setupRecyclerView() {
        binding.list.setEmptyTexts(R.string.community_empty_title, R.string.community_empty_message, R.string.community_empty_button)
        binding.list.setRawRecyclerViewAdapter(CommunityListAdapter(this))
        binding.list.setOnRefreshListener { load() }
        binding.list.setOnLoadMoreListener { load() }

        // The dimension is converted to pixels and truncated to an int, e.g. 56.7 becomes 56.
        val bottomPadding = resources.getDimension(R.dimen.community_list_bottom_padding).toInt()
        binding.list.rawRecyclerView.setPadding(0, 0, 0, bottomPadding)
    }

    override fun getParameter(): SearchParameter = parameter

    override fun onCommunityClicked(community: Community) {
        startActivity(WebViewActivity.createIntent(requireActivity(), community.url))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        restoreInstanceState(savedInstanceState)
        binding = CommunityListBinding.inflate(inflater, container, false)
        setupRecyclerView()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("parameter", parameter)
    }

    override fun onTravelBannerClicked(url: String) {
        startActivity(WebViewActivity.createIntent(requireActivity(), url))
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        load()
    }

    /**
     * Because binding is lateinit, a call with shouldReload true needs onCreateView to have run
     * first; with false it only stores the parameter for the next load.
     */
    override fun setSearchParameter(parameter: SearchParameter, shouldReload: Boolean) {
        this.parameter = parameter

        if (shouldReload) {
            // Paging state is reset before loading so results for the new search begin again
            // instead of continuing at the old search's page.
            binding.list.resetLoadMore()
            load()
        }
    }

    companion object {

        fun createInstance(): CommunityListFragment {
            return CommunityListFragment()
        }
    }
}
