/*
 * Shows the password step of a login or sign-up flow, driven by a LoginFlowState passed in through
 * the fragment arguments. Typing updates the submit button, which is enabled only while
 * PasswordValidator accepts the text. Submitting writes the password into that shared state and
 * hands it to the host activity through OnLoginListener. For sign-in, the term-agreement check via
 * TermUseCase must succeed first, and login errors are shown under the field. The host must
 * implement OnLoginListener, and instances should come from start so the arguments exist.
 */
package jp.co.cymefen.presentation.fragment.login

import ac.LoginFormPasswordBinding
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import dagger.hilt.android.AndroidEntryPoint
import fc.LoginUseCase
import fc.TermUseCase
import hc.KeyboardUtils
import hc.PasswordValidator
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.presentation.fragment.login.LoginPasswordResetFragment.LoginType
import jp.co.cymefen.presentation.model.LoginFlowState
import pc.getSerializableCompat
import pc.onTextChanged
import qc.Analytics

@AndroidEntryPoint
class LoginFormPasswordFragment : SmoothFragment() {

    @Inject
    lateinit var loginUseCase: LoginUseCase

    @Inject
    lateinit var termUseCase: TermUseCase

    private lateinit var binding: LoginFormPasswordBinding

    private val loginFlowState by lazy {
        // Evaluated on first access, which is the check in onAttach. It throws if the arguments
        // are missing or do not hold a LoginFlowState under this key.
        requireArguments().getSerializableCompat(LOGIN_FLOW_STATE) as LoginFlowState
    }

    private var callback: OnLoginListener? = null

    public override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to any context that is not an OnLoginListener fails immediately, so later code
        // can rely on callback being set until onDetach.
        if (context is OnLoginListener) {
            callback = context
        } else {
            throw IllegalStateException("The parent activity must set OnClickListener.")
        }

        // Throws IllegalStateException when the state has neither an email nor a phone number.
        check(loginFlowState.hasEmailOrPhoneNumber) { "Email and PhoneNumber is empty" }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginFormPasswordBinding.inflate(inflater, parent, false)
        render()

        return binding.root
    }

    private fun render() {
        binding.submitButton.setOnClickListener { submit() }
        binding.forgotPasswordButton.setOnClickListener {
            // An email login resets by mail. Every other state is sent to the phone-number reset.
            val type = if (loginFlowState.isEmailLogin) LoginType.MAIL else LoginType.PHONE_NUMBER
            addFragment(LoginPasswordResetFragment.createInstance(type))
        }

        if (loginFlowState.isSignIn) {
            binding.passwordLayout.hint = getString(R.string.password)
            binding.editPassword.hint = getString(R.string.reception_password_holder_4)
            binding.titleText.setText(if (loginFlowState.isFromSignUp) R.string.reception_password_title_sign_in_mail_exist else R.string.reception_password_title_sign_in)
            binding.forgotPasswordButton.visibility = View.VISIBLE
        } else {
            binding.passwordLayout.hint = getString(R.string.reception_password_holder)
            binding.editPassword.hint = getString(R.string.reception_password_holder)
            binding.titleText.setText(R.string.reception_password_title_sign_up)
        }

        // Sign-in and sign-up use different validator rules. A null text is treated as an empty
        // string. Any edit also hides an error left by a failed login.
        binding.editPassword.onTextChanged {
            val text = binding.editPassword.text?.toString() ?: ""

            if (loginFlowState.isSignIn) {
                binding.submitButton.isEnabled = PasswordValidator.isValidForSignIn(text)
            } else {
                binding.submitButton.isEnabled = PasswordValidator.isValidForSignUp(text)
            }

            binding.passwordLayout.isErrorEnabled = false
        }
        // Only the Done action is handled. Returning false when the button is disabled lets the
        // keyboard keep its default behaviour.
        binding.editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false

            if (binding.submitButton.isEnabled) {
                submit()
                return@setOnEditorActionListener true
            }

            false
        }

        // NOTE: Handler経由で少し遅らせてキーボードを表示する
        Handler(Looper.getMainLooper()).postDelayed({
            KeyboardUtils.showKeyboard(binding.editPassword)
        }, 100)
    }

    private fun submit() {
        val password = binding.editPassword.text.toString()
        // The password is stored on the shared state object before dispatch, so the listener reads
        // it from loginFlowState.
        loginFlowState.password = password

        if (loginFlowState.isSignIn) {
            termUseCase.checkAgreed(disposable, object : TermUseCase.Callback {
                override fun result(success: Boolean) {
                    // The password is forwarded only when the agreement check reports success.
                    // Otherwise a retry toast is shown.
                    if (success) {
                        callback?.onEnterPassword(
                            loginFlowState,
                            {},
                            { error ->
                                binding.passwordLayout.error = RepositoryErrorBundle.getMessage(requireContext(), error)
                                // Without the error icon and with error display enabled, the
                                // message appears under the field until the next edit clears it.
                                binding.passwordLayout.errorIconDrawable = null
                                binding.passwordLayout.isErrorEnabled = true
                            }
                        )
                    } else {
                        showToast(R.string.please_try_again, Toast.LENGTH_SHORT)
                    }
                }
            })
        } else {
            // An invalid sign-up password shows a toast and stops without logging or notifying the
            // host.
            if (!PasswordValidator.isValidForSignUp(password)) {
                Toast.makeText(context, R.string.invalid_password, Toast.LENGTH_SHORT).show()
                return
            }

            Analytics.getInstance(requireContext()).logLoginMethod(LoginMethod.MAIL.getEventMethodName())
            // The sign-up path passes no success or error handlers.
            callback?.onEnterPassword(loginFlowState)
        }
    }

    override fun onDetach() {
        // After detach, the safe calls on callback turn late results into no-ops.
        callback = null
        super.onDetach()
    }

    companion object {
        private const val LOGIN_FLOW_STATE = "login_flow_state"

        /**
         * Wraps the state in an arguments bundle, so LoginFlowState must be Serializable.
         */
        fun start(loginFlowState: LoginFlowState): LoginFormPasswordFragment {
            val bundle = Bundle()
            bundle.putSerializable(LOGIN_FLOW_STATE, loginFlowState)

            val fragment = LoginFormPasswordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
