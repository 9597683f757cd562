/*
 * Shows a checkable list of prefectures during sign-up, with a title that counts the selection and
 * a next button. The list content and the selection both live in the activity-scoped
 * SignUpViewModel. Each tap goes through togglePrefecture, and the checked set it returns is
 * pushed back into the adapter and the title. The next button's enabled state follows
 * prefectureSelectionObservable. bindView must run before subscribeUi because the countries
 * observer uses the lateinit prefectureAdapter.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.res.ResourceIds
import app.ui.binding.ContentListBinding
import app.viewmodel.SignUpViewModel
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.response.CountriesResponse
import jp.co.cymefen.view.adapter.recyclerview.OnboardingPrefectureAdapter
import jp.co.cymefen.view.model.ResponseState

@AndroidEntryPoint
class OnboardingUserAttributes2Fragment : Hilt_OnboardingUserAttributes2Fragment() {

    private var _binding: ContentListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so other onboarding fragments share the same instance and selection.
     */
    private val viewModel: SignUpViewModel by activityViewModels()

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private lateinit var prefectureAdapter: OnboardingPrefectureAdapter

    /*
     * Settings
     */
    private fun bindView() {
        binding.actionButton.setOnClickListener {
            viewModel.goNext()
        }

        // Starts the count at the view model's selection, which outlives a recreated view.
        binding.titleText.text = requireContext().getString(ResourceIds.X_prefectures_selected, viewModel.selectedPrefectures.size)
        // togglePrefecture returns the new checked set and a flag. The set is applied to the
        // adapter and the title even when the flag is false.
        prefectureAdapter = OnboardingPrefectureAdapter {
            val (newCheckedPrefectures, result) = viewModel.togglePrefecture(it)
            prefectureAdapter.updateCheckedPrefectures(newCheckedPrefectures)
            binding.titleText.text = requireContext().getString(ResourceIds.X_prefectures_selected, newCheckedPrefectures.size)
            // A false flag means the toggle was refused, and the user is told with a toast.
            if (!result) showToast(ResourceIds.can_not_select_more_than_1_element)
        }
        binding.list.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Declares that the RecyclerView's own size does not change with the adapter's
            // contents, so item changes need no re-measure of the list.
            setHasFixedSize(true)
            adapter = prefectureAdapter
        }
    }

    /*
     * Binding
     */
    private fun subscribeUi() {
        viewModel.countriesObservable.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseState.Failure -> {}
                ResponseState.Loading -> {}
                is ResponseState.Success -> {
                    // Only a Success fills the list, checked as the view model holds it. Failure and
                    // Loading leave it as it was.
                    prefectureAdapter.setup((response.response as CountriesResponse).countries)
                    prefectureAdapter.updateCheckedPrefectures(viewModel.selectedPrefectures)
                }
            }
        }
        viewModel.prefectureSelectionObservable.observe(viewLifecycleOwner) {
            // The button is enabled only while the view model reports a selection flag of true.
            binding.actionButton.isEnabled = it
        }
    }

    /*
     * Lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ContentListBinding.inflate(inflater, container, false)
        // Called on every view creation, so a recreated view gets a fresh adapter and fresh
        // observers tied to the new viewLifecycleOwner.
        bindView()
        subscribeUi()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding the
        // destroyed view hierarchy.
        _binding = null
    }

    companion object {
        fun createInstance() = OnboardingUserAttributes2Fragment()
    }
}
