/*
 * Shows a mountain's details as a two-column grid list, filling it from the view model's state and
 * turning its click events into navigation. onViewCreated sets up the grid, subscribes to the view
 * model, then asks it to load. Each state update replaces the adapter's list. Each event either
 * starts a screen, shows an error toast or passes a URL to the injected router in a coroutine. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import app.view.setBottomPaddingDp
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.ImageViewPagerActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalListActivity
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.activity.ModelCourseDetailActivity
import jp.co.cymefen.view.activity.ModelCourseListActivity
import jp.co.cymefen.view.activity.MountainAreaDetailActivity
import jp.co.cymefen.view.activity.MountainListActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.MountainInfoAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.DimenIds
import app.viewmodel.MountainDetailViewModel

@AndroidEntryPoint
class MountainInfoFragment : Hilt_MountainInfoFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and keeps its loaded
     * state when the fragment returns from the back stack.
     */
    private val viewModel: MountainDetailViewModel by viewModels()

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException from the !! operator.
     */
    private var _binding: RecyclerListBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in bindView, so subscribeUi must run after it or the state observer throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MountainInfoAdapter

    companion object {
        /**
         * The mountain is stored as a Serializable under the "mountain" key in the arguments,
         * which the system keeps when it recreates the fragment.
         */
        fun createInstance(mountain: Mountain) = MountainInfoFragment().apply {
            arguments = Bundle().apply {
                putSerializable("mountain", mountain)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // root itself.
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree is not held while the fragment instance
        // lives on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        subscribeUi()
        // Runs on every view creation, so the data is requested again each time the view is
        // rebuilt.
        viewModel.load()
    }

    private fun bindView() {
        with(binding.list) {
            adapter = MountainInfoAdapter()
            // The grid has two columns; the span lookup below asks the adapter per position, so an
            // item reporting 2 fills a whole row and one reporting 1 takes half.
            val gridLayoutManager = GridLayoutManager(requireContext(), 2)
            // Each item decides how many of the two columns it spans
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
            // Disables item animations, so list replacements from submitList show without animated
            // changes.
            rawRecyclerView.itemAnimator = null
            setGridLayoutManager(gridLayoutManager, DimenIds.gridSpacing)
            // Adds 24 dp of padding below the last item.
            rawRecyclerView.setBottomPaddingDp(24)
            rawRecyclerViewAdapter = adapter
        }
    }

    private fun openImages(images: List<Image>, position: Int) {
        startActivity(ImageViewPagerActivity.createIntentForImagesWithUserFooter(requireActivity(), images, position, "mountain_detail"))
    }

    private fun openUrl(url: String) {
        // Any exception from the router is shown as an error toast rather than crashing the app.
        val handler = CoroutineExceptionHandler { _, e -> showErrorToast(e) }
        // lifecycleScope cancels this job when the fragment is destroyed; requireActivity throws
        // if the fragment has been detached by the time the coroutine runs.
        lifecycleScope.launch(handler) { internalUrlUseCase.handleNotificationUrl(requireActivity(), url) }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner removes these observers in onDestroyView, so a rebuilt
        // view does not register a second copy.
        viewModel.state.observe(viewLifecycleOwner) { state: MountainDetailViewModel.UiState ->
            adapter.submitList(state.items)
        }
        viewModel.events.observe(viewLifecycleOwner) { event: MountainDetailViewModel.MountainDetailEvent ->
            when (event) {
                is MountainDetailViewModel.MountainDetailEvent.Toast -> showErrorToast(event.throwable)
                is MountainDetailViewModel.MountainDetailEvent.OpenUrl -> openUrl(event.url)
                is MountainDetailViewModel.MountainDetailEvent.MountainAreaClickEvent -> {
                    // Only the area id is passed; the detail screen works from that id.
                    startActivity(MountainAreaDetailActivity.createIntent(requireActivity(), event.area.id))
                }
                is MountainDetailViewModel.MountainDetailEvent.MountainPrefectureClickEvent -> {
                    startActivity(MountainListActivity.createIntentForPrefecturesMountains(requireActivity(), event.prefecture))
                }
                is MountainDetailViewModel.MountainDetailEvent.MountainTagClickEvent -> {
                    startActivity(MountainListActivity.createIntentForTagsMountains(requireActivity(), event.tag))
                }
                is MountainDetailViewModel.MountainDetailEvent.MountainSourceClickEvent -> {
                    startActivity(WebViewActivity.createIntent(requireActivity(), event.url))
                }
                is MountainDetailViewModel.MountainDetailEvent.ModelCourseClickEvent -> {
                    // The trailing strings such as "mountain" and "mountain_detail" are passed to
                    // the started screens as they stand to mark where they were opened from.
                    startActivity(ModelCourseDetailActivity.createIntent(requireContext(), event.modelCourse, "mountain"))
                }
                is MountainDetailViewModel.MountainDetailEvent.ActivityClickEvent -> {
                    startActivity(ActivityDetailActivity.createIntent(requireContext(), event.activity, "mountain_detail"))
                }
                is MountainDetailViewModel.MountainDetailEvent.MountainItemClickEvent -> {
                    startActivity(MapDetailActivity.createIntentForMountain(requireContext(), event.mountain, "mountain_detail"))
                }
                is MountainDetailViewModel.MountainDetailEvent.ModelCourseSeeMoreClickEvent -> {
                    startActivity(ModelCourseListActivity.createIntentForListByMountain(requireContext(), event.mountainId))
                }
                is MountainDetailViewModel.MountainDetailEvent.ActivitySeeMoreClickEvent -> {
                    startActivity(ActivityListActivity.createIntentForMountain(requireActivity(), event.mountain))
                }
                is MountainDetailViewModel.MountainDetailEvent.ImageClickEvent -> openImages(event.images, event.position)
                is MountainDetailViewModel.MountainDetailEvent.MapSponsorSeeMoreClickEvent -> {
                    startActivity(JournalListActivity.createIntentForMapSponsor(requireContext(), event.userId, false))
                }
                is MountainDetailViewModel.MountainDetailEvent.MapSponsorJournalClickEvent -> {
                    startActivity(JournalDetailActivity.createIntent(requireContext(), event.journal, "mountain_sponsor"))
                }
            }
        }
    }
}
