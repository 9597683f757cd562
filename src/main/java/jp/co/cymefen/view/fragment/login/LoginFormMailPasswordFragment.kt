/*
 * Drives the email-or-phone plus password form of the login flow, for both sign-in and sign-up,
 * configured entirely by the LoginFlowState read from the fragment arguments. bindView sets labels
 * and visibility for the current mode and wires text watchers that re-check input validity on
 * every edit. A click on the main button picks the email or phone branch, fetches the account's
 * login ways, writes the entered values back into the shared flow state, and hands control to
 * LoginDialogHelper with the host activity's callback. The host must implement OnLoginListener,
 * and the fragment must be built through createInstance so the state argument exists.
 */
package jp.co.cymefen.view.fragment.login

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsFormBinding
import jp.co.cymefen.domain.entity.response.LoginWaysResponse.LoginWays
import jp.co.cymefen.domain.entity.response.LoginWaysResponse
import app.extension.requireSerializable
import javax.inject.Inject
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.util.LoginDialogHelper
import jp.co.cymefen.util.MentionWatcherFactory
import jp.co.cymefen.util.StringValidator
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.CymefenBaseFragment
import jp.co.cymefen.view.listener.TextChangedWatcher
import jp.co.cymefen.view.model.LoginFlowState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class LoginFormMailPasswordFragment : Hilt_LoginFormMailPasswordFragment() {
    
    @Inject
    lateinit var loginUseCase: LoginUseCase
    
    @Inject
    lateinit var userUseCase: UserUseCase
    
    /**
     * Read on first use and then cached, so the click handlers mutate this same object.
     * requireArguments throws when no arguments were set, so instances not made by createInstance
     * fail here.
     */
    private val loginFlowState by lazy {
        requireArguments().requireSerializable("login_flow_state") as LoginFlowState
    }

    /**
     * Set in onAttach and cleared in onDetach; it is null outside that window and is passed as-is
     * to the dialog helper.
     */
    private var callback: OnLoginListener? = null
    
    private var _binding: SettingsFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the non-null assertion throws outside
     * that range, which is why delayed work uses _binding instead.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * The argument key must match the one read by loginFlowState.
         */
        fun createInstance(loginFlowState: LoginFlowState): LoginFormMailPasswordFragment {
            val frg = LoginFormMailPasswordFragment()
            val args = Bundle()
            args.putSerializable("login_flow_state", loginFlowState)
            frg.arguments = args
            return frg
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails as soon as the fragment attaches, rather than later when a login result has
        // nowhere to go.
        if (context !is OnLoginListener) {
            throw IllegalStateException("The parent activity must set OnLoginListener.")
        }
        callback = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SettingsFormBinding.inflate(inflater, container, false)
        // Runs after binding is inflated and before autocomplete, so the watchers attached here
        // already see any email that autocomplete writes.
        bindView()
        autocompleteEmailWhenSnsAuth()
        return binding.root
    }

    override fun onDestroyView() {
        // Drops view references so the fragment holds no destroyed views while it sits in the back
        // stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.showKeyboard(binding.secondInput)
    }

    private fun autocompleteEmailWhenSnsAuth() {
        // snsでのauth時にemailがきていた場合、自動で入力させる
        if (!loginFlowState.email.isNullOrEmpty()) {
            // With a LINE login, the user must confirm before the SNS email is filled in; other
            // ways fill it at once. A null or empty email skips both.
            if (loginFlowState.loginWay == LoginWay.LINE) {
                val dialog = RidgeDialog(requireContext())
                dialog.title(R.string.confirm)
                dialog.message(R.string.sns_auth_email_notify_message)
                dialog.positiveButton(R.string.yes) {
                    binding.secondInput.setText(loginFlowState.email)
                }
                dialog.negativeButton(R.string.no)
                dialog.show()
                dialog.showKeyboardIfInputExist()
            } else {
                binding.secondInput.setText(loginFlowState.email)
            }
        }
    }

    private fun bindView() {
        binding.includedRow.button.setOnClickListener {
            // Routes through the dispatcher so any registered back callbacks run the same as for
            // the system back.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.label.setOnClickListener {
            // Navigate to forgot password
            val frg = LoginPasswordResetFragment.createInstance()
            addFragment(frg)
        }
        binding.includedRow.title.visibility = View.GONE

        // The login method's name is used as a string resource id, with 0 meaning none. Example:
        // loginMethod null gives 0, then "", so the sign-up subtitle is formatted with an empty
        // name.
        val loginMethodTitleId = loginFlowState.loginMethod?.name ?: 0
        val loginMethodTitle = if (loginMethodTitleId != 0) getString(loginMethodTitleId) else ""

        // Sign-in accepts an email or a phone number and shows the forgot-password label. Sign-up
        // asks for an email only and shows the container, which holds the newsletter toggle read
        // on submit.
        if (loginFlowState.isSignIn) {
            // Sign in
            binding.includedRow.subtitle.setText(R.string.sign_in)
            binding.container.visibility = View.GONE
            binding.title.setText(R.string.cymefen_email_or_phone_number)
            binding.secondInput.hint = requireContext().getString(R.string.cymefen_email_or_phone_number)
            binding.inputEdit.hint = getString(R.string.password)
            binding.button.setText(R.string.sign_in)
            binding.label.visibility = View.VISIBLE
        } else {
            // Sign up & AuthSignup
            if (loginFlowState.isAuth) {
                // AuthSignup
                binding.subtitle.visibility = View.GONE
                binding.secondInputLayout.visibility = View.GONE
            } else {
                // Nomal SignUp
                binding.subtitle.visibility = View.VISIBLE
                binding.secondInputLayout.visibility = View.VISIBLE
            }
            binding.includedRow.subtitle.text = getString(R.string.register_with_name, loginMethodTitle)
            binding.container.visibility = View.VISIBLE
            binding.title.setText(R.string.cymefen_email)
            binding.secondInput.hint = requireContext().getString(R.string.cymefen_email_hint)
            binding.inputEdit.hint = getString(R.string.password_for_cymefen)
            binding.button.setText(R.string.register)
            binding.label.visibility = View.GONE
        }

        // Convert guest SignUp
        val email = userUseCase.getAccount()?.email
        if (loginFlowState.isGuestUpdate && !email.isNullOrEmpty()) {
            binding.secondInput.setText(email)
        }

        binding.secondInput.addTextChangedListener(
            MentionWatcherFactory.createWatcherWithCallbacks(
                context = requireContext(),
                listener = object : MentionWatcherFactory.ResultListener {
                    override fun getResult(domain: String) {
                        // Appends the chosen domain suggestion to the current text and moves the
                        // cursor to the end, so typing continues after it.
                        var str = binding.secondInput.text?.toString().orEmpty()
                        str += domain
                        binding.secondInput.setText(str)
                        binding.secondInput.setSelection(binding.secondInput.text?.length ?: 0)
                    }
                },
                changeListener = object : MentionWatcherFactory.ChangeListener {
                    override fun onChanged(s: String) {
                        updateButtonEnabled()
                        // Any edit clears a previous "not exists" error shown by
                        // showOrHideLoginError.
                        binding.inputLayout.isErrorEnabled = false
                    }
                },
                dismissListener = object : MentionWatcherFactory.DismissListener {
                    override fun onDismiss() {
                        // Reopens the keyboard 50 ms after the suggestion popup closes. The safe
                        // call covers a view destroyed within that delay.
                        Handler(Looper.getMainLooper()).postDelayed({
                            _binding?.secondInput?.let { KeyboardHelper.showKeyboard(it) }
                        }, 50)
                    }
                }
            )
        )

        binding.secondInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.inputEdit.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.inputEdit.addTextChangedListener(TextChangedWatcher {
            updateButtonEnabled()
        })

        // Seeded from the flow state; the click handler reads it back and stores it again.
        binding.toggle.isChecked = loginFlowState.isNewsletterEnabled

        // Sets the initial enabled state before any typing, including for text prefilled above.
        updateButtonEnabled()

        binding.button.setOnClickListener {
            KeyboardHelper.hideKeyboard(binding.inputLayout)
            val emailStr = binding.secondInput.text?.toString().orEmpty()
            val passwordStr = binding.inputEdit.text?.toString().orEmpty()
            val isNewsletterEnabled = binding.toggle.isChecked

            // Email is tested before phone. Input that matches neither only hides the keyboard and
            // starts no request.
            if (StringValidator.isEmailAddress(emailStr)) {
                onClickSignInOrSignUpButtonForEmail(
                    emailStr,
                    passwordStr,
                    isNewsletterEnabled
                )
            } else if (StringValidator.isPhoneNumber(emailStr)) {
                onClickSignInOrSignUpButtonForPhoneNumber(
                    emailStr,
                    passwordStr,
                    isNewsletterEnabled
                )
            }
        }
    }

    /**
     * Shows progress, fetches login ways, updates the flow state, then shows or clears the field
     * error and dispatches the next step. Any exception in the coroutine, including one from
     * dispatch, reaches the handler, which dismisses progress and shows a toast.
     */
    private fun onClickSignInOrSignUpButtonForEmail(
        email: String,
        password: String,
        isNewsletterEnabled: Boolean
    ) {
        showProgress()
        val handler = CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }
        lifecycleScope.launch(handler) {
            // Wraps the raw result in the response types that the LoginDialogHelper checks take.
            val userLoginWays = LoginWaysResponse(LoginWays(loginUseCase.fetchUserLoginWays(email)))
            dismissProgress()
            // Auth sign-up stores the email without changing the login method; every other case
            // marks the method as mail.
            if (loginFlowState.isAuth) {
                loginFlowState.updateEmailWithoutLoginMethod(email)
            } else {
                loginFlowState.updateLoginMethodAsMail(email)
            }
            // Written into the shared state object so the next steps of the flow can read the
            // credentials.
            loginFlowState.password = password
            loginFlowState.isNewsletterEnabled = isNewsletterEnabled
            val isError = LoginDialogHelper.isEmailLoginFallback(loginFlowState, userLoginWays)
            showOrHideLoginError(isError)
            LoginDialogHelper.dispatchSignUpFlow(
                requireContext(),
                loginFlowState,
                userLoginWays,
                callback
            )
        }
    }

    /**
     * Same sequence as the email branch, except that the state is always marked as a phone login,
     * whatever isAuth holds, and the sign-in dispatcher is used.
     */
    private fun onClickSignInOrSignUpButtonForPhoneNumber(
        phoneNumber: String,
        password: String,
        isNewsletterEnabled: Boolean
    ) {
        showProgress()
        val handler = CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }
        lifecycleScope.launch(handler) {
            val userLoginWays = LoginWaysResponse(LoginWays(loginUseCase.fetchUserLoginWays(phoneNumber)))
            dismissProgress()
            loginFlowState.updateLoginMethodAsPhoneNumber(phoneNumber)
            loginFlowState.password = password
            loginFlowState.isNewsletterEnabled = isNewsletterEnabled
            val isError = LoginDialogHelper.isPhoneLoginFallback(loginFlowState, userLoginWays)
            showOrHideLoginError(isError)
            LoginDialogHelper.dispatchSignInFlow(
                requireContext(),
                loginFlowState,
                userLoginWays,
                callback
            )
        }
    }

    private fun showOrHideLoginError(isError: Boolean) {
        if (isError) {
            binding.inputLayout.error = when {
                // The message is chosen from emailOrPhoneNumber as set by the click handler. If
                // that value is neither an email nor a phone number, the error is enabled with
                // empty text.
                StringValidator.isEmailAddress(loginFlowState.emailOrPhoneNumber) -> {
                    requireContext().getString(R.string.email_not_exists)
                }
                StringValidator.isPhoneNumber(loginFlowState.emailOrPhoneNumber) -> {
                    requireContext().getString(R.string.phone_number_not_exists)
                }
                else -> ""
            }
            binding.inputLayout.isErrorEnabled = true
        } else {
            binding.inputLayout.isErrorEnabled = false
        }
    }

    /**
     * The button is enabled only when both fields pass the current mode's rules. Sign-in needs an
     * email or phone number and a valid passcode. Sign-up needs an email, and the password is
     * checked only outside auth. Example: non-auth sign-up with a valid email but a password
     * failing isValidPassword leaves the button disabled.
     */
    private fun updateButtonEnabled() {
        val emailOrPhoneNumber = binding.secondInput.text?.toString().orEmpty()
        val password = binding.inputEdit.text?.toString().orEmpty()
        val isSecondValid =
            if (loginFlowState.isSignIn) StringValidator.isEmailOrPhoneNumber(emailOrPhoneNumber)
            else StringValidator.isEmailAddress(emailOrPhoneNumber)
        val isPasswordValid = if (loginFlowState.isSignIn) StringValidator.isValidPasscode(password)
        else if (loginFlowState.isAuth) true else StringValidator.isValidPassword(password)
        binding.button.setEnabled(isSecondValid && isPasswordValid)
    }
}
