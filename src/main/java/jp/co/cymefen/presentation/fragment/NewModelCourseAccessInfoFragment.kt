/*
 * Shows a model course's access information as a vertical list inside a scroll view. The data
 * comes from the NewModelCourseDetailViewModel shared with the host activity. onViewCreated first
 * sets up the empty view and hands the adapter to the list, then observes accessInfoUiState. Each
 * state with a non-null details list switches between the empty view and the list, and passes the
 * course to the adapter. The adapter calls back into this fragment for map and blog-link taps,
 * which either send a tracking event and open a map or open a URL through InternalUrlUseCase.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.databinding.FragmentNewModelCourseAccessInfoBinding
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.NewModelCourseAccessInfoAdapter
import jp.co.cymefen.presentation.analytics.Tracker
import jp.co.cymefen.presentation.viewmodel.NewModelCourseDetailViewModel
import jp.co.cymefen.util.Navigator

class NewModelCourseAccessInfoFragment: Hilt_NewModelCourseAccessInfoFragment(), IScrollableFragment {

    companion object {
        fun createInstance(): Fragment {
            val fragment = NewModelCourseAccessInfoFragment()
            return fragment
        }
    }

    /**
     * Fetched from the activity's ViewModelProvider, so fragments under the same activity share
     * one instance and its modelCourseId. It is lazy because requireActivity() throws before the
     * fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(NewModelCourseDetailViewModel::class.java)
    }

    private val tracker by lazy {
        Tracker.get(requireContext())
    }

    private lateinit var binding: FragmentNewModelCourseAccessInfoBinding

    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    /**
     * The adapter is built when the fragment is constructed, but its lambdas touch tracker,
     * viewModel and the context only when a row is tapped. A map tap logs access_map_button with
     * the point id, then opens a map at that point's name and coordinates. A blog-link tap runs
     * openUrl on the io scheduler and handles the result on the main thread. Success does nothing
     * further, while failure shows a toast for the throwable.
     */
    private val adapter = NewModelCourseAccessInfoAdapter(
        openMap = { point ->
            tracker.sendEvent(viewModel.modelCourseId, "access_map_button", true, point.id)
            Navigator.openMap(requireContext(), point.name, point.latitude, point.longitude)
        },
        clickBlogLink = { url ->
            internalUrlUseCase.openUrl(requireActivity(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { throwable ->
                    RepositoryErrorBundle.showToast(requireContext(), throwable)
                    dismissProgress()
                }).also { disposables.add(it) }
        },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewModelCourseAccessInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        binding.emptyOrErrorView.setTexts(R.string.access_info, R.string.added_when_info_gathered)
        binding.emptyOrErrorView.render(null)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner ties the observer to the current view, so it stops
        // once the view is destroyed. A null state, null course or null details list returns early
        // and leaves the screen as it was.
        viewModel.accessInfoUiState.observe(viewLifecycleOwner, { uiState ->
            val modelCourse = uiState?.modelCourse ?: return@observe

            modelCourse.details ?: return@observe
            val isEmptyDetails = modelCourse.details!!.isEmpty()
            binding.emptyOrErrorView.visibility = if (isEmptyDetails) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (isEmptyDetails) View.GONE else View.VISIBLE
            // An empty list shows the empty view and hides the list; the adapter is skipped and
            // keeps whatever it showed before.
            if (!isEmptyDetails) {
                adapter.update(modelCourse)
            }
        })
    }

    override fun scrollToTop() {
        // Resets the enclosing scroll view, not the RecyclerView's own scroll position.
        binding.scrollView.scrollTo(0, 0)
    }

}
