package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RecyclerBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalListActivity
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.activity.ModelCourseDetailActivity
import jp.co.cymefen.view.activity.ModelCourseListActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.MapInfoAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.DimenIds
import app.view.setBottomPaddingDp
import app.viewmodel.MapViewModel
import app.ui.listitem.DetailItem2

@AndroidEntryPoint
class MapInfoFragment : Hilt_MapInfoFragment(), MapInfoAdapter.Callback {
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    private var _binding: RecyclerBinding? = null
    /**
     * The non-null assertion throws NullPointerException if this is read before onCreateView or
     * after onDestroyView, so callbacks that touch the view must run while the view exists.
     */
    private val binding get() = _binding!!
    private val viewModel: MapViewModel by viewModels()

    /**
     * Assigned in bindView before subscribeUi starts observing, so the observers and the span
     * lookup always find an adapter.
     */
    private lateinit var adapter: MapInfoAdapter

    companion object {
        /**
         * Stores the map under the key "map" with putSerializable, so Map must be Serializable.
         */
        fun createInstance(map: Map): MapInfoFragment {
            val fragment = MapInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("map", map)
            fragment.arguments = bundle
            return fragment
        }
    }

    // override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Logs a map view each time the view is created, so returning from the back stack logs it
        // again.
        AppAnalytics.getInstance(requireContext()).logViewMap(viewModel.map.id)
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        subscribeUi()
        // Called after both observers are registered, and again whenever the view is recreated.
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here to stop it holding
        // views that are gone.
        _binding = null
    }

    // callback
    override fun onActivityHeadClick(map: Map) {
        startActivity(ActivityListActivity.createIntentForMapActivities(requireActivity(), map))
    }

    override fun onActivityItemClick(activity: Activity) {
        startActivity(ActivityDetailActivity.createIntent(requireContext(), activity, "map_detail"))
    }

    /**
     * Runs on lifecycleScope, so the launched work is cancelled when the fragment is destroyed.
     * Both the normal path and the exception handler call dismissProgress, so any failure in
     * handleNotificationUrl still clears the progress indicator and shows an error toast.
     */
    override fun onMapCopyrightUrlClick(url: String) {
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            dismissProgress()
            context?.showErrorToast(e)
        }) {
            internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
            dismissProgress()
        }
    }

    override fun onMapSponsorHeadClick(mapId: Long) {
        startActivity(JournalListActivity.createIntentForMapSponsor(requireContext(), mapId, true))
    }

    override fun onMapSponsorItemClick(journal: Journal) {
        startActivity(JournalDetailActivity.createIntent(requireContext(), journal, "map_sponsor"))
    }

    override fun onModelCourseHeadClick(mapId: Long) {
        startActivity(ModelCourseListActivity.createIntentForListByMap(requireContext(), mapId))
    }

    override fun onModelCourseItemClick(modelCourse: ModelCourse) {
        startActivity(ModelCourseDetailActivity.createIntent(requireActivity(), modelCourse, "map_detail"))
    }

    override fun onMountainItemClick(mountain: Mountain) {
        startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain, "map_detail"))
    }

    override fun onTourismUrlClick(url: String) {
        // Logs the tourism detail view for the current map id before opening the URL in the in-app
        // web view.
        AppAnalytics.getInstance(requireContext()).logViewMapTourismDetail(viewModel.map.id)
        startActivity(WebViewActivity.createIntent(requireContext(), url))
    }

    override fun onWikipediaUrlClick(url: String) {
        startActivity(WebViewActivity.createIntent(requireActivity(), url))
    }

    // private
    private fun bindView() {
        with(binding.list) {
            adapter = MapInfoAdapter(requireContext(), this@MapInfoFragment)
            // With two spans, an item whose span size is 2 fills a whole row and an item with span
            // size 1 takes half of it. The adapter decides this for each position.
            val layoutManager = GridLayoutManager(requireContext(), 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
            }
            // The 24dp bottom padding, together with clipToPadding set to false, lets the last
            // rows scroll above the padding instead of being cut off.
            rawRecyclerView.setBottomPaddingDp(24)
            rawRecyclerView.clipToPadding = false
            setGridLayoutManager(layoutManager, DimenIds.gridSpacing)
            rawRecyclerViewAdapter = adapter
        }
    }

    private fun subscribeUi() {
        // Items that are not DetailItem2 are dropped before the list is submitted, so the adapter
        // only ever gets that type.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.items.filterIsInstance<DetailItem2>())
        }

        // The when covers only the Toast event, which shows the event's throwable as an error
        // toast.
        viewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MapViewModel.UiEvent.Toast -> requireContext().showErrorToast(event.throwable)
            }
        }
    }
}
