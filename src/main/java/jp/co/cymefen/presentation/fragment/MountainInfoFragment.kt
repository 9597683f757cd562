/*
 * Shows a mountain's details as a two-column grid and turns the view model's effects into screen
 * changes. When the view is created, bindView builds the adapter and grid, subscribeUi starts
 * observing state and effects, and then the view model loads. Each state replaces the adapter's
 * list. Each effect either starts an activity or opens a URL through internalUrlUseCase, and those
 * subscriptions are added to disposables. bindView has to run before subscribeUi, because the
 * state observer uses the lateinit adapter.
 */
package jp.co.cymefen.presentation.fragment

import R5.B5_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import d6.V_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.v_2
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.ActivityListActivity
import jp.co.cymefen.presentation.activity.ImageActivity
import jp.co.cymefen.presentation.activity.ImageViewPagerActivity
import jp.co.cymefen.presentation.activity.JournalDetailActivity
import jp.co.cymefen.presentation.activity.JournalListActivity
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.activity.ModelCourseDetailActivity
import jp.co.cymefen.presentation.activity.ModelCourseListActivity
import jp.co.cymefen.presentation.activity.MountainAreaDetailActivity
import jp.co.cymefen.presentation.activity.MountainListActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.MountainInfoAdapter
import jp.co.cymefen.presentation.viewmodel.MountainInfoViewModel

import o5.b_2

import s5.e_2

@AndroidEntryPoint
class MountainInfoFragment : Hilt_MountainInfoFragment() {

    /**
     * Injected by Hilt. Both onCopyrightItemClick and openUrl pass it the host activity and a URL.
     */
    @Inject
    lateinit var internalUrlUseCase: v_2

    /**
     * Assigned in onCreateView, so any read before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: B5_2
    /**
     * Scoped to this fragment instance, so the same view model outlives the recreation of the
     * fragment's view.
     */
    private val viewModel by viewModels<MountainInfoViewModel>()

    /**
     * Created in bindView. The span lookup and the uiState observer both read this field, so
     * neither may run before bindView.
     */
    private lateinit var adapter: MountainInfoAdapter

    private fun bindView() {
        val recyclerView = binding.B
        adapter = MountainInfoAdapter()

        // The grid has two spans, and each item's width comes from the adapter. A position that
        // returns 2 fills a whole row, while two positions in a row that each return 1 sit side by
        // side.
        val layoutManager =
            GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup =
                object : GridLayoutManager.c_2() {
                        override fun getSpanSize(position: Int): Int {
                            return adapter.getSpanSize(position)
                        }
                    }
            }
        // Clearing the animator means that when submitList replaces the items, rows change in
        // place without change animations.
        recyclerView.rawRecyclerView.itemAnimator = null
        recyclerView.setGridLayoutManager(layoutManager, N5.G_2.a)
        V_2.B(recyclerView.rawRecyclerView, 24)
        recyclerView.setRawRecyclerViewAdapter(adapter)
    }

    /**
     * Both the Boolean and the Throwable handlers only call dismissProgress. Unlike openUrl, a
     * failure here shows no toast.
     */
    private fun onCopyrightItemClick(url: String) {
        disposables.a(internalUrlUseCase.v(requireActivity(), url)
            .m0(K5.a_2.c())
            .X(b_2.e())
            .j0(
                e_2<Boolean> { dismissProgress() },
                e_2<Throwable> { dismissProgress() },
            ))
    }

    /**
     * The pager opens on the given index of images, and "mountain_detail" is passed as the source
     * tag.
     */
    private fun openLandScapeImage(images: List<Image>, position: Int) {
        val activity = requireActivity()
        startActivity(ImageViewPagerActivity.createIntentForImagesWithActivityUserFooter(activity, images, position, "mountain_detail"))
    }

    /**
     * A successful result is ignored. A Throwable from the chain is shown through showErrorToast.
     */
    private fun openUrl(url: String) {
        val activity = requireActivity()
        disposables.a(internalUrlUseCase.v(activity, url)
            .m0(K5.a_2.c())
            .X(b_2.e())
            .j0(
                e_2<Boolean> { },
                e_2<Throwable> { showErrorToast(it) },
            ))
    }

    /**
     * Both observers are tied to viewLifecycleOwner instead of the fragment itself, which lets the
     * observation follow each recreated view.
     */
    private fun subscribeUi() {
        viewModel.uiState.j(viewLifecycleOwner) {
            // Each new state hands the adapter the full items list rather than single changes.
            adapter.submitList(it.items)
        }
        // Each effect type maps to exactly one action. Detail screens get a source string as their
        // last argument, such as "mountain_detail", "mountain_sponsor" or "mountain", depending on
        // the entry point. Unlisted effects fall into the empty else branch.
        viewModel.uiEffect.j(viewLifecycleOwner) { uiEffect ->
            when (uiEffect) {
                is MountainInfoViewModel.UiEffect.ActivityClickEvent -> {
                    startActivity(ActivityDetailActivity.createIntent(requireContext(), uiEffect.activity, "mountain_detail"))
                }
                is MountainInfoViewModel.UiEffect.ActivitySeeMoreClickEvent -> {
                    startActivity(ActivityListActivity.createIntentForMountain(requireActivity(), uiEffect.mountain))
                }
                is MountainInfoViewModel.UiEffect.CopyrightItemClickEvent -> {
                    onCopyrightItemClick(uiEffect.url)
                }
                is MountainInfoViewModel.UiEffect.LandscapeImageClickEvent -> {
                    openLandScapeImage(uiEffect.images, uiEffect.position)
                }
                is MountainInfoViewModel.UiEffect.MapSponsorJournalClickEvent -> {
                    startActivity(JournalDetailActivity.createIntent(requireContext(), uiEffect.journal, "mountain_sponsor"))
                }
                is MountainInfoViewModel.UiEffect.MapSponsorSeeMoreClickEvent -> {
                    startActivity(JournalListActivity.createIntentForMapSponsor(requireContext(), uiEffect.userId, false))
                }
                is MountainInfoViewModel.UiEffect.ModelCourseClickEvent -> {
                    startActivity(ModelCourseDetailActivity.createIntent(requireContext(), uiEffect.modelCourse, "mountain"))
                }
                is MountainInfoViewModel.UiEffect.ModelCourseSeeMoreClickEvent -> {
                    startActivity(ModelCourseListActivity.createIntentForListByMountain(requireContext(), uiEffect.mountainId))
                }
                is MountainInfoViewModel.UiEffect.MountainAreaClickEvent -> {
                    // Only the area's id is passed, not the whole area object.
                    startActivity(MountainAreaDetailActivity.createIntent(requireActivity(), uiEffect.area.id))
                }
                is MountainInfoViewModel.UiEffect.MountainImageClickEvent -> {
                    // Only the image's mediumUrl is passed to the full-screen viewer.
                    startActivity(ImageActivity.createIntent(requireActivity(), uiEffect.image.mediumUrl))
                }
                is MountainInfoViewModel.UiEffect.MountainItemClickEvent -> {
                    val mountain = uiEffect.mountain
                    startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain, "mountain_detail"))
                }
                is MountainInfoViewModel.UiEffect.MountainPrefectureClickEvent -> {
                    startActivity(MountainListActivity.createIntentForPrefecturesMountains(requireActivity(), uiEffect.prefecture))
                }
                is MountainInfoViewModel.UiEffect.MountainSourceClickEvent -> {
                    startActivity(WebViewActivity.createIntent(requireActivity(), uiEffect.url))
                }
                is MountainInfoViewModel.UiEffect.MountainTagClickEvent -> {
                    startActivity(MountainListActivity.createIntentForTagsMountains(requireActivity(), uiEffect.tag))
                }
                is MountainInfoViewModel.UiEffect.Toast -> {
                    showErrorToast(uiEffect.throwable)
                }
                is MountainInfoViewModel.UiEffect.OpenUrl -> {
                    openUrl(uiEffect.url)
                }
                else -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with attachToParent false, because the fragment returns the root view and does
        // not add it to the container itself.
        binding = B5_2.b0(inflater, container, false)
        return binding.v()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order is required: adapter and layout first, then observers that push into the
        // adapter, then load.
        bindView()
        subscribeUi()
        // Called after subscribing, so the first state the load produces reaches the adapter.
        viewModel.load()
    }

    companion object {
        /**
         * Serializes map and mountain into the argument bundle under the keys "map" and
         * "mountain". Anything that reads these arguments must use the same keys and types.
         */
        fun createInstance (mountain: Mountain, map: Map): MountainInfoFragment {
            val mountainInfoFragment = MountainInfoFragment()
            val arguments =  Bundle()
            arguments.putSerializable("map", map)
            arguments.putSerializable("mountain", mountain)
            mountainInfoFragment.arguments = arguments
            return mountainInfoFragment
        }
    }
}
