/*
 * Shows a model course's access points in a vertical list, or an empty view when the course has no
 * details. It observes the access-info state of the activity-scoped course view model and passes
 * each non-empty course to the adapter. The adapter's two callbacks either log a map-button event
 * and open a map app at a point's coordinates, or hand a tapped URL to the notification URL router
 * in a coroutine. The view binding exists only between onCreateView and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.NestedRecyclerBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.adapter.recyclerview.ModelCourseAccessInfoAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import resources.R
import app.viewmodel.CourseViewModel

@AndroidEntryPoint
class ModelCourseAccessInfoFragment : Hilt_ModelCourseAccessInfoFragment(), IScrollableFragment {
    companion object {
        fun createInstance(): Fragment {
            return ModelCourseAccessInfoFragment()
        }
    }

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    /**
     * Scoped to the host activity, so the observed state outlives this fragment's view. It is
     * resolved lazily because requireActivity only works once the fragment is attached.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(CourseViewModel::class.java) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(requireContext()) }

    /**
     * Built at construction, but its callbacks touch the lazy view model, tracker and context only
     * when a row is tapped, and by then the fragment is attached.
     */
    private val adapter = ModelCourseAccessInfoAdapter(
        { point ->
            firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "access_map_button", point.id)
            AppSettingsLauncher.openMapApp(requireContext(), point.name, point.latitude, point.longitude)
        },
        { url ->
            lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                showErrorToast(e)
                dismissProgress()
            }) {
                internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
            }
        }
    )

    private var _binding: NestedRecyclerBinding? = null
    /**
     * Throws when read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding: NestedRecyclerBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NestedRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        subscribeUi()
    }

    override fun scrollToTop() {
        binding.nestedScrollView.scrollTo(0, 0)
    }

    private fun bindView() {
        binding.emptyView.setEmptyTexts(R.string.empty_model_course_access_title, R.string.empty_model_course_message)
        binding.emptyView.render(null)

        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerList.adapter = adapter
    }

    private fun subscribeUi() {
        // Tied to the view lifecycle, so updates stop before onDestroyView clears the binding. A
        // null state, course or details list leaves the screen as it is.
        viewModel.accessInfoStateView.observe(viewLifecycleOwner) { stateView ->
            if (stateView == null) return@observe
            val modelCourse = stateView.modelCourse ?: return@observe
            val details = modelCourse.details ?: return@observe

            val isEmpty = details.isEmpty()
            binding.emptyView.isVisible = isEmpty
            binding.recyclerList.isVisible = !isEmpty
            // When details are empty the adapter keeps its previous contents, hidden with the
            // list.
            if (!isEmpty) adapter.update(modelCourse)
        }
    }
}
