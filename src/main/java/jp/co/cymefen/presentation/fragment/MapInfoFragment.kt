package jp.co.cymefen.presentation.fragment

import N5.R

import R5.MapInfoBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import d6.setBottomPaddingDp
import d6.toast

import e6.AnalyticsHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.ActivityListActivity
import jp.co.cymefen.presentation.activity.JournalDetailActivity
import jp.co.cymefen.presentation.activity.JournalListActivity
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.activity.ModelCourseDetailActivity
import jp.co.cymefen.presentation.activity.ModelCourseListActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.MapInfoAdapter
import jp.co.cymefen.presentation.viewmodel.MapInfoViewModel

@AndroidEntryPoint
class MapInfoFragment : Hilt_MapInfoFragment(), MapInfoAdapter.Callback {

    /**
     * Set in onCreateView and read only from onViewCreated onward, so touching it earlier throws.
     */
    private lateinit var binding: MapInfoBinding
    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase
    /**
     * Built in bindView; the state observer in subscribeUi reads it, so bindView has to run before
     * subscribeUi.
     */
    private lateinit var adapter: MapInfoAdapter

    private val viewModel: MapInfoViewModel by viewModels()

    private fun bindView() {
        val pagingRecyclerView = binding.pagingRecyclerView
        adapter = MapInfoAdapter(requireContext(), this)
        // The adapter decides each row's width: a span of 2 fills both columns with one item,
        // while 1 lets two items sit side by side.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
        }

        // clipToPadding is off so items scroll into the 24 dp bottom padding instead of being
        // clipped at its edge.
        pagingRecyclerView.rawRecyclerView.setBottomPaddingDp(24)
        pagingRecyclerView.rawRecyclerView.clipToPadding = false
        pagingRecyclerView.setGridLayoutManager(gridLayoutManager, R.dimen.grid_spacing)
        pagingRecyclerView.setRawRecyclerViewAdapter(adapter)
    }

    private fun subscribeUi() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed, even
        // while the fragment itself lives on.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.items)
        }
        // The when handles only Toast, the one effect this screen shows.
        viewModel.uiEffect.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is MapInfoViewModel.UiEffect.Toast ->
                    requireContext().toast(effect.throwable)
            }
        }
    }

    override fun onActivityHeadClick(map: Map) {
        startActivity(ActivityListActivity.createIntentForMapActivities(requireActivity(), map))
    }

    override fun onActivityItemClick(activity: Activity) {
        startActivity(ActivityDetailActivity.createIntent(requireContext(), activity, "map_detail"))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Runs before the layout exists; reading viewModel here creates the view model on first
        // access.
        AnalyticsHelper.getInstance(requireContext()).trackMapInfoView(viewModel.map.id)

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_info, group, false)
        return binding.root
    }

    override fun onMapCopyrightUrlClick(url: String) {
        // The open call is subscribed on the io scheduler and its result comes back on the main
        // thread; the subscription is kept in disposables.
        disposables.add(internalUrlUseCase.open(requireActivity(), url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    dismissProgress()
                },
                {
                    // On both success and failure the progress indicator is dismissed, and failure
                    // also shows a toast.
                    dismissProgress()
                    // context? skips the toast if the fragment has lost its context by the time
                    // the error arrives.
                    context?.toast(it)
                }
            ))
    }

    override fun onMapSponsorHeadClick(l: Long) {
        // l and the flag true are passed through to the list screen unchanged.
        startActivity(JournalListActivity.createIntentForMapSponsor(requireContext(), l, true))
    }

    override fun onMapSponsorItemClick(journal: Journal) {
        startActivity(JournalDetailActivity.createIntent(requireContext(), journal, "map_sponsor"))
    }

    override fun onModelCourseHeadClick(l: Long) {
        startActivity(ModelCourseListActivity.createIntentForListByMap(requireContext(), l))
    }

    override fun onModelCourseItemClick(modelCourse: ModelCourse) {
        startActivity(ModelCourseDetailActivity.createIntent(requireActivity(), modelCourse, "map_detail"))
    }

    override fun onMountainItemClick(mountain: Mountain) {
        startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain, "map_detail"))
    }

    override fun onTourismUrlClick(url: String) {
        // The click is tracked with the map's id before the web view opens.
        AnalyticsHelper.getInstance(requireContext()).trackMapInfoTourismClick(viewModel.map.id)
        startActivity(WebViewActivity.createIntent(requireContext(), url))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        bindView()
        subscribeUi()
        // Loading starts only after the observers are in place, so the first state reaches a ready
        // adapter.
        viewModel.load()
    }

    override fun onWikipediaUrlClick(url: String) {
        startActivity(WebViewActivity.createIntent(requireActivity(), url))
    }

    companion object {
        /**
         * The map is stored in the arguments under the key "map", so it is kept when the system
         * recreates the fragment.
         */
        fun createInstance(map: Map): MapInfoFragment {
            val fragment = MapInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("map", map)
            fragment.arguments = bundle
            return fragment
        }
    }
}
