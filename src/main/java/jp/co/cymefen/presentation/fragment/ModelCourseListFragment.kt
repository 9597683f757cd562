/*
 * Shows a paged list of model courses whose behaviour depends on the list type held by the view
 * model. Tapping an item in the SELECT type records it as the current course in both the view
 * model and the adapter and posts a CreateClimbLogCallback on the event bus; in any other type it
 * opens the course detail screen. Pull-to-refresh and load-more forward to the view model. Its
 * uiState drives the recycler view, and its uiEffect shows toasts or moves the current id.
 * createInstance packs the arguments into a Bundle, though the fragment itself reads only "from".
 */
package jp.co.cymefen.presentation.fragment

import N5.N
import R5.B5 as ModelCourseListBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import h6.b as RxEventBus
import i6.B as CreateClimbLogCallback
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.presentation.activity.ModelCourseDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.ModelCourseListAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.presentation.model.ModelCourseListType
import jp.co.cymefen.presentation.viewmodel.ModelCourseListViewModel

@AndroidEntryPoint
class ModelCourseListFragment : Hilt_ModelCourseListFragment() {
    private val viewModel: ModelCourseListViewModel by viewModels()
    private val from: String? by lazy { arguments?.getString("from") }
    /**
     * Lazy, so the view model and context are ready when it is built. The second flag is true for
     * every type except BOOKMARK, and the third is true only for SELECT.
     */
    private val adapter: ModelCourseListAdapter by lazy {
        ModelCourseListAdapter(
            requireContext(),
            viewModel.modelCourseListType != ModelCourseListType.BOOKMARK,
            viewModel.modelCourseListType == ModelCourseListType.SELECT,
            from,
            object : ModelCourseListAdapter.Callback {
                override fun onItemClick(course: ModelCourse) {
                    when (viewModel.modelCourseListType) {
                        // The adapter is updated directly as well as the view model, so the mark
                        // moves at once rather than waiting for an UpdateCurrentCourseId effect.
                        ModelCourseListType.SELECT -> {
                            viewModel.updateCurrentCourseId(course.id)
                            adapter.setCurrentId(course.id)
                            RxEventBus.eventBus.post(CreateClimbLogCallback())
                        }
                        else -> {
                            ModelCourseDetailActivity.createIntent(
                                requireContext(),
                                course,
                                from = viewModel.modelCourseListType.`from` ?: ""
                            ).also { startActivity(it) }
                        }
                    }
                }

                override fun onUnselectedClick() {
                    // Id 0 marks "no course selected", and the same three steps run as for an item
                    // click.
                    viewModel.updateCurrentCourseId(0)
                    adapter.setCurrentId(0)
                    RxEventBus.eventBus.post(CreateClimbLogCallback())
                }
            },
        )
    }

    private lateinit var binding: ModelCourseListBinding
    private var scrollToTopObserver: ScrollToTopAdapterDataObserver? = null

    private fun bindView() {
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)

        // Only the RECOMMENDED list registers a scroll-to-top observer. It is kept in a field so
        // onDestroyView can unregister it.
        if (viewModel.modelCourseListType == ModelCourseListType.RECOMMENDED) {
            binding.recyclerView.rawRecyclerView.adapter?.let { rawAdapter ->
                scrollToTopObserver = ScrollToTopAdapterDataObserver(binding.recyclerView.rawRecyclerView).also { rawAdapter.registerAdapterDataObserver(it) }
            }
        }

        binding.recyclerView.rawRecyclerView.itemAnimator = null

        // Pull-to-refresh calls reload, while reaching the end of the list calls load.
        binding.recyclerView.setOnRefreshListener {
            viewModel.reload()
        }

        binding.recyclerView.setOnLoadMoreListener {
            viewModel.load()
        }

        when (viewModel.modelCourseListType) {
            ModelCourseListType.BOOKMARK -> {
                binding.recyclerView.setEmptyTexts(N.a1, N.c6)
            }

            else -> {
                binding.recyclerView.setEmptyTexts(N.Rc, N.k6)
            }
        }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // binding from a dead view is never touched.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.recyclerView.handleUiState(
                state.isLoading,
                state.pagingInfo.isInitPageIndex,
                state.error?.throwable,
                state.isEmpty(),
            ) {
                // The adapter receives the courses together with the state's traceId inside the
                // block that handleUiState runs.
                adapter.update(state.modelCourses, state.traceId)
            }
        }

        viewModel.uiEffect.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is ModelCourseListViewModel.UiEffect.ErrorToast -> {
                    showErrorToast(effect.throwable)
                }

                is ModelCourseListViewModel.UiEffect.UpdateCurrentCourseId -> {
                    adapter.setCurrentId(effect.id)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be inflated first, because bindView and subscribeUi read the lateinit
        // binding and would throw otherwise.
        binding = ModelCourseListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is lazy and outlives the view. Unregistering here and clearing the field
        // keeps old observers from piling up each time onCreateView runs again.
        scrollToTopObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        scrollToTopObserver = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Super runs first, then the view model is told the fragment paused.
        viewModel.onPause()
    }

    override fun onSubscribeEventBus(event: Any) {
        super.onSubscribeEventBus(event)
        // Each bus event is handled by the base class and then passed to the view model.
        viewModel.handleEvent(event)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // The list reloads every time the fragment becomes visible to the user again.
        viewModel.reload()
    }

    companion object {
        fun createInstance(
            type: ModelCourseListType,
            id: Long? = null,
            area: Area? = null,
            theme: ModelCourseTheme? = null,
            `from`: String? = null,
        ): ModelCourseListFragment {
            val fragment = ModelCourseListFragment()
            // Each optional value is stored only when non-null, so a missing key stands for null.
            // For example, createInstance(type) yields a bundle holding only "model_course_type".
            val bundle = Bundle().apply {
                putSerializable("model_course_type", type)
                id?.let { putLong("id", it) }
                area?.let { putSerializable("area", it) }
                theme?.let { putSerializable("model_course_theme", it) }
                `from`?.let { putString("from", it) }
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
