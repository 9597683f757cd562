/*
 * Lets the user tick prefectures from a list loaded by the activity-scoped OnboardingViewModel,
 * shows how many are ticked and enables the next button from the view model. The view model owns
 * the checked set: each tap goes to checkPrefecture, and the collection it returns is pushed to
 * both the adapter and the count label. When the countries response succeeds, the adapter is
 * filled and the view model's checks are applied again. The next button forwards to
 * proceedNextScreen.
 */
package jp.co.cymefen.presentation.fragment

import N5.R

import R5.FragmentOnboardingUserAttributes2Binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.presentation.adapter.recyclerview.OnboardingPrefectureAdapter
import jp.co.cymefen.presentation.model.ResponseState
import jp.co.cymefen.presentation.viewmodel.OnboardingViewModel

@AndroidEntryPoint
class OnboardingUserAttributes2Fragment : Hilt_OnboardingUserAttributes2Fragment() {
    companion object {
        fun createInstance(): OnboardingUserAttributes2Fragment {
            return OnboardingUserAttributes2Fragment()
        }
    }

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * Scoped to the host activity, so the checked prefectures survive this fragment or its view
     * being recreated.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    private lateinit var binding: FragmentOnboardingUserAttributes2Binding
    private lateinit var prefectureAdapter: OnboardingPrefectureAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingUserAttributes2Binding.inflate(inflater, container, false)
        // bindView assigns the lateinit prefectureAdapter, and the success observer set up in
        // subscribeUi uses it, so this order avoids an uninitialized-property error.
        bindView()
        subscribeUi()
        return binding.root
    }

    private fun bindView() {

        binding.next.setOnClickListener { viewModel.proceedNextScreen() }
        // Shows the view model's count, which outlives a recreated view; taps refresh it.
        binding.selectedCount.text = requireContext().getString(R.string.pe, viewModel.checkedPrefectures.size)

        prefectureAdapter = OnboardingPrefectureAdapter { prefecture ->
            val checkedPrefecture = viewModel.checkPrefecture(prefecture)
            prefectureAdapter.updateCheckedPrefectures(checkedPrefecture.first)
            binding.selectedCount.text = requireContext().getString(R.string.pe, checkedPrefecture.first.size)
            if (checkedPrefecture.second.not()) showToast(R.string.Wh)
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = prefectureAdapter
        }
    }

    private fun subscribeUi() {
        // Observed with the view lifecycle, so a recreated view gets the last response again and
        // repopulates the new adapter with the view model's checks; loading and failure leave the
        // list as it is.
        viewModel.countriesResponseLiveData.observe(viewLifecycleOwner) {
            when (it) {
                ResponseState.Loading -> {
                }
                is ResponseState.Success -> {
                    // Checks are applied after setup, so the rows just loaded show the view
                    // model's checked prefectures.
                    prefectureAdapter.setup(it.response.countries)
                    prefectureAdapter.updateCheckedPrefectures(viewModel.checkedPrefectures)
                }
                is ResponseState.Failure -> {
                }
            }
        }

        viewModel.isEnableButtonOfUserAttributes2LiveData.observe(viewLifecycleOwner) {
            binding.next.isEnabled = it
        }
    }
}
