/*
 * Shows a paged list of mountains and hands loading, search parameters and saved state to
 * MountainListViewModel, then renders its uiState in a custom recycler view. onCreateView inflates
 * the binding, sets up the adapter and listeners, observes the view model and subscribes to the
 * bus, in that order. Tapping a row opens MapDetailActivity for that mountain, passing the list
 * type's origin. Loading starts on each visible resume, on load-more and on refresh, and on a
 * search change only when a reload is requested.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.databinding.FragmentMountainListBinding
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.MountainListAdapter
import jp.co.cymefen.presentation.model.MountainListType
import jp.co.cymefen.presentation.viewmodel.MountainListViewModel

@AndroidEntryPoint
class MountainListFragment : Hilt_MountainListFragment(), ISearchableFragment, IScrollableFragment {

    companion object {
        /**
         * The id is written under "id" only when it is non-null, so a null id leaves that key
         * missing from the bundle.
         */
        fun createInstance(type: MountainListType, id: Long? = null): MountainListFragment {
            return MountainListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    id?.let { putLong("id", it) }
                }
            }
        }
    }

    private lateinit var binding: FragmentMountainListBinding
    private val viewModel: MountainListViewModel by viewModels()
    private lateinit var adapter: MountainListAdapter

    override val parameter: SearchParameter
        get() = viewModel.parameter

    /**
     * When reload is false, the new parameter is only stored and takes effect the next time load
     * or reload runs.
     */
    override fun setSearchParameter(parameter: SearchParameter, reload: Boolean) {
        viewModel.parameter = parameter
        if (reload) viewModel.reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMountainListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState()
    }

    override fun onSubscribeEventBus(event: Any) {
        super.onSubscribeEventBus(event)
        viewModel.handleEvent(event)
    }

    /**
     * This runs on every visible resume, not only the first one.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.load()
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun bindView() {
        adapter = MountainListAdapter { mountain ->
            startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain, viewModel.type.from))
        }

        // Bookmark lists get two empty-state texts, and every other list type gets three.
        when (viewModel.type) {
            MountainListType.BOOKMARK -> {
                binding.recyclerView.setEmptyTexts(R.string.empty_bookmark_mountain_1, R.string.empty_bookmark_mountain_2)
            }
            else -> {
                binding.recyclerView.setEmptyTexts(R.string.empty_mountain_1, R.string.empty_mountain_2, R.string.empty_mountain_3)
            }
        }
        binding.recyclerView.setEmptySearchMode(viewModel.isSearchMode)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        // Pull-to-refresh calls reload, while reaching the end calls load, the same call used on
        // resume.
        binding.recyclerView.setOnRefreshListener { viewModel.reload() }
        binding.recyclerView.setOnLoadMoreListener { viewModel.load() }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.recyclerView.handleUiState(
                    isLoading = uiState.isLoading,
                    isInitLoading = uiState.pagingInfo.isInitPageIndex,
                    error = uiState.error?.throwable,
                    isEmpty = uiState.isEmpty
            ) {
                // The adapter is only updated when content is non-null, so a state without content
                // keeps the rows already shown.
                uiState.content?.let { adapter.update(it.mountains) }
            }
        }
    }
}
