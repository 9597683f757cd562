/*
 * Shows a searchable, paginated list of official accounts and lets the user open or follow one.
 * Each refresh or load-more goes through load(), which cancels the previous request and asks
 * officialUseCase for the list's current page filtered by the search text. The search parameter is
 * set from outside through setSearchParameter and kept across recreation in the saved-state
 * bundle. Row taps arrive through the lazily built adapter and either open the detail screen or
 * follow/unfollow after a confirmation dialog, replacing the row with the returned user.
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
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.OfficialListAdapter
import jp.co.cymefen.view.customview.ConfirmFollowDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class OfficialListFragment : Hilt_OfficialListFragment(), ISearchableFragment, IScrollableFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: RecyclerBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var officialUseCase: OfficialUseCase

    private var officialsJob: Job? = null

    /**
     * Its text drives both the query and the empty-search mode, and it is restored under the
     * "parameter" key.
     */
    private var parameter: SearchParameter = SearchParameter.empty()

    override fun getParameter(): SearchParameter = parameter

    companion object {
        fun createInstance(): OfficialListFragment {
            return OfficialListFragment()
        }
    }

    /**
     * The branch is chosen from isFollow as captured when the row was tapped; a failed call shows
     * a toast and leaves the row unchanged.
     */
    private fun followOrUnfollow(official: User) {
        ConfirmFollowDialog.show(requireContext(), official.name, official.isFollow) {
            lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
                showErrorToast(exception)
            }) {
                val updatedOfficial = if (official.isFollow) {
                    userUseCase.unfollowUserById(official.id)
                } else {
                    userUseCase.followUserConfirmed(official.id)
                }
                // The user returned by the use case replaces the old row, so the follow state
                // shown comes from the server response.
                adapter.update(updatedOfficial)
            }
        }
    }

    private fun load() {
        // A non-empty text such as "abc" switches the list into its search-specific empty state.
        binding.list.setEmptySearchMode(parameter.text.isNotEmpty())
        binding.list.startRefresh()
        // Cancelling first keeps a slower earlier page or search from delivering results after a
        // newer request.
        officialsJob?.cancel()
        officialsJob = viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.list.handleFailure(throwable)
        }) {
            // pageIndex is read inside the coroutine, after startRefresh has run.
            val response = officialUseCase.searchOfficials(binding.list.pageIndex, parameter.text)
            binding.list.handleSuccess(response.officials, response.hasMore())
        }
    }

    // region Fragment

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            parameter = it.requireSerializable("parameter")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restored before the list is wired up, so the first load after recreation uses the saved
        // search text.
        restoreInstanceState(savedInstanceState)

        _binding = RecyclerBinding.inflate(inflater, container, false)
        binding.list.setEmptyTexts(R.string.official_list_empty_title, R.string.content_not_found_message, R.string.search_official_category_name)
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setOnRefreshListener { load() }
        binding.list.setOnLoadMoreListener { load() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("parameter", parameter)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    // endregion Fragment

    // region ISearchableFragment, IScrollableFragment
    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    /**
     * With load false the parameter is only stored for the next load; with true, paging is reset
     * so the new search starts from the list's first page.
     */
    override fun setSearchParameter(parameter: SearchParameter, load: Boolean) {
        this.parameter = parameter
        if (load) {
            binding.list.resetLoadMore()
            this.load()
        }
    }
    // endregion ISearchableFragment, IScrollableFragment

    // region adapter

    private val adapter: OfficialListAdapter by lazy {
        OfficialListAdapter(requireContext()).apply {
            onOfficialClick = { official ->
                startActivity(UserDetailActivity.createIntent(requireActivity(), official))
            }
            onOfficialFollowClick = { official ->
                followOrUnfollow(official)
            }
        }
    }

    // endregion adapter
}
