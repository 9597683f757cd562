/*
 * Shows an email-or-phone and password form that either signs in or signs up, depending on the
 * LoginFlowState passed in the arguments. onCreateView inflates the binding, sets labels and
 * listeners in bindView, then prefills the username field from the flow state; text watchers keep
 * the submit button's enabled state in step with the input. Pressing the button sends the text to
 * an email or phone handler, which calls loginUseCase.p, writes the input into the shared
 * loginFlowState and passes it, with the response and the host's OnLoginListener, to L_2.
 * Instances need createInstance for their arguments and a host that implements OnLoginListener.
 */
package jp.co.cymefen.presentation.fragment.login

import W5.H_2
import W5.L_2
import W5.e0_2
import W5.x_2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import b1.c_2

import d6.f_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.databinding.FragmentLoginFormMailPasswordBinding
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.usecase.C_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.listener.TextChangedWatcher
import jp.co.cymefen.presentation.model.LoginFlowState

import o5.b_2

import K5.a_2

@AndroidEntryPoint
class LoginFormMailPasswordFragment : Hilt_LoginFormMailPasswordFragment() {

    @Inject
    lateinit var loginUseCase: C_2

    @Inject
    lateinit var userUseCase: u0_2

    /**
     * First read in bindView, so the arguments must already hold the key written by
     * createInstance; requireArguments throws without arguments, and the cast throws if the stored
     * value is missing or of another type.
     */
    private val loginFlowState: LoginFlowState by lazy { f_2.g(requireArguments(), "login_flow_state") as LoginFlowState }

    /**
     * Set in onAttach and cleared in onDetach, so a response that arrives after detach passes null
     * to L_2.
     */
    private var callback: OnLoginListener? = null
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoginFormMailPasswordBinding

    private fun bindView() {
        binding.headerLayout.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.k()
        }

        binding.forgotPasswordButton.setOnClickListener {
            addFragment(LoginPasswordResetFragment.createInstance())
        }

        binding.headerLayout.toolbarTitle.visibility = View.GONE
        // The value is treated as a string resource id, with 0 standing for none; for example, a
        // null loginMethod gives 0 and an empty label in the sign-up title.
        val loginMethodResId = loginFlowState.loginMethod?.name ?: 0
        val loginMethodString = if (loginMethodResId != 0) getString(loginMethodResId) else ""
        if (loginFlowState.isSignIn) {
            binding.headerLayout.headerTitle.setText(R.string.signin_with_mail_and_password)
            binding.descriptionTextView.visibility = View.GONE
            binding.emailTitleTextView.setText(R.string.email)
            binding.usernameTextInputEditText.setHint(requireContext().getString(R.string.email))
            binding.passwordEditText.setHint(getString(R.string.profile_password_hint))
            binding.signinSignupButton.setText(R.string.signin_with_mail_and_password)
            binding.forgotPasswordButton.visibility = View.VISIBLE
        } else {
            // Only the sign-up branch reaches this check; with isAuth set, the newsletter box and
            // note are hidden.
            if (loginFlowState.isAuth) {
                binding.newsletterLayout.visibility = View.GONE
                binding.note.visibility = View.GONE
            } else {
                binding.newsletterLayout.visibility = View.VISIBLE
                binding.note.visibility = View.VISIBLE
            }
            binding.headerLayout.headerTitle.text = getString(R.string.signup_with_mail_and_password, loginMethodString)
            binding.descriptionTextView.visibility = View.VISIBLE
            binding.emailTitleTextView.setText(R.string.email_or_phone_number)
            binding.usernameTextInputEditText.setHint(requireContext().getString(R.string.email_or_phone_number_hint))
            binding.passwordEditText.setHint(getString(R.string.new_password_hint))
            binding.signinSignupButton.setText(R.string.signup_message)
            binding.forgotPasswordButton.visibility = View.GONE
        }

        // ゲストユーザーの情報を入力
        val account: Account? = userUseCase.o()
        val accountEmail: CharSequence? = account?.email
        // Prefills only for a guest update with a non-empty stored email; setText fires the
        // watchers added below only if they are already attached, so updateButtonEnabled at the
        // end still covers this value.
        if (loginFlowState.isGuestUpdate && accountEmail != null && accountEmail.length > 0) {
            binding.usernameTextInputEditText.setText(accountEmail)
        }

        // メールアドレス入力時に表示するサブドメインをセット
        binding.usernameTextInputEditText.addTextChangedListener(
            x_2.c(
                requireContext(),
                object : x_2.b_2 {
                    override fun getResult(domain: String) {
                        // Appends the chosen domain to whatever is typed, so "abc" plus "xyz"
                        // gives "abcxyz"; the cursor is then moved to the end.
                        val emailText = (binding.usernameTextInputEditText.text?.toString() ?: "") + domain
                        binding.usernameTextInputEditText.setText(emailText)
                        binding.usernameTextInputEditText.setSelection(binding.usernameTextInputEditText.text?.length ?: 0)
                    }
                },
                object : x_2.c_2 {
                    override fun onChanged(email: String) {
                        updateButtonEnabled()
                        binding.emailTextInputLayout.isErrorEnabled = false
                    }
                },

                // ドロップダウンが表示されなくなったときにキーボードを閉じない
                object : x_2.a_2 {
                    override fun onDismiss() {
                        // The call is posted to the main looper and runs 50 ms later, not at once
                        // inside onDismiss.
                        Handler(Looper.getMainLooper()).postDelayed({
                            H_2.c(binding.usernameTextInputEditText)
                        }, 50)
                    }
                }
            )
        )

        // メールアドレスからパスワードへフォーカス移動
        binding.usernameTextInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the Done action; any other action returns false and gets
                // default handling.
                binding.passwordEditText.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }

        // 入力されているか判定するためのWatcher
        binding.passwordEditText.addTextChangedListener(TextChangedWatcher {
            updateButtonEnabled()
        })

        // Newsletter
        binding.newsletterCheckBox.isChecked = loginFlowState.isNewsletterEnabled

        // Sets the initial button state for text present before any typing, such as the guest
        // email.
        updateButtonEnabled()

        binding.signinSignupButton.setOnClickListener {
            H_2.a(binding.emailTextInputLayout)
            val emailOrPhoneNumber = binding.usernameTextInputEditText.text?.toString() ?: ""
            val password = binding.passwordEditText.text?.toString() ?: ""
            val newsletterEnabled = binding.newsletterCheckBox.isChecked

            // If neither check accepts the text, the click does nothing. In sign-in mode the
            // button is enabled by e0_2.b, not by these two checks.
            if (e0_2.a(emailOrPhoneNumber)) {
                onClickSignInOrSignUpButtonForEmail(emailOrPhoneNumber, password, newsletterEnabled)
            } else if (e0_2.g(emailOrPhoneNumber)) {
                onClickSignInOrSignUpButtonForPhoneNumber(emailOrPhoneNumber, password, newsletterEnabled)
            }
        }
    }

    private fun autocompleteEmailWhenSnsAuth() {
        // Returns early when there is no email to fill in.
        if (loginFlowState.email.isNullOrEmpty()) return

        // For status 5, the email is filled in only from the dialog's positive-button handler; any
        // other status fills it at once.
        when (loginFlowState.loginStatus) {
            5 -> {
                val dialogBuilder = c_2(requireContext())
                dialogBuilder.z(R.string.signin_or_signup_with_mail)
                dialogBuilder.p(R.string.signin_or_signup_with_mail_message)
                dialogBuilder.w(R.string.signin_or_signup_with_mail_positive) {
                    binding.usernameTextInputEditText.setText(loginFlowState.email)
                }
                dialogBuilder.r(R.string.signin_or_signup_with_mail_negative)
                dialogBuilder.show()
            }
            else -> binding.usernameTextInputEditText.setText(loginFlowState.email)
        }
    }

    /**
     * Both result lambdas dismiss the progress shown here, so it is removed on success and on
     * error alike.
     */
    private fun onClickSignInOrSignUpButtonForEmail(email: String, password: String, newsletterEnabled: Boolean) {
        showProgress()

        val disposable = loginUseCase.p(email)
            .X(b_2.e())
            .m0(a_2.c())
            .j0({ response ->
                dismissProgress()
                // An auth flow updates only the email; otherwise the login method is also set to
                // mail.
                if (loginFlowState.isAuth) {
                    loginFlowState.updateEmailWithoutLoginMethod(email)
                } else {
                    loginFlowState.updateLoginMethodAsMail(email)
                }
                // The state must be fully updated before the L_2 calls below, since both read
                // loginFlowState.
                loginFlowState.password = password
                loginFlowState.isNewsletterEnabled = newsletterEnabled

                // ログインボタン押下時にエラー表示
                showOrHideLoginError(L_2.c(loginFlowState, response))

                L_2.a(requireContext(), loginFlowState, response, callback)
            }, {
                dismissProgress()
                showErrorToast(it)
            })
        // The subscription is added to disposables rather than dropped.
        disposables.a(disposable)
    }

    /**
     * Mirrors the email handler but always records a phone login method, whatever isAuth is, and
     * uses L_2.d and L_2.b.
     */
    private fun onClickSignInOrSignUpButtonForPhoneNumber(phoneNumber: String, password: String, newsletterEnabled: Boolean) {
        showProgress()

        val disposable = loginUseCase.p(phoneNumber)
            .X(b_2.e())
            .m0(a_2.c())
            .j0({ response ->
                dismissProgress()
                loginFlowState.updateLoginMethodAsPhoneNumber(phoneNumber)
                loginFlowState.password = password
                loginFlowState.isNewsletterEnabled = newsletterEnabled

                // ログインボタン押下時にエラー表示
                showOrHideLoginError(L_2.d(loginFlowState, response))

                L_2.b(requireContext(), loginFlowState, response, callback)
            }, {
                dismissProgress()
                showErrorToast(it)
            })
        disposables.a(disposable)
    }

    private fun showOrHideLoginError(showError: Boolean) {
        if (showError) {
            // The message is picked from loginFlowState.emailOrPhoneNumber, which the success
            // lambda has just updated; if neither check accepts it, the error text is empty, yet
            // the error is still enabled.
            binding.emailTextInputLayout.error = if (e0_2.a(loginFlowState.emailOrPhoneNumber)) {
                requireContext().getString(R.string.no_account_with_this_email)
            } else if (e0_2.g(loginFlowState.emailOrPhoneNumber)) {
                requireContext().getString(R.string.no_account_with_this_phone_number)
            } else {
                ""
            }
            binding.emailTextInputLayout.isErrorEnabled = true
        } else {
            binding.emailTextInputLayout.isErrorEnabled = false
        }
    }

    /**
     * Both fields must pass. For sign-in, e0_2.b checks the text and e0_2.f the password. For
     * sign-up, the text must pass e0_2.a or e0_2.g, and the password must pass e0_2.e unless
     * isAuth is set; for example, with isAuth an empty password still counts as valid.
     */
    private fun updateButtonEnabled() {
        val emailOrPhoneNumber = binding.usernameTextInputEditText.text?.toString() ?: ""
        val password = binding.passwordEditText.text?.toString() ?: ""
        val isValidEmailOrPhoneNumber = if (loginFlowState.isSignIn) {
            e0_2.b(emailOrPhoneNumber)
        } else {
            e0_2.a(emailOrPhoneNumber) || e0_2.g(emailOrPhoneNumber)
        }
        val isValidPassword = when {
            loginFlowState.isSignIn -> e0_2.f(password)
            loginFlowState.isAuth -> true
            else -> e0_2.e(password)
        }
        binding.signinSignupButton.isEnabled = isValidEmailOrPhoneNumber && isValidPassword
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement OnLoginListener, or attaching fails with
        // IllegalStateException.
        if (context is OnLoginListener) {
            callback = context
        } else {
            throw IllegalStateException("The parent activity must set OnLoginListener.")
        }
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before bindView. autocompleteEmailWhenSnsAuth runs after it, so
        // its setText reaches the text watchers, which update the button and clear the error.
        binding = FragmentLoginFormMailPasswordBinding.inflate(inflater, container, false)
        bindView()
        autocompleteEmailWhenSnsAuth()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applied after the view is created, with the same H_2.c call used after dropdown
        // dismissal.
        H_2.c(binding.usernameTextInputEditText)
    }

    companion object {
        fun createInstance(loginFlowState: LoginFlowState): LoginFormMailPasswordFragment {
            val bundle = Bundle()
            // Stored under the key that the lazy loginFlowState reads back.
            bundle.putSerializable("login_flow_state", loginFlowState)
            val fragment = LoginFormMailPasswordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
