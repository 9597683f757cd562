/*
 * Lets the user enter an email address in the sign-in and sign-up flows, checks it, and asks the
 * login use case which login ways that address has. A LoginFlowState read lazily from the
 * arguments decides what render shows and is handed on to the next step. start stores that state
 * in the arguments, and without it the lazy read fails. render runs in onCreateView to wire the
 * input listeners and prefill the field. submit validates the address, fetches the login ways off
 * the main thread, and passes the result to LoginNavigator with the attached activity as the
 * listener.
 */
package jp.co.cymefen.presentation.fragment.login

import ac.FragmentLoginFormMailBinding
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
import fc.UserUseCase
import hc.DomainSuggestHelper
import hc.EmailValidator
import hc.KeyboardHelper
import hc.LoginNavigator
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.response.LoginWaysResponse
import jp.co.cymefen.presentation.model.LoginFlowState
import pc.BundleUtils
import tb.AndroidSchedulers
import u1.MaterialDialog
import xa.Schedulers

@AndroidEntryPoint
class LoginFormMailFragment : Hilt_LoginFormMailFragment() {
    // region Fields
    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var loginUseCase: LoginUseCase
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached. It is
     * passed to LoginNavigator as it is.
     */
    private var callback: OnLoginListener? = null
    /**
     * Keeps the confirmation dialog to one showing per fragment instance, even though render runs
     * again whenever the view is recreated.
     */
    private var showEmailAuthDialog = false
    // endregion
    // region Binding
    private lateinit var binding: FragmentLoginFormMailBinding
    // endregion
    // region Property (private)
    private val loginFlowState: LoginFlowState by lazy {
        // Read on first access. The cast fails if the argument is missing or of another type.
        BundleUtils.getSerializable(requireArguments(), ARG_FLOW_STATE) as LoginFlowState
    }
    // endregion

    // region Method (private)
    private fun checkUserStatus(email: String, loginWaysResponse: LoginWaysResponse) {
        // Both the entered email and the newsletter choice go into the shared flow state before
        // navigation, so the next step sees them.
        loginFlowState.updateEmailWithoutLoginMethod(email)

        loginFlowState.newsletterEnabled = binding.newsletterCheckbox.isChecked
        LoginNavigator.navigate(requireContext(), loginFlowState, loginWaysResponse, callback)
    }

    /**
     * Called from onCreateView, so each new view gets its own listeners on the freshly inflated
     * binding.
     */
    private fun render() {
        if (loginFlowState.isAuth) {
            binding.titleText.setText(R.string.reception_mail_title_confirm)
        }
        if (loginFlowState.isSignIn) {
            // メールアドレス欄を隠す
            binding.emailSection.visibility = View.GONE
        } else if (loginFlowState.isGuestUpdate) {
            // A guest updating their account gets the current email prefilled, and the button is
            // enabled only if that email is valid. A null or empty email leaves the field blank.
            val email = userUseCase.currentAccount?.email
            if (email != null && email.isNotEmpty()) {
                val emailCount = userUseCase.currentAccount?.email
                binding.editEmail.setText(emailCount)
                binding.submitButton.isEnabled = EmailValidator.isValid(emailCount)
            }
        }

        binding.submitButton.setOnClickListener { submit() }
        binding.editEmail.addTextChangedListener(
            DomainSuggestHelper.createWatcher(requireActivity(), object : DomainSuggestHelper.OnDomainSelected {
                override fun getResult(string: String) {
                    binding.editEmail.setText(binding.editEmail.text.toString() + string)
                    binding.editEmail
                        .setSelection(binding.editEmail.text?.length ?: 0)
                }
            }, object : DomainSuggestHelper.OnEmailChanged {
                override fun onChanged(text: String) {
                    binding.submitButton.isEnabled = EmailValidator.isValid(text)
                }
            }, object : DomainSuggestHelper.OnDismiss {
                override fun onDismiss() {
                    val handler = Handler(Looper.getMainLooper())
                    // Reopens the keyboard 50 ms after the suggestion list closes, posted on the
                    // main looper.
                    handler.postDelayed({ KeyboardHelper.showKeyboard(binding.editEmail) }, 50)
                }
            })
        )
        // Done submits only while the button is enabled. Returning false otherwise leaves the key
        // to its default handling.
        binding.editEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.submitButton.isEnabled) {
                submit()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.editEmail.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.emailLayout.hint = getString(R.string.email)
                } else {
                    binding.emailLayout.hint = getString(R.string.reception_mail_holder)
                }
            }
        // Runs last, so an email carried in the flow state replaces the guest prefill above unless
        // the status calls for the dialog.
        setEmailWhenSnsAuth(loginFlowState.email)
    }

    private fun setEmailWhenSnsAuth(email: String?) {
        // There is nothing to fill when the flow carries no email.
        if (email.isNullOrEmpty()) return

        val loginStatus: Int = loginFlowState.loginStatus
        // Only status 5 asks for confirmation before filling in the email
        if (loginStatus != 5) {
            binding.editEmail.setText(email)
            return
        }
        if (showEmailAuthDialog) return
        // Set before the dialog is shown, so a second render does not open another one. The
        // negative button only closes the dialog and leaves the field as it was.
        showEmailAuthDialog = true

        MaterialDialog(requireContext())
            .title(R.string.line_signup_mail_confirm_title)
            .message(R.string.line_signup_mail_confirm_desc)
            .positiveButton(R.string.line_signup_mail_confirm_yes) { binding.editEmail.setText(email) }
            .negativeButton(R.string.line_signup_mail_confirm_no)
            .show()
    }

    private fun submit() {
        val email = binding.editEmail.text.toString()
        // Checked again here because submit is reached from both the button and the Done key. An
        // invalid address shows a toast and sends no request.
        if (!EmailValidator.isValid(email)) {
            Toast.makeText(context, R.string.invalid_mailaddress, Toast.LENGTH_SHORT).show()
            return
        }
        showProgress()
        // The request runs on the io scheduler and the result is handled on the main thread. Both
        // outcomes dismiss the progress first. Success passes the validated email, not a fresh
        // read of the field, to checkUserStatus.
        disposable.add(
            loginUseCase.getLoginWays(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loginWays: LoginWaysResponse ->
                        dismissProgress()
                        checkUserStatus(email, loginWays)
                    }
                ) { error: Throwable? ->
                    dismissProgress()
                    RepositoryErrorBundle.showToast(activity, error)
                })
    }
    // endregion
    // region BaseFragment
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnLoginListener. Any other host fails as soon as the fragment
        // attaches.
        if (context !is OnLoginListener) {
            throw IllegalStateException("The parent activity must set OnClickListener.")
        }
        callback = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginFormMailBinding.inflate(inflater, container, false)
        render()
        return binding.root
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.showKeyboard(binding.editEmail)
    }
    // endregion

    // region Companion
    companion object {
        // region Certain
        private const val ARG_FLOW_STATE = "login_flow_state"
        // endregion
        // region Start
        fun start(loginFlowState: LoginFlowState): LoginFormMailFragment {
            val bundle = Bundle()
            // Storing the state in the arguments lets the fragment read it back after it is
            // recreated.
            bundle.putSerializable(ARG_FLOW_STATE, loginFlowState)
            val fragment = LoginFormMailFragment()
            fragment.arguments = bundle
            return fragment
        }
        // endregion
    }
    // endregion
}
