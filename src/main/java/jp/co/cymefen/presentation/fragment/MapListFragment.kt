/*
 * Shows a paged list of maps and opens MapDetailActivity for a tapped map. The search parameter is
 * built in onAttach from the fragment arguments. It is replaced by the saved copy when the view is
 * recreated, and setSearchParameter can change it later. Refresh, load-more, becoming visible to
 * the user and a reloading parameter change all go through load(). load() sends either a text
 * search of 20 per page or a plain page request, then passes the response or the error to
 * binding.B.
 */
package jp.co.cymefen.presentation.fragment

import K5.a_2

import N5.N_2

import R5.z5_2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import d6.f_2

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.response.MapsResponse
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.MapListAdapter

import o5.b_2

import p5.k_2

@AndroidEntryPoint
class MapListFragment : Hilt_MapListFragment(), ISearchableFragment, IScrollableFragment {

    @Inject
    lateinit var mapUseCase: H_2

    private lateinit var binding: z5_2
    private lateinit var parameter: MapSearchParameter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // parameter is always initialised here, so getParameter and load never find it unset, even
        // when there are no arguments. The arguments only copy their values into it.
        parameter = MapSearchParameter.empty()
        arguments?.let {
            val searchParameter = f_2.g(it, "search_parameter") as SearchParameter
            parameter.setParameter(searchParameter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs before the binding exists. A saved Bundle replaces the parameter built in
        // onAttach, so a search changed after creation survives recreation instead of going back
        // to the arguments.
        restoreInstanceState(savedInstanceState)
        binding = z5_2.b0(inflater, container, false)
        val adapter = MapListAdapter(ArrayList()).apply {
            setOnMapClick { map: Map ->
                startActivity(MapDetailActivity.createIntent(requireContext(), map))
            }
        }
        binding.B.apply {
            setEmptyTexts(N_2.Qa, N_2.Mh, N_2.p6)
            setRawRecyclerViewAdapter(adapter)
            // Refresh and load-more call the same load(). Which page is requested comes from
            // binding.B.pageIndex, not from the listener.
            setOnRefreshListener { load() }
            setOnLoadMoreListener { load() }
        }
        return binding.v()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("parameter", parameter)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    override fun scrollToTop() {
        binding.B.scrollToPosition(0)
    }

    override fun getParameter(): SearchParameter {
        return parameter
    }

    /**
     * With reload false the new values are only stored and take effect on the next load. With
     * true, resetLoadMore runs before load, so pageIndex is read after the reset.
     */
    override fun setSearchParameter(parameter: SearchParameter, reload: Boolean) {
        this.parameter.setParameter(parameter)
        if (reload) {
            binding.B.resetLoadMore()
            load()
        }
    }

    private fun load() {
        disposables.d()
        binding.B.setEmptySearchMode(parameter.hasText())
        binding.B.startRefresh()
        val pageIndex = binding.B.pageIndex
        // When hasText is true, m0 gets the page index, a fixed size of 20 and the whole
        // parameter. Otherwise j0 gets only the page index, so no other parameter field reaches
        // it.
        val observable: k_2<MapsResponse> = if (parameter.hasText()) {
            mapUseCase.m0(pageIndex, 20, parameter)
        } else {
            mapUseCase.j0(pageIndex)
        }
        // Success passes the maps together with hasMore(), and any error goes to handleFailure.
        disposables.a(
            observable.m0(a_2.c()).X(b_2.e()).j0({ response: MapsResponse ->
                binding.B.handleSuccess(response.maps, response.hasMore())
            }, { throwable: Throwable ->
                binding.B.handleFailure(throwable)
            })
        )
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            parameter = f_2.g(savedInstanceState, "parameter") as MapSearchParameter
        }
    }

    companion object {
        /**
         * The argument key must stay "search_parameter", the same key onAttach reads back.
         */
        fun createInstance(parameter: SearchParameter): MapListFragment {
            return MapListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("search_parameter", parameter)
                }
            }
        }
    }
}
