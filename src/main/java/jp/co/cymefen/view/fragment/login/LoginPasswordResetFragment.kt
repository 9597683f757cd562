/*
 * Collects an email address or phone number, keeps the submit button enabled only while the text
 * is valid, and sends a recovery request through userUseCase. onCreateView inflates the binding
 * and wires the listeners in bindView, and onViewCreated then opens the keyboard on the input
 * field. A tap on submit runs clickResetButton, which calls the use case in a coroutine tied to
 * the fragment lifecycle. That call ends either in a completion dialog or in an inline error under
 * the field.
 */
package jp.co.cymefen.view.fragment.login

import app.res.R
import app.ui.binding.TextInputFormBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.util.MentionWatcherFactory
import jp.co.cymefen.util.StringValidator
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginPasswordResetFragment : Hilt_LoginPasswordResetFragment() {
    private var _binding: TextInputFormBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    @Inject lateinit var userUseCase: UserUseCase

    private fun bindView() {
        binding.formHeader.titleText.setText(R.string.auth_respass_title_text)
        binding.formHeader.iconImage.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.inputField.addTextChangedListener(MentionWatcherFactory.createWatcherWithChangeListener(requireContext(),
            listener = object : MentionWatcherFactory.ResultListener {

                @SuppressLint("SetTextI18n")
                override fun getResult(domain: String) {
                    binding.inputField.setText(binding.inputField.text.toString() + domain)
                    binding.inputField.setSelection(binding.inputField.text?.length ?: 0)
                }
            },
            changeListener = object : MentionWatcherFactory.ChangeListener {
                override fun onChanged(text: String) {
                    // Runs on each change, so the button tracks validity live; any text that fails
                    // the check disables it again.
                    binding.submitButton.isEnabled = StringValidator.isEmailOrPhoneNumber(text)
                }

            }))

        binding.submitButton.setOnClickListener {
            clickResetButton(binding.inputField.text.toString())
        }
    }

    private fun clickResetButton(emailOrPhoneNumber: String) {
        showProgress()

        // Any exception thrown inside the block goes to this handler. It hides the progress and
        // picks the error text: input that passes isEmailAddress gets the email message, and
        // everything else gets the phone message.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            dismissProgress()

            binding.inputLayout.error = if (StringValidator.isEmailAddress(emailOrPhoneNumber)) getString(R.string.auth_email_error_text) else getString(R.string.auth_phone_error_text)
            binding.inputLayout.isErrorEnabled = true
        }) {
            val res = userUseCase.requestRecovery(emailOrPhoneNumber)
            dismissProgress()
            showCompleteDialog(res.message, emailOrPhoneNumber)
            // Clears an error left over from an earlier failed attempt.
            binding.inputLayout.isErrorEnabled = false
        }
    }

    private fun showCompleteDialog(message: String, sendTo: String) {
        // Uses the same email test as the error path, so any input that is not an email address
        // gets the SMS title.
        val title = if (StringValidator.isEmailAddress(sendTo)) R.string.auth_email_completed_title else R.string.auth_sms_completed_title

        RidgeDialog(requireActivity()).apply {
            icon(R.drawable.icon_check_circle_v2)
            title(title)
            message(
                text = message,
            )
            positiveButton(R.string.app_ok) {
                // The dialog cannot be cancelled by touch or back, so OK is the only way out, and
                // it pops this screen off the back stack.
                activity?.supportFragmentManager?.popBackStack()
            }

            cancelOnTouchOutside(false)
            cancelable(false)
            show()
            showKeyboardIfInputExist()
        }
    }

    companion object {
        fun createInstance(): Fragment {
            return LoginPasswordResetFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TextInputFormBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not retained; binding throws after
        // this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.showKeyboard(binding.inputField)
    }
}
