/*
 * Shows the access details of the model course held by ModelCourseDetailViewModel. That view model
 * is obtained with the activity as owner, so its state follows the activity rather than this
 * fragment. The adapter gets two callbacks. The point callback records a tracking event and calls
 * D_2.a.g with the point's name and coordinates. The link callback hands the link to
 * internalUrlUseCase. onViewCreated attaches the adapter before subscribing, so the first state it
 * receives already has somewhere to go.
 */
package jp.co.cymefen.presentation.fragment

import N5.N_2

import R5.f5_2

import W5.D_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.X_2
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import e6.b_2

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.v_2
import jp.co.cymefen.presentation.adapter.recyclerview.ModelCourseAccessInfoAdapter
import jp.co.cymefen.presentation.viewmodel.ModelCourseDetailViewModel

@AndroidEntryPoint
class ModelCourseAccessInfoFragment : Hilt_ModelCourseAccessInfoFragment(), IScrollableFragment {

    @Inject
    lateinit var internalUrlUseCase: v_2

    private lateinit var binding: f5_2
    /**
     * The lazy lookup waits until first use, which comes after attachment, because requireActivity
     * throws while the fragment is detached.
     */
    private val viewModel: ModelCourseDetailViewModel by lazy {
        X_2(requireActivity()).a(ModelCourseDetailViewModel::class.java)
    }
    private val tracker: b_2 by lazy { b_2.b.a(requireContext()) }
    /**
     * The adapter is built with the fragment, but its lambdas touch tracker, viewModel and
     * requireContext only when invoked. This is why those lazy properties can be resolved safely
     * at click time.
     */
    private val adapter = ModelCourseAccessInfoAdapter({ point ->
        tracker.N0(viewModel.modelCourseId, "access_map_button", true, point.id)
        D_2.a.g(requireContext(), point.name, point.latitude, point.longitude)
    }, { link ->
        disposables.a(
            internalUrlUseCase.v(requireActivity(), link)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0({ Unit }, { throwable: Throwable ->
                    showErrorToast(throwable)
                    // Only the error path calls dismissProgress; a successful result is mapped to
                    // Unit and nothing else happens.
                    dismissProgress()
                })
        )
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = f5_2.b0(inflater, container, false)
        return binding.v()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        binding.B.setTexts(N_2.g, N_2.f0)
        binding.B.render(null)
        binding.D.layoutManager = LinearLayoutManager(requireContext())
        binding.D.adapter = adapter
    }

    private fun subscribeUi() {
        // The callback is tied to viewLifecycleOwner. If the state, the course or its details is
        // null, it returns early and leaves the screen as it was. Empty details show binding.B and
        // leave the adapter untouched.
        viewModel.accessInfoUiState.j(viewLifecycleOwner) { uiState ->
            val modelCourse = uiState?.modelCourse
            val accessInfo = modelCourse?.details ?: return@j
            val isEmpty = accessInfo.isEmpty()
            binding.B.visibility = if (isEmpty) View.VISIBLE else View.GONE
            if (!isEmpty) {
                adapter.update(modelCourse)
            }
        }
    }

    override fun scrollToTop() {
        binding.C.scrollTo(0, 0)
    }

    companion object {
        fun createInstance(): Fragment {
            return ModelCourseAccessInfoFragment()
        }
    }
}
