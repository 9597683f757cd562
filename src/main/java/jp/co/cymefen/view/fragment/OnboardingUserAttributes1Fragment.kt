/*
 * Collects a nickname and two yes/no choices during sign-up, writing each into the activity-scoped
 * SignUpViewModel as the user types or taps. bindView wires the inputs, then subscribeUi feeds
 * state back: canProceedObservable enables buttonThird (which calls goNext), and
 * errorMessageObservable shows an error under the nickname field.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.res.ResourceIds
import app.ui.binding.FormScrollBinding
import app.view.setStrokeStyle
import app.viewmodel.SignUpViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.listener.TextChangedWatcher

@AndroidEntryPoint
class OnboardingUserAttributes1Fragment : Hilt_OnboardingUserAttributes1Fragment() {
    private var _binding: FormScrollBinding? = null
    private val binding: FormScrollBinding get() = _binding!!
    private val viewModel: SignUpViewModel by activityViewModels()

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    private fun bindView() {
        binding.buttonThird.setOnClickListener {
            viewModel.goNext()
        }

        binding.groupForm.apply {
            // The nickname form is shown only for non-guest sign-up; for guests it is GONE, so it
            // takes no layout space.
            visibility = if (viewModel.isNotGuestSignUp()) View.VISIBLE else View.GONE
        }

        // Text is restored before the watcher is attached, so filling it in does not call
        // setNickname or clear an error.
        binding.inputText.setText(viewModel.getNickname())
        binding.inputText.hint = getString(ResourceIds.onboarding_user_attributes_text_input_hint)
        binding.inputText.addTextChangedListener(TextChangedWatcher {
            viewModel.setNickname(it)
            // Any edit hides an error shown by errorMessageObservable until the view model emits a
            // new one.
            binding.layoutInput.isErrorEnabled = false
        })

        // With no argument both buttons of the pair start unstroked; no choice is read back from
        // the view model, so a recreated view shows no selection.
        updateTrekkingExperienceButton()
        binding.buttonFifth.setOnClickListener {
            viewModel.setEmailValid(true)
            updateTrekkingExperienceButton(true)
            hideKeyboard()
        }
        binding.buttonFourth.setOnClickListener {
            viewModel.setEmailValid(false)
            updateTrekkingExperienceButton(false)
            hideKeyboard()
        }

        updatePlanedMountainButton()
        binding.buttonSecond.setOnClickListener {
            viewModel.setPasswordValid(true)
            updatePlanedMountainButton(true)
            hideKeyboard()
        }
        binding.buttonFirst.setOnClickListener {
            viewModel.setPasswordValid(false)
            updatePlanedMountainButton(false)
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(binding.inputText)
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner stops delivery at onDestroyView, before _binding is
        // cleared.
        viewModel.canProceedObservable.observe(viewLifecycleOwner) {
            binding.buttonThird.isEnabled = it
        }
        viewModel.errorMessageObservable.observe(viewLifecycleOwner) {
            binding.layoutInput.error = it
            binding.layoutInput.isErrorEnabled = true
        }
    }

    /**
     * Strokes one button of the pair or none: true strokes buttonSecond only, false strokes
     * buttonFirst only, and null leaves both unstroked because null ?: false and null == false are
     * both false.
     */
    private fun updatePlanedMountainButton(selectedValue: Boolean? = null) {
        val b = binding.buttonSecond
        b.setStrokeStyle(selectedValue ?: false)

        val b2 = binding.buttonFirst
        b2.setStrokeStyle(selectedValue == false)
    }

    /**
     * Same rule for buttonFifth (true) and buttonFourth (false).
     */
    private fun updateTrekkingExperienceButton(selectedValue: Boolean? = null) {
        val b = binding.buttonFifth
        b.setStrokeStyle(selectedValue ?: false)

        val b2 = binding.buttonFourth
        b2.setStrokeStyle(selectedValue == false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FormScrollBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun createInstance(): OnboardingUserAttributes1Fragment {
            return OnboardingUserAttributes1Fragment()
        }
    }
}
