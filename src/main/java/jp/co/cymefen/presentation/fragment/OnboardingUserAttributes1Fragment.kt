/*
 * Shows the first onboarding attributes screen: an optional nickname field and two yes/no
 * questions, whose answers go into the OnboardingViewModel. onCreateView inflates the binding,
 * then bindView sets the initial view state and listeners, then subscribeUi observes the view
 * model. The view model is scoped to the host activity, so its state is shared with the activity
 * and outlives this fragment's view.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.FragmentOnboardingUserAttributes1Binding
import jp.co.cymefen.presentation.listener.TextChangedWatcher
import jp.co.cymefen.presentation.util.ButtonStateUtils
import jp.co.cymefen.presentation.util.KeyboardUtils
import jp.co.cymefen.presentation.viewmodel.OnboardingViewModel

@AndroidEntryPoint
class OnboardingUserAttributes1Fragment : Hilt_OnboardingUserAttributes1Fragment() {

    companion object {
        fun createInstance() = OnboardingUserAttributes1Fragment()
    }

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    private lateinit var binding: FragmentOnboardingUserAttributes1Binding

    private val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be assigned before bindView and subscribeUi run, since both read it.
        binding = FragmentOnboardingUserAttributes1Binding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        return binding.getRoot()
    }

    private fun bindView() {
        binding.nextButton.setOnClickListener {
            viewModel.proceedNextScreen()
        }

        // When the nickname cannot be edited, only the visibility changes; the text and listener
        // below are still set on the hidden field.
        binding.nicknameLayout.visibility = if (viewModel.canEditNickname()) View.VISIBLE else View.GONE
        binding.nicknameEditText.setText(viewModel.nickname)
        binding.nicknameEditText.setHint(getString(R.string.nickname_hint))
        // Each text change is pushed to the view model and clears any shown error, so an error
        // from userNameErrorLiveData stays only until the user edits again.
        binding.nicknameEditText.addTextChangedListener(TextChangedWatcher {
            viewModel.updateNickname(it)
            binding.nicknameInputLayout.isErrorEnabled = false
        })

        // Called with no value, so both buttons start unselected even if the view model already
        // holds an answer.
        updateTrekkingExperienceButton()
        binding.trekkingExperienceYesButton.setOnClickListener {
            viewModel.checkTrekkingExperience(true)
            updateTrekkingExperienceButton(true)
            // Tapping an answer closes the keyboard the nickname field may have opened.
            hideKeyboard()
        }
        binding.trekkingExperienceNoButton.setOnClickListener {
            viewModel.checkTrekkingExperience(false)
            updateTrekkingExperienceButton(false)
            hideKeyboard()
        }

        updatePlanedMountainButton()
        binding.planedMountainYesButton.setOnClickListener {
            viewModel.checkPlanedMountain(true)
            updatePlanedMountainButton(true)
            hideKeyboard()
        }
        binding.planedMountainNoButton.setOnClickListener {
            viewModel.checkPlanedMountain(false)
            updatePlanedMountainButton(false)
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(binding.nicknameEditText)
    }

    private fun subscribeUi() {
        viewModel.isEnableButtonOfUserAttributes1LiveData.observe(viewLifecycleOwner) { enabled ->
            binding.nextButton.isEnabled = enabled
        }

        viewModel.userNameErrorLiveData.observe(viewLifecycleOwner) { errorText ->
            binding.nicknameInputLayout.error = errorText
            // Setting the error before enabling it shows the new text at once; the text watcher
            // turns it off again.
            binding.nicknameInputLayout.isErrorEnabled = true
        }
    }

    /**
     * null selects neither button, true selects only Yes and false selects only No, so at most one
     * is ever selected.
     */
    private fun updatePlanedMountainButton(value: Boolean? = null) {
        ButtonStateUtils.setSelected(binding.planedMountainYesButton, value ?: false)
        ButtonStateUtils.setSelected(binding.planedMountainNoButton, value == false)
    }

    private fun updateTrekkingExperienceButton(value: Boolean? = null) {
        ButtonStateUtils.setSelected(binding.trekkingExperienceYesButton, value ?: false)
        ButtonStateUtils.setSelected(binding.trekkingExperienceNoButton, value == false)
    }

}
