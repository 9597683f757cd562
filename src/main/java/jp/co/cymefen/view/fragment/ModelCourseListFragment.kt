/*
 * Shows a refreshable, paged list of model courses whose row taps either change the current
 * selection or open a course detail screen, depending on the list type the view model exposes.
 * Instances are built through createInstance, which stores the type, an optional id and from, or a
 * search parameter in the arguments. onCreateView inflates the binding, then wires the adapter and
 * listeners, then observes the view model's state and events. The adapter is created once and
 * outlives each view, so the scroll observers registered for a view are collected and unregistered
 * when that view is destroyed.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import bus.EventBus
import app.ui.binding.RecyclerListBinding
import event.CourseSelectionChangedEvent
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.view.activity.ModelCourseDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.ModelCourseListAdapter
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.model.ModelCourseListType
import res.R
import app.viewmodel.CourseListViewModel

class ModelCourseListFragment : Hilt_ModelCourseListFragment(), ISearchableFragment, IScrollableFragment {

    private var _binding: RecyclerListBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; any access outside that window throws,
     * because _binding is null then.
     */
    private val binding: RecyclerListBinding get() = _binding!!
    /**
     * Collects every observer bindView registers, so onDestroyView can detach them from the
     * adapter, which is reused across views.
     */
    private val scrollToTopObservers = mutableListOf<ScrollToTopAdapterDataObserver>()
    private val viewModel: CourseListViewModel by viewModels()

    private val from: String? by lazy { arguments?.getString("from") }
    /**
     * Created on first access in bindView; the selectable and select-mode flags and from are read
     * at that moment and not read again for later views.
     */
    private val adapter: ModelCourseListAdapter by lazy {
        ModelCourseListAdapter(
            requireContext(),
            viewModel.isDepartureSelectable(),
            viewModel.isSelectMode(),
            from,
            object : ModelCourseListAdapter.Callback {
                override fun onItemClick(course: ModelCourse) {
                    // A SELECT list changes the selection in place; every other list type opens
                    // the detail screen for the tapped course.
                    when (viewModel.modelCourseListType) {
                        ModelCourseListType.SELECT -> {
                            viewModel.setCurrentCourseId(course.id)
                            // The adapter is updated directly as well as the view model, so the
                            // highlight changes right away and listeners on the bus see the new
                            // id.
                            adapter.currentId = course.id
                            EventBus.getInstance().post(CourseSelectionChangedEvent())
                        }
                        else -> {
                            // A missing from value is passed on as an empty string.
                            val from = viewModel.modelCourseListType.from ?: ""
                            startActivity(ModelCourseDetailActivity.createIntent(requireContext(), course, from))
                        }
                    }
                }

                override fun onUnselectedClick() {
                    // Id 0 stands for no selection, and it is cleared in both places before the
                    // change is posted.
                    viewModel.setCurrentCourseId(0)
                    adapter.currentId = 0
                    EventBus.getInstance().post(CourseSelectionChangedEvent())

                }
            }
        )
    }

    companion object {
        fun createInstance(type: ModelCourseListType, id: Long? = null, from: String? = null): ModelCourseListFragment {
            val fragment = ModelCourseListFragment()
            val args = Bundle()
            // id and from are written only when non-null, so an omitted from later reads back as
            // null through the lazy property.
            args.putSerializable("model_course_type", type)
            if (id != null) {
                args.putLong("id", id)
            }
            if (from != null) {
                args.putString("from", from)
            }
            fragment.arguments = args
            return fragment
        }

        fun createInstance(searchParameter: SearchParameter): ModelCourseListFragment {
            val fragment = ModelCourseListFragment()
            val args = Bundle()
            args.putSerializable("search_parameter", searchParameter)
            // This overload always sets the CROSS_SEARCH type next to the parameter.
            args.putSerializable("model_course_type", ModelCourseListType.CROSS_SEARCH)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Null when the view model holds no search parameter.
     */
    override fun getParameter(): SearchParameter? {
        return viewModel.searchParameter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        // The binding must exist before bindView runs, and subscribeUi ties its observers to the
        // view lifecycle owner.
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the observers that hold this view's list are removed.
        scrollToTopObservers.forEach { adapter.unregisterAdapterDataObserver(it) }
        scrollToTopObservers.clear()
        super.onDestroyView()
        // Cleared after super, so the binding is gone only once the view teardown has finished.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.onRouteUnselected()
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Every bus event is handed to the view model, which decides whether it removes a course.
        viewModel.removeCourse(event)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.refresh()
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun setSearchParameter(parameter: SearchParameter, isUpdate: Boolean) {
        // The new values are merged into the existing parameter, and nothing happens if the view
        // model has none; without isUpdate the list is not reloaded.
        viewModel.searchParameter?.setParameter(parameter)
        if (isUpdate) {
            binding.list.resetLoadMore()
            viewModel.refresh()
        }
    }

    private fun bindView() {
        // recyclerview
        binding.list.rawRecyclerViewAdapter = adapter
        // Each observer is added to scrollToTopObservers as it is registered; the RECOMMENDED type
        // registers a second one.
        binding.list.rawRecyclerViewAdapter?.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(binding.list.rawRecyclerView, true).also { scrollToTopObservers += it })
        if (viewModel.modelCourseListType == ModelCourseListType.RECOMMENDED) {
            binding.list.rawRecyclerView.adapter?.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(binding.list.rawRecyclerView).also { scrollToTopObservers += it })
        }
        binding.list.rawRecyclerView.itemAnimator = null

        binding.list.setOnRefreshListener {
            // Paging is reset first so the reload starts again from the first page.
            binding.list.resetLoadMore()
            viewModel.refresh()
        }
        binding.list.setOnLoadMoreListener { viewModel.load() }

        // emptyview
        if (viewModel.modelCourseListType == ModelCourseListType.BOOKMARK) {
            binding.list.setEmptyTexts(R.string.empty_bookmarked_course, R.string.empty_bookmarked_course_help)
        } else {
            binding.list.setEmptyTexts(R.string.empty_course, R.string.empty_course_help)
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.list.handleUiState(
                uiState.isLoading,
                uiState.pagingInfo.isInitPageIndex,
                uiState.error?.throwable,
                uiState.isEmpty
            ) {
                // The list contents and trace id go to the adapter only through this callback of
                // handleUiState.
                adapter.update(uiState.modelCourses, uiState.traceId)
            }
        }

        viewModel.uiEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CourseListViewModel.UiEvent.ErrorToast -> {
                    showErrorToast(event.throwable)
                }

                is CourseListViewModel.UiEvent.UpdateCurrentCourseId -> {
                    // Keeps the adapter's highlighted course in step when the view model reports a
                    // new current id.
                    adapter.currentId = event.id
                }
            }
        }
    }
}
