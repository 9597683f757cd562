/*
 * Shows a paged, pull-to-refresh list of maps, fetching search results when the current search
 * parameter has text and the hot maps otherwise. The parameter is created empty in onAttach and
 * filled from the creation arguments. When the view is recreated it is replaced by the saved copy,
 * and setSearchParameter can update it from outside at any time. Refresh, load-more, a visible
 * resume or a refreshing parameter change all call load, which requests the list's current page
 * and hands the result or error back to the list view.
 */
package jp.co.cymefen.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerBinding
import app.extension.requireSerializable
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.MapListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class MapListFragment : Hilt_MapListFragment(), ISearchableFragment, IScrollableFragment {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: RecyclerBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var mapUseCase: MapUseCase

    private lateinit var parameter: MapSearchParameter

    private fun load() {
        disposables.clear()
        binding.list.apply {
            setEmptySearchMode(parameter.hasText())
            startRefresh()

            // Captures the page index before launching, so the request uses the page current when
            // load was called.
            val pageIndex = pageIndex
            // Runs on the view lifecycle scope, so the request ends with the view; any thrown
            // error is passed to the list's failure handling.
            viewLifecycleOwner.lifecycleScope.launch(
                CoroutineExceptionHandler { _, e ->
                    binding.list.handleFailure(e)
                },
            ) {
                // A search with text asks for 20 maps per page; the hot list passes only the page
                // index.
                val response =
                    if (parameter.hasText()) {
                        mapUseCase.getMapsSearch(
                            page = pageIndex,
                            perPage = 20,
                            mapSearchParameter = parameter,
                        )
                    } else {
                        mapUseCase.getMapsHot(pageIndex)
                    }
                binding.list.handleSuccess(
                    response.maps,
                    response.hasMore(),
                )
            }
        }
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Only a saved bundle replaces the parameter; on first creation the one built in onAttach
        // stays.
        savedInstanceState?.let { bundle ->
            parameter = bundle.requireSerializable("parameter") as MapSearchParameter
        }
    }

    override fun getParameter(): SearchParameter = parameter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Rebuilt on every attach, then merged with the arguments given to createInstance.
        parameter = MapSearchParameter.empty()
        arguments?.let { bundle ->
            parameter.setParameter(bundle.requireSerializable("search_parameter") as SearchParameter)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        restoreInstanceState(savedInstanceState)
        _binding = RecyclerBinding.inflate(inflater, container, false)
        val adapter =
            MapListAdapter(ArrayList()).apply {
                setOnMapClick { map: Map ->
                    startActivity(MapDetailActivity.createIntent(requireContext(), map))
                }
            }

        binding.list.apply {
            setEmptyTexts(
                R.string.search_empty,
                R.string.search_empty_description,
                R.string.map,
            )
            rawRecyclerViewAdapter = adapter
            // Refresh and load-more share load; the list's page index decides which page is
            // fetched.
            setOnRefreshListener { load() }
            setOnLoadMoreListener { load() }
        }
        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        load()
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun setSearchParameter(
        parameter: SearchParameter,
        refresh: Boolean,
    ) {
        // Merges into the existing parameter object; without refresh the change applies at the
        // next load.
        this.parameter.setParameter(parameter)
        if (refresh) {
            // Resets the list's load-more state before reloading.
            binding.list.resetLoadMore()
            load()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved under the key that restoreInstanceState reads back.
        outState.putSerializable("parameter", parameter)
    }

    companion object {
        /**
         * Passes the parameter under the argument key that onAttach reads.
         */
        fun createInstance(parameter: SearchParameter): MapListFragment =
            MapListFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable("search_parameter", parameter)
                    }
            }
    }
}
